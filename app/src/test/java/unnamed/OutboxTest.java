/*
 * Checks the outbox screen's menu on messages seeded into "rOutBox". Send-again puts the text on
 * the network, removes the record and stores it unchanged in "rSentBox". Move-to-draft, delete and
 * detail all act on the selected bottom row, and the store is read back after each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class OutboxTest
{
  @Test
  public void sendAgainMovesTheMessageToSentItems() throws Exception
  {
    Phone.start();
    Phone.seed( "rOutBox", "Retry|1000|0977777777|0|0" );
    Phone.press( '6' );
    OutboxScreen outbox = Phone.waitFor( OutboxScreen.class );
    assertEquals( Collections.singletonList( "0977777777|Retry" ), Phone.rows( outbox ) );
    // The right soft key then '1' sends again. The test waits for both the network file and the
    // emptied store, since the send finishes after the key press returns.
    Phone.press( Phone.RIGHT, '1' );
    Phone.until( "the message on the network", () -> Phone.sentTo( "0977777777" ).equals( Collections.singletonList( "Retry" ) ) );
    Phone.until( "the outbox emptied", () -> Phone.records( "rOutBox" ).isEmpty() );
    assertEquals( Collections.singletonList( "Retry|1000|0977777777|0|0" ), Phone.records( "rSentBox" ) );
  }

  @Test
  public void moveToDraftDeleteAndDetailWorkOnTheBottomRow() throws Exception
  {
    Phone.start();
    Phone.seed( "rOutBox", "One|1000|0911111111|0|0" );
    Phone.seed( "rOutBox", "Two|2000|0922222222|0|0" );
    Phone.seed( "rOutBox", "Three|3000|0933333333|0|0" );
    Phone.press( '6' );
    OutboxScreen outbox = Phone.waitFor( OutboxScreen.class );
    // With the newest first, two DOWN presses select "One", the oldest message. Move-to-draft
    // ('3') copies it unchanged into "rDraft".
    Phone.press( Phone.DOWN, Phone.DOWN, Phone.RIGHT, '3' );
    assertEquals( Collections.singletonList( "One|1000|0911111111|0|0" ), Phone.records( "rDraft" ) );
    Phone.press( Phone.RIGHT, '2' );
    assertEquals( Collections.singletonList( "0933333333|Three" ), Phone.rows( outbox ) );
    // After delete ('2') only "Three" is left. Detail ('4') shows its number, and the store holds
    // just that record.
    Phone.press( Phone.RIGHT, '4' );
    assertTrue( Phone.waitFor( Alert.class ).getString().startsWith( "To : 0933333333" ) );
    assertEquals( Arrays.asList( "Three|3000|0933333333|0|0" ), Phone.records( "rOutBox" ) );
  }
}
