// Stand-in for the transport runtime's Scheduler.
package scheduling;

public class EventScheduler {
}
