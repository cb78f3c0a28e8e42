/*
 * An unchecked exception with a message, thrown by OSExecute when a command writes to its error
 * output.
 */
package net.jalnovex.util;

public class OSExecuteException extends RuntimeException {
  public OSExecuteException(String why) { super(why); }
}
