/*
 * The private constructor leaves NO_OP as the only instance, and every caller shares it.
 */
package app.logging;

/**
 * A Logger that drops everything; NO_OP is its one shared instance.
 */
public final class LogSink implements Logger {
  public static final LogSink NO_OP = new LogSink();

  private LogSink() {
  }

  @Override
  public void execute() {
  }
}
