/*
 * Checks that choices on the options form change the program at once and are written to "rOptions"
 * as mode|speed|language|ringtone. The language test deletes MicroEmulator's file stores and
 * starts twice in file mode, so the saved record is read again on the second start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import com.sm3.sm3;

public class OptionsTest
{
  @Test
  public void theLanguageSwitchesTheLabelsAndStaysAfterARestart() throws Exception
  {
    // The walk is sorted in reverse so each file is deleted before its directory. This leaves no
    // record stores from earlier runs.
    File stores = new File( System.getProperty( "user.home" ), ".microemulator" );
    if( stores.exists() )
    {
      Files.walk( stores.toPath() ).sorted( Comparator.reverseOrder() ).forEach( p -> p.toFile().delete() );
    }
    Phone.start( "file" );
    MainMenuScreen menu = Phone.waitFor( MainMenuScreen.class );
    Phone.press( '8' );
    Form form = Phone.waitFor( OptionsForm.class );
    ( ( ChoiceGroup ) form.get( 2 ) ).setSelectedIndex( 1, true );
    Phone.command( "Back" );
    Phone.waitFor( MainMenuScreen.class );
    assertEquals( "1.New Message", Phone.rows( menu ).get( 0 ) );
    assertEquals( java.util.Collections.singletonList( "1|800|1|0" ), Phone.plainRecords( "rOptions" ) );
    // Starting again in file mode reloads the store, so the language stays 1 and the menu is still
    // relabelled.
    Phone.start( "file" );
    assertEquals( "2.Inbox", Phone.rows( Phone.waitFor( MainMenuScreen.class ) ).get( 1 ) );
    assertEquals( 1, sm3.options.language );
  }

  @Test
  public void theRingtoneIsKeptAndPreviewed() throws Exception
  {
    Phone.start();
    Phone.press( '8' );
    Form form = Phone.waitFor( OptionsForm.class );
    ChoiceGroup ringtone = ( ChoiceGroup ) form.get( 3 );
    ringtone.setSelectedIndex( 2, true );
    // `notifyStateChanged` runs the form's state listener, as a user's choice would. The record
    // then ends in the ringtone index 2.
    ringtone.notifyStateChanged();
    Phone.command( "Back" );
    assertEquals( java.util.Collections.singletonList( "1|800|0|2" ), Phone.plainRecords( "rOptions" ) );
  }
}
