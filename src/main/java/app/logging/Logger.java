package app.logging;

public interface Logger {
  /**
   * Aliases LogSink.NO_OP, so both names refer to one shared object.
   */
  public static final LogSink NO_OP = LogSink.NO_OP;

  void execute();

  /** Writes the message's text to the debug log. */
  static void d(Object message) {
    android.util.Log.d("Logger", String.valueOf(message));
  }

  /** Writes the error and its stack trace to the error log. */
  static void e(Throwable error) {
    android.util.Log.e("Logger", String.valueOf(error), error);
  }
}
