/*
 * Checks incoming texts written into the phone's SMS folder by `Phone.textMe` as a kind byte
 * followed by UTF-8 text. Kind 0 goes to "rInbox" with the sender's number. Kind 1, here "3|New
 * offer", goes to "rService" with "Update" in the sender field. Each arrival shows a
 * `RingtoneAlert`; LEFT leaves it for the main menu, whose rows then carry unread counts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.sm3.sm3;

public class ReceiveTest
{
  @Test
  public void aTextGoesToTheInboxAServiceMessageToServiceAndTheCountsRise() throws Exception
  {
    Phone.start();
    MainMenuScreen menu = Phone.waitFor( MainMenuScreen.class );
    Phone.textMe( "0977777777", 0, "Hi" );
    Phone.textMe( "0988888888", 1, "3|New offer" );
    Phone.until( "both stored", () -> Phone.records( "rInbox" ).size() == 1 && Phone.records( "rService" ).size() == 1 );
    assertTrue( Phone.records( "rInbox" ).get( 0 ).matches( "Hi\\|\\d+\\|0977777777\\|0\\|0" ) );
    assertTrue( Phone.records( "rService" ).get( 0 ).matches( "New offer\\|\\d+\\|Update\\|0\\|0" ) );
    Phone.waitFor( RingtoneAlert.class );
    Phone.press( Phone.LEFT );
    Phone.waitFor( MainMenuScreen.class );
    // The count is drawn with `BitmapFont`'s digit encoding inside brackets. The rows are read
    // after `substring(2)`, which drops the "2." and "3." prefixes.
    String one = " (" + new BitmapFont().encodeDigits( "1" ) + ")";
    assertEquals( sm3.mText[ 2 ] + one, Phone.rows( menu ).get( 1 ).substring( 2 ) );
    assertEquals( sm3.mText[ 3 ] + one, Phone.rows( menu ).get( 2 ).substring( 2 ) );
  }

  @Test
  public void aTextThatArrivesWhileAnAlertIsUpReturnsToTheMainMenu() throws Exception
  {
    Phone.start();
    MainMenuScreen menu = Phone.waitFor( MainMenuScreen.class );
    // Composing "5" and pressing RIGHT then '2' leaves an alert on screen when the text arrives.
    // Dismissing the ringtone alert must lead to the main menu, not back to that alert.
    Phone.compose( "5" );
    Phone.press( Phone.RIGHT, '2' );
    Phone.waitFor( Alert.class );
    Phone.textMe( "0977777777", 0, "Hi" );
    Phone.waitFor( RingtoneAlert.class );
    Phone.press( Phone.LEFT );
    Phone.waitFor( MainMenuScreen.class );
    assertEquals( sm3.mText[ 2 ] + " (" + new BitmapFont().encodeDigits( "1" ) + ")", Phone.rows( menu ).get( 1 ).substring( 2 ) );
  }
}
