/*
 * Opens the customer care screen from the main menu with key 7, checks the first line of its text,
 * then checks how it ends after key 5, and expects the left soft key to go back.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CustomerCareTest
{
  @Test
  public void theSm3RowShowsTheCustomerCareTextAndBackReturns() throws Exception
  {
    Phone.start();
    Phone.press( '7' );
    CustomerCareScreen care = Phone.waitFor( CustomerCareScreen.class );
    assertTrue( care.getText(), care.getText().startsWith( "Acme Customer Care & Service\n" ) );
    Phone.press( '5' );
    assertTrue( care.getText().endsWith( "www.acme.example" ) );
    Phone.press( Phone.LEFT );
    Phone.waitFor( MainMenuScreen.class );
  }
}
