package app.codec;

public abstract class StacklessException extends Exception {
  // Set when running under the Surefire test runner
  public static final boolean TEST_RUN = System.getProperty("surefire.test.class.path") != null;

  /**
   * Shared empty trace for subclasses to install instead of a captured one.
   */
  public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  // Prevent stack traces from being taken
  @Override
  public final synchronized Throwable fillInStackTrace() {
    // No stack walk is done, so constructing these costs no trace capture.
    return null;
  }

}
