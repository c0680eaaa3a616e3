/*
 * Checks sending from a new message: the number form, the network file, the "rSentBox" record, the
 * trial count and the result alert. A blocked SMS folder makes the send fail, which leaves the
 * message in "rOutBox" and the count unchanged. Ten sends raise the count to 10, and the eleventh
 * send opens the registration form instead of sending.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import com.sm3.sm3;

public class SendTest
{
  @Test
  public void aNewMessageAsksForTheNumberThenGoesOutAndToSentItems() throws Exception
  {
    Phone.start();
    // With no number given, Send (RIGHT, '1') shows a form whose first field has the `PHONENUMBER`
    // constraint.
    Phone.compose( "42" );
    Phone.press( Phone.RIGHT, '1' );
    TextField number = ( TextField ) Phone.waitFor( Form.class ).get( 0 );
    assertEquals( TextField.PHONENUMBER, number.getConstraints() & TextField.CONSTRAINT_MASK );
    number.setString( "0977777777" );
    Phone.command( "Send" );
    Phone.until( "the message on the network", () -> Phone.sentTo( "0977777777" ).size() == 1 );
    assertEquals( Collections.singletonList( "42" ), Phone.sentTo( "0977777777" ) );
    Phone.until( "the sent record", () -> Phone.records( "rSentBox" ).size() == 1 );
    assertTrue( Phone.records( "rSentBox" ).get( 0 ).matches( "42\\|\\d+\\|0977777777\\|0\\|0" ) );
    // A successful send stores the count "1" in "rTrial" and sets `t_count` to 1. The INFO alert
    // then leads back to the main menu.
    Phone.until( "the trial count", () -> Phone.plainRecords( "rTrial" ).equals( Collections.singletonList( "1" ) ) );
    assertEquals( 1, sm3.t_count );
    assertEquals( AlertType.INFO, Phone.waitFor( Alert.class ).getType() );
    Phone.dismiss();
    Phone.waitFor( MainMenuScreen.class );
    // The keypad must still reach the menu after the alert, so '2' opens the inbox.
    Phone.keypad( '2' );
    Phone.waitFor( InboxScreen.class );
  }

  /** New message in the 123 mode, sent to a number given on the number form. */
  private static void send( String digits, String number ) throws Exception
  {
    // `compose` reaches the digit mode, so each typed digit is sent as itself.
    Phone.compose( digits );
    Phone.press( Phone.RIGHT, '1' );
    Phone.giveNumber( number );
  }

  @Test
  public void aSendThatFailsGoesToTheOutboxWithAnAlert() throws Exception
  {
    Phone.start();
    // `createTempFile` makes a regular file. With "sms.dir" pointing at it, no per-number folder
    // can be made below it, so the send fails.
    File blocked = File.createTempFile( "sms", ".blocked" );
    System.setProperty( "sms.dir", blocked.getPath() );
    send( "8", "0977777777" );
    Alert alert = Phone.waitFor( Alert.class );
    assertEquals( AlertType.ERROR, alert.getType() );
    assertEquals( "SEND FAILED", alert.getTitle() );
    // The failed message goes to "rOutBox" instead of "rSentBox", and `t_count` stays 0.
    assertTrue( Phone.records( "rOutBox" ).get( 0 ).matches( "8\\|\\d+\\|0977777777\\|0\\|0" ) );
    assertEquals( 0, Phone.records( "rSentBox" ).size() );
    assertEquals( 0, sm3.t_count );
    Phone.dismiss();
    MainMenuScreen menu = Phone.waitFor( MainMenuScreen.class );
    // Row 6 of the menu then shows an outbox count of 1.
    assertEquals( "6." + sm3.mText[ 6 ] + " (" + new BitmapFont().encodeDigits( "1" ) + ")", Phone.rows( menu ).get( 5 ) );
  }

  @Test
  public void theEleventhUnregisteredSendOpensTheRegistrationForm() throws Exception
  {
    Phone.start();
    for( int i = 1; i <= 10; i++ )
    {
      final int sent = i;
      send( "1", "0977777777" );
      // Each send is waited for on the network before its alert is dismissed, so the count grows
      // by exactly one per loop.
      Phone.until( "send " + sent, () -> Phone.sentTo( "0977777777" ).size() == sent );
      Phone.dismiss();
      Phone.waitFor( MainMenuScreen.class );
    }
    assertEquals( Collections.singletonList( "10" ), Phone.plainRecords( "rTrial" ) );
    Phone.press( '1' );
    Phone.waitFor( NewMessageScreen.class );
    // At a count of 10, Send opens `SerialForm`, and no eleventh message reaches the network.
    Phone.press( Phone.RIGHT, '1' );
    Phone.waitFor( SerialForm.class );
    assertEquals( 10, Phone.sentTo( "0977777777" ).size() );
  }
}
