package app.logging;

public interface Logger {
  /**
   * Aliases LogSink.NO_OP, so both names refer to one shared object.
   */
  public static final LogSink NO_OP = LogSink.NO_OP;

  void execute();
}
