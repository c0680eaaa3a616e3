/*
 * `@BeforeClass` starts the phone once, so all tests here share one run and its record stores.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sm3.sm3;

/** The rules the jobs rest on: message bytes, the options record, store order, serial refusal. */
public class RulesTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
  }

  @Test
  public void messageBytesAreAKindByteAndUtf8Text() throws Exception
  {
    // The text mixes Myanmar letters, backspace and tab with the record separators. The payload is
    // a 0 kind byte followed by exactly the UTF-8 bytes, and decoding gives the same text and
    // kind.
    String text = "\u1019\u102c A\b\t|1000|09|0|0";
    byte[] bytes = new RecordCodec( text ).payload;
    assertEquals( 0, bytes[ 0 ] );
    assertArrayEquals( text.getBytes( "UTF-8" ), java.util.Arrays.copyOfRange( bytes, 1, bytes.length ) );
    RecordCodec back = new RecordCodec( bytes );
    assertEquals( text, back.text );
    assertEquals( 0, back.kind );
    // Here the first byte is 1, so `kind` is 1 and the text is the remaining bytes, "3|x".
    RecordCodec service = new RecordCodec( new byte[] { 1, '3', '|', 'x' } );
    assertEquals( 1, service.kind );
    assertEquals( "3|x", service.text );
  }

  @Test
  public void theOptionsRecordIsModeSpeedLanguageRingtone() throws Exception
  {
    // Fields map in order: autoMode 0, speed 500, language 1, ringtone 3. `toString` writes them
    // back in the same form.
    Options options = new Options( "0|500|1|3" );
    assertEquals( 0, options.autoMode );
    assertEquals( 500, options.speed );
    assertEquals( 1, options.language );
    assertEquals( 3, options.ringtone );
    assertEquals( "0|500|1|3", options.toString() );
    // "rOptions" is empty here, so `loadOptions` gives "1|800|0|0".
    assertEquals( "1|800|0|0", MessageStore.loadOptions().toString() );
  }

  @Test
  public void theFontHoldsMyanmarLetterO() throws Exception
  {
    assertTrue( new BitmapFont().measureWidth( "\u1029" ) > 0 );
  }

  @Test
  public void storesListNewestFirst() throws Exception
  {
    // The ids follow b, c, a, but the times are 2000, 3000 and 1000. Listing by time, newest
    // first, gives "cba"; listing by id reversed would give "acb".
    Phone.seed( "rInbox", "b|2000|09|0|0" );
    Phone.seed( "rInbox", "c|3000|09|0|0" );
    Phone.seed( "rInbox", "a|1000|09|0|0" );
    Vector<?> inbox = MessageStore.getInbox();
    String order = "";
    for( Object m : inbox )
    {
      order += ( ( Message ) m ).body;
    }
    assertEquals( "cba", order );
  }

  @Test
  public void aWellFormedWrongSerialIsRefused() throws Exception
  {
    // A 25-character serial and an empty one both leave `valid` false.
    sm3.security.validate( "999999999999099999" + "0000000" );
    assertFalse( sm3.security.valid );
    sm3.security.validate( "" );
    assertFalse( sm3.security.valid );
  }
}
