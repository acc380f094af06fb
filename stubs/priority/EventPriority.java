// Stand-in for the transport runtime's Priority.
package priority;

public enum EventPriority {
    HIGHEST
}
