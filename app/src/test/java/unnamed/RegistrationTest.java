/*
 * Checks the registration screen opened with '9'. On start, the Bluetooth address is stored in
 * "rSEC". The form shows the 15-character activation code in three hyphenated groups of five. A
 * serial made of five "12345" parts, or of five empty parts, is refused with an alert and nothing
 * is saved to "rSerial". The second test drives the same refusal through MicroEmulator's input
 * method, then checks the keypad still reaches the inbox.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import com.sm3.sm3;

public class RegistrationTest
{
  @Test
  public void theFormShowsTheUnlockCodeRefusesAWrongOrEmptySerialAndSendsATestSms() throws Exception
  {
    Phone.start();
    assertEquals( Collections.singletonList( LocalDevice.getLocalDevice().getBluetoothAddress() ), Phone.plainRecords( "rSEC" ) );
    Phone.press( '9' );
    SerialForm form = Phone.waitFor( SerialForm.class );
    String code = sm3.security.getActivationCode();
    assertEquals( 15, code.length() );
    assertEquals( code.substring( 0, 5 ) + "-" + code.substring( 5, 10 ) + "-" + code.substring( 10 ),
                  ( ( TextField ) form.get( 0 ) ).getString() );
    // After each refusal the alert returns to the main menu, so the form is reopened with '9'
    // before the next attempt.
    for( String part : new String[] { "12345", "" } )
    {
      for( int i = 1; i <= 5; i++ )
      {
        ( ( TextField ) form.get( i ) ).setString( part );
      }
      Phone.command( "Save" );
      Alert refusal = Phone.waitFor( Alert.class );
      assertEquals( "Invalid Serial No.", refusal.getString() );
      assertEquals( Collections.emptyList(), Phone.plainRecords( "rSerial" ) );
      Phone.dismiss();
      Phone.waitFor( MainMenuScreen.class );
      Phone.press( '9' );
      form = Phone.waitFor( SerialForm.class );
    }
    // "Send Test SMS" sends "Test for SMS" to 090000000 and shows an alert titled
    // "Congratulation!!!".
    Phone.command( "Send Test SMS" );
    assertEquals( "Congratulation!!!", Phone.waitFor( Alert.class ).getTitle() );
    assertEquals( Collections.singletonList( "Test for SMS" ), Phone.sentTo( "090000000" ) );
  }

  @Test
  public void aRefusedSerialLeavesTheKeypadWithTheMainMenu() throws Exception
  {
    Phone.start();
    Phone.keypad( '9' );
    Phone.waitFor( SerialForm.class );
    // On the serial form the right soft key saves the empty serial. On the refusal alert it
    // dismisses back to the main menu.
    Phone.keypad( Phone.RIGHT );
    assertEquals( "Invalid Serial No.", Phone.waitFor( Alert.class ).getString() );
    Phone.keypad( Phone.RIGHT );
    Phone.waitFor( MainMenuScreen.class );
    // '2' must still open the inbox, which shows the main menu receives keypad input.
    Phone.keypad( '2' );
    Phone.waitFor( InboxScreen.class );
  }
}
