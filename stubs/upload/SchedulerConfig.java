// Stand-in for the transport runtime's SchedulerConfig.
package upload;

public class SchedulerConfig {
}
