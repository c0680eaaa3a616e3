/*
 * Stand-in for the phone's SMS API (JSR 120, javax.wireless.messaging), which no registry serves:
 * only the members the program calls.
 */
package javax.wireless.messaging;

/** Told once for each message that reaches a server connection. */
public interface MessageListener
{
  void notifyIncomingMessage( MessageConnection connection );
}
