/*
 * Drives the draft flow through Phone: saving typed text, the save prompt on Back, and editing a
 * seeded draft. The checks cover alerts, "rDraft" records and the list rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class DraftTest
{
  @Test
  public void saveDraftStoresTheText() throws Exception
  {
    Phone.start();
    Phone.compose( "5" );
    Phone.press( Phone.RIGHT, '2' );
    assertEquals( "SAVE COMPLETE", Phone.waitFor( Alert.class ).getTitle() );
    Phone.until( "the draft", () -> Phone.records( "rDraft" ).size() == 1 );
    // A saved draft record has the shape body|number||0|0, the same as the records seeded below.
    assertTrue( Phone.records( "rDraft" ).get( 0 ).matches( "5\\|\\d+\\|\\|0\\|0" ) );
  }

  @Test
  public void backWithTextAsksAndYesSavesWhileNoLeaves() throws Exception
  {
    Phone.start();
    Phone.compose( "6" );
    Phone.press( Phone.RIGHT, '4' );
    Phone.waitFor( SaveMessageScreen.class );
    // Left on the prompt saves one record before the alert. The second round presses right, and
    // the count must stay at one.
    Phone.press( Phone.LEFT );
    Phone.waitFor( Alert.class );
    assertEquals( 1, Phone.records( "rDraft" ).size() );
    Phone.dismiss();
    Phone.waitFor( MainMenuScreen.class );
    Phone.compose( "7" );
    Phone.press( Phone.RIGHT, '4' );
    Phone.waitFor( SaveMessageScreen.class );
    Phone.press( Phone.RIGHT );
    Phone.waitFor( MainMenuScreen.class );
    assertEquals( 1, Phone.records( "rDraft" ).size() );
  }

  @Test
  public void editingADraftUpdatesTheSameRecord() throws Exception
  {
    Phone.start();
    Phone.seed( "rDraft", "12|1000||0|0" );
    Phone.seed( "rDraft", "34|2000||0|0" );
    Phone.press( '4' );
    MessageListScreen drafts = Phone.waitFor( MessageListScreen.class );
    // Rows come out in reverse of seeding order, and each row text is "|" plus the body.
    assertEquals( Arrays.asList( "|34", "|12" ), Phone.rows( drafts ) );
    Phone.press( Phone.FIRE );
    assertEquals( "34", Phone.waitFor( NewMessageScreen.class ).getText() );
    Phone.press( '#', '#', '#', '#' );
    Phone.type( "5" );
    Phone.press( Phone.RIGHT, '2' );
    Phone.dismiss();
    // The edited body is written to the second record, which keeps its 2000 field and its index,
    // so the record count stays at two.
    Phone.until( "the update", () -> Phone.records( "rDraft" ).get( 1 ).startsWith( "345|2000|" ) );
    assertEquals( 2, Phone.records( "rDraft" ).size() );
    Phone.waitFor( MessageListScreen.class );
    assertEquals( Arrays.asList( "|345", "|12" ), Phone.rows( drafts ) );
    // Right then '3' shows an alert that starts with "Phone : ". Right then '2' on the list
    // removes the edited draft, leaving only the first seeded record.
    Phone.press( Phone.RIGHT, '3' );
    assertTrue( Phone.waitFor( Alert.class ).getString().startsWith( "Phone : " ) );
    Phone.dismiss();
    Phone.waitFor( MessageListScreen.class );
    Phone.press( Phone.RIGHT, '2' );
    assertEquals( Collections.singletonList( "|12" ), Phone.rows( drafts ) );
    assertEquals( Collections.singletonList( "12|1000||0|0" ), Phone.records( "rDraft" ) );
  }
}
