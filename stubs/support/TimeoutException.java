// Stands in for the network library's timeout exception.
package support;

public class TimeoutException extends Exception {
}
