/*
 * Stand-in for the phone's SMS API (JSR 120, javax.wireless.messaging), which no registry serves:
 * only the members the program calls.
 */
package javax.wireless.messaging;

/** A message whose payload is a byte array. */
public interface BinaryMessage extends Message
{
  byte[] getPayloadData();

  void setPayloadData( byte[] data );
}
