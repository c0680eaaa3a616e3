/*
 * Drives the running app through its sent-items list with one seeded sent record. It opens the
 * record, shows its details, forwards it to a second number and deletes both rows. After each step
 * it checks the screen, the list rows, the sent SMS and the rSentBox store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class SentItemsTest
{
  @Test
  public void sentItemsAreViewedForwardedDetailedAndDeleted() throws Exception
  {
    Phone.start();
    Phone.seed( "rSentBox", "Hi there|1000|0977777777|0|0" );
    Phone.press( '5' );
    SentItemsScreen sent = Phone.waitFor( SentItemsScreen.class );
    // Each row reads number|text, built from the third and first fields of the seeded record.
    assertEquals( Collections.singletonList( "0977777777|Hi there" ), Phone.rows( sent ) );
    Phone.press( Phone.FIRE );
    assertEquals( "Hi there", Phone.waitFor( MessageViewScreen.class ).getText() );
    Phone.press( Phone.LEFT );
    Phone.waitFor( SentItemsScreen.class );
    Phone.press( Phone.RIGHT, '4' );
    assertTrue( Phone.waitFor( Alert.class ).getString().startsWith( "To : 0977777777" ) );
    Phone.dismiss();
    Phone.waitFor( SentItemsScreen.class );
    Phone.press( Phone.RIGHT, '2' );
    assertEquals( "Hi there", Phone.waitFor( NewMessageScreen.class ).getText() );
    Phone.press( Phone.RIGHT, '1' );
    Phone.giveNumber( "0955555555" );
    Phone.until( "the forward", () -> Phone.sentTo( "0955555555" ).equals( Collections.singletonList( "Hi there" ) ) );
    Phone.dismiss();
    Phone.waitFor( SentItemsScreen.class );
    // The forward adds its own row, so two rows are expected before the two deletions below.
    assertEquals( 2, Phone.rows( sent ).size() );
    Phone.press( Phone.RIGHT, '3', Phone.RIGHT, '3' );
    assertEquals( 0, Phone.rows( sent ).size() );
    assertEquals( 0, Phone.records( "rSentBox" ).size() );
  }
}
