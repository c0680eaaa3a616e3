/*
 * Seeds two service records and checks the service list's order and row text. It also checks that
 * opening a message marks it, that the detail alert shows the sender, and that deleting the
 * selected row removes it from both the list and the rService store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ServiceTest
{
  @Test
  public void serviceMessagesAreListedViewedDetailedAndDeleted() throws Exception
  {
    Phone.start();
    Phone.seed( "rService", "Old offer|1000|Promotion|0|0" );
    Phone.seed( "rService", "New offer|2000|Update|0|0" );
    Phone.press( '3' );
    ServiceScreen service = Phone.waitFor( ServiceScreen.class );
    // The record stamped 2000 is listed first, and text is cut to eight characters plus "...", so
    // "New offer" (9 characters) shows as "New offe...".
    assertEquals( Arrays.asList( "Update|New offe...", "Promotion|Old offe..." ), Phone.rows( service ) );
    Phone.press( Phone.FIRE );
    assertEquals( "New offer", Phone.waitFor( MessageViewScreen.class ).getText() );
    // Opening the message changes only the record's last field, from 0 to 1.
    assertEquals( "New offer|2000|Update|0|1", Phone.records( "rService" ).get( 1 ) );
    Phone.press( Phone.LEFT );
    Phone.waitFor( ServiceScreen.class );
    Phone.press( Phone.RIGHT, '3' );
    assertTrue( Phone.waitFor( javax.microedition.lcdui.Alert.class ).getString().startsWith( "From : Update" ) );
    Phone.dismiss();
    Phone.waitFor( ServiceScreen.class );
    Phone.press( Phone.RIGHT, '2' );
    // The deletion removed the selected top row and left the older record as it was.
    assertEquals( Collections.singletonList( "Promotion|Old offe..." ), Phone.rows( service ) );
    assertEquals( Collections.singletonList( "Old offer|1000|Promotion|0|0" ), Phone.records( "rService" ) );
  }
}
