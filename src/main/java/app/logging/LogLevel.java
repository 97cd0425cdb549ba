/*
 * Enumerates six log levels; declaration order fixes each one's ordinal value.
 */
package app.logging;

public enum LogLevel {
  VERBOSE,
  DEBUG,
  INFO,
  WARN,
  ERROR,
  ASSERT
}
