/*
 * Starts the app and checks the numbered main menu and the record stores created at start. It then
 * checks the counts the menu shows for seeded inbox and outbox records, and that key 0 ends the
 * MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.sm3.sm3;

public class StartTest
{
  @Test
  public void startShowsTheNumberedMainMenuAndItsCountsAndFireOpensARow() throws Exception
  {
    Phone.start();
    MainMenuScreen menu = Phone.waitFor( MainMenuScreen.class );
    List<String> rows = Phone.rows( menu );
    assertEquals( 10, rows.size() );
    for( int i = 0; i < 10; i++ )
    {
      // Labels run 1 to 9 and then 0: for i = 9, (9 + 1) % 10 gives 0, paired with sm3.mText[10].
      assertEquals( ( i + 1 ) % 10 + "." + sm3.mText[ i + 1 ], rows.get( i ) );
    }
    List<String> stores = Arrays.asList( RecordStore.listRecordStores() );
    for( String store : new String[] { "rTrial", "rOptions", "rInbox", "rService", "rOutBox", "rSerial", "rSEC" } )
    {
      assertTrue( store + " in " + stores, stores.contains( store ) );
    }
    Phone.seed( "rInbox", "a|1000|0911111111|0|0" );
    Phone.seed( "rInbox", "b|2000|0911111111|0|0" );
    Phone.seed( "rInbox", "c|3000|0911111111|0|1" );
    Phone.seed( "rOutBox", "d|4000|0911111111|0|0" );
    // DOWN moves to the second row, and FIRE opens it as the inbox.
    Phone.press( Phone.DOWN, Phone.FIRE );
    Phone.waitFor( InboxScreen.class );
    Phone.press( Phone.RIGHT, '0' );
    Phone.waitFor( MainMenuScreen.class );
    BitmapFont font = new BitmapFont();
    rows = Phone.rows( menu );
    // The expected count 2 matches records a and b, whose last field is 0, and leaves out c, whose
    // last field is 1. Digits are compared in BitmapFont's encoding.
    assertEquals( "2." + sm3.mText[ 2 ] + " (" + font.encodeDigits( "2" ) + ")", rows.get( 1 ) );
    // No count is expected on row 3, since rService was not seeded.
    assertEquals( "3." + sm3.mText[ 3 ], rows.get( 2 ) );
    assertEquals( "6." + sm3.mText[ 6 ] + " (" + font.encodeDigits( "1" ) + ")", rows.get( 5 ) );
  }

  @Test
  public void zeroExits() throws Exception
  {
    Phone.start();
    Phone.press( '0' );
    // Polls until the emulator's current MIDlet is no longer an sm3.
    Phone.until( "the MIDlet to end", () -> !( MIDletBridge.getCurrentMIDlet() instanceof sm3 ) );
  }
}
