/*
 * A shared exception instance whose stack trace is set empty once, at class load.
 */
package app.codec;

public final class NoTraceException extends StacklessException {

  public static final NoTraceException INSTANCE = new NoTraceException();

  static {
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

}
