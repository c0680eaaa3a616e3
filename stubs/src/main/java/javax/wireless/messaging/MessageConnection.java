/*
 * Stand-in for the phone's SMS API (JSR 120, javax.wireless.messaging), which no registry serves:
 * only the members the program calls.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * An SMS connection: a client one ("sms://number:port") sends, a server one ("sms://:port")
 * receives.
 */
public interface MessageConnection extends Connection
{
  String BINARY_MESSAGE = "binary";

  Message newMessage( String type );

  void send( Message message ) throws IOException;

  Message receive() throws IOException;

  void setMessageListener( MessageListener listener ) throws IOException;
}
