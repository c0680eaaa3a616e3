/*
 * Checks the inbox list and its per-message menu using records seeded into "rInbox" before the
 * inbox is opened with '2'. A record reads body|time|number|flag|flag. The tests show the fourth
 * field becoming 1 after a reply and 2 after a forward, and the fifth becoming 1 once the message
 * is viewed. Sent texts are read back from the SMS folder through `Phone.sentTo`.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.sm3.sm3;

public class InboxTest
{
  /**
   * Records are stored before '2' is pressed, so the inbox builds its rows from them when it
   * opens.
   */
  private static InboxScreen openWith( String... records ) throws Exception
  {
    Phone.start();
    for( String record : records )
    {
      Phone.seed( "rInbox", record );
    }
    Phone.press( '2' );
    return Phone.waitFor( InboxScreen.class );
  }

  @Test
  public void viewMarksTheMessageReadAndShowsIt() throws Exception
  {
    InboxScreen inbox = openWith( "Hello|1000|0977777777|0|0" );
    // Each row shows the number as the text and the body as the sub-text.
    assertEquals( Arrays.asList( "0977777777|Hello" ), Phone.rows( inbox ) );
    Phone.press( Phone.FIRE );
    MessageViewScreen view = Phone.waitFor( MessageViewScreen.class );
    assertEquals( "Hello", view.getText() );
    assertEquals( Arrays.asList( "Hello|1000|0977777777|0|1" ), Phone.records( "rInbox" ) );
    Phone.press( Phone.LEFT );
    Phone.waitFor( InboxScreen.class );
  }

  @Test
  public void replyGoesToTheSenderAndMarksTheMessageReplied() throws Exception
  {
    openWith( "Hello|1000|0977777777|0|1" );
    Phone.press( Phone.RIGHT, '2' );
    Phone.waitFor( NewMessageScreen.class );
    // Four `#` presses reach mode 4, the digit mode, so typing '7' gives "7".
    Phone.press( '#', '#', '#', '#' );
    Phone.type( "7" );
    Phone.press( Phone.RIGHT, '1' );
    Phone.until( "the reply", () -> Phone.sentTo( "0977777777" ).size() == 1 );
    assertEquals( "7", Phone.sentTo( "0977777777" ).get( 0 ) );
    Phone.until( "the replied mark", () -> Phone.records( "rInbox" ).get( 0 ).equals( "Hello|1000|0977777777|1|1" ) );
  }

  @Test
  public void forwardAsksForTheNumberAndMarksTheMessageForwarded() throws Exception
  {
    openWith( "Hello|1000|0977777777|0|1" );
    Phone.press( Phone.RIGHT, '3' );
    // Forward opens the editor prefilled with the body. It has no number, so sending shows the
    // number form that `giveNumber` fills.
    assertEquals( "Hello", Phone.waitFor( NewMessageScreen.class ).getText() );
    Phone.press( Phone.RIGHT, '1' );
    Phone.giveNumber( "0955555555" );
    Phone.until( "the forward", () -> Phone.sentTo( "0955555555" ).size() == 1 );
    assertEquals( "Hello", Phone.sentTo( "0955555555" ).get( 0 ) );
    Phone.until( "the forwarded mark", () -> Phone.records( "rInbox" ).get( 0 ).equals( "Hello|1000|0977777777|2|1" ) );
  }

  @Test
  public void deletingTheBottomRowLeavesTheListWorking() throws Exception
  {
    InboxScreen inbox = openWith( "Old|1000|0911111111|0|1", "New|2000|0922222222|0|1" );
    // The list shows the newest first, so DOWN selects "Old" on the bottom row. Delete ('4')
    // leaves only "New".
    Phone.press( Phone.DOWN, Phone.RIGHT, '4' );
    assertEquals( Arrays.asList( "0922222222|New" ), Phone.rows( inbox ) );
    Phone.press( Phone.RIGHT, '5' );
    Alert detail = Phone.waitFor( Alert.class );
    // The detail item ('5') then works on the remaining row and shows its sender.
    assertTrue( detail.getString(), detail.getString().startsWith( "From : 0922222222" ) );
  }
}
