/*
 * Declares one operation that turns an array of stack trace elements into a filtered array.
 */
package stacktrace;

public interface StackTraceFilter {

    StackTraceElement[] filter(StackTraceElement[] elements);

}
