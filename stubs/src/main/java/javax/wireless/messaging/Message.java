/*
 * Stand-in for the phone's SMS API (JSR 120, javax.wireless.messaging), which no registry serves:
 * only the members the program calls.
 */
package javax.wireless.messaging;

/** A message with the address it is sent to or came from, as "sms://number:port". */
public interface Message
{
  String getAddress();

  void setAddress( String address );
}
