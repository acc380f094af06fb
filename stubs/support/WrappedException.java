// Stands in for the network library's exception that wraps the failure's cause.
package support;

public class WrappedException extends Exception {
  public WrappedException(Throwable cause) {
    super(cause);
  }
}
