// Stand-in for the transport runtime's EventStore.
package eventstore;

public class EventStore {
}
