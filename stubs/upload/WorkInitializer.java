// Stand-in for the transport runtime's WorkInitializer.
package upload;

public class WorkInitializer {
}
