package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest
{
  @Test
  public void startShowsTheMainMenuWithItsStoresOpened() throws Exception
  {
    Phone.start();
    MainMenuScreen menu = Phone.waitFor( MainMenuScreen.class );
    assertEquals( 10, Phone.rows( menu ).size() );
    List<String> stores = Arrays.asList( RecordStore.listRecordStores() );
    for( String store : new String[] { "rTrial", "rOptions", "rInbox", "rService", "rOutBox", "rSerial", "rSEC" } )
    {
      assertTrue( store + " in " + stores, stores.contains( store ) );
    }
  }
}
