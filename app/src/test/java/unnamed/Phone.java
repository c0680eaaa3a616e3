package unnamed;

import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.InputMethod;
import org.microemu.device.InputMethodListener;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the real MIDlet headless in MicroEmulator, with empty record stores and its own SMS
 * folder, and drives it the way a user does: keys, soft commands, screens.
 */
final class Phone
{
  static final String NUMBER = "091234567";

  static final int LEFT = -6, RIGHT = -7, UP = -1, DOWN = -2, FIRE = -5;

  static File smsDir;

  /** Starts the MIDlet with empty record stores in memory and waits for its first screen. */
  static void start() throws Exception
  {
    start( "memory" );
  }

  /**
   * Starts the MIDlet with its record stores in files ("file"), which a later start reads again,
   * or in memory ("memory").
   */
  static void start( String rms ) throws Exception
  {
    // An earlier start's new-message timers keep running and read the shared receiver; on a
    // phone they end with the VM.
    if( com.sm3.sm3.receiver != null )
    {
      com.sm3.sm3.receiver.pollTimer.cancel();
      // A text field that an earlier start showed would keep the keypad; a new VM has none.
      Field held = InputMethod.class.getDeclaredField( "inputMethodListener" );
      held.setAccessible( true );
      InputMethod input = DeviceFactory.getDevice().getInputMethod();
      input.removeInputMethodListener( ( InputMethodListener ) held.get( input ) );
    }
    smsDir = Files.createTempDirectory( "sms" ).toFile();
    System.setProperty( "sms.dir", smsDir.getPath() );
    System.setProperty( "sms.number", NUMBER );
    MIDletAccess before = MIDletBridge.getMIDletAccess();
    new Thread( () -> org.microemu.app.Headless.main( new String[] {
      "--rms", rms, "--appclassloader", "system", "com.sm3.sm3" } ) ).start();
    long end = System.currentTimeMillis() + 20000;
    while( System.currentTimeMillis() < end )
    {
      MIDletAccess access = MIDletBridge.getMIDletAccess();
      if( access != null && access != before && access.getDisplayAccess() != null
          && access.getDisplayAccess().getCurrent() != null )
      {
        sync();
        return;
      }
      Thread.sleep( 50 );
    }
    fail( "the MIDlet did not start" );
  }

  static DisplayAccess display()
  {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  /** Waits until the events queued so far have been handled. */
  static void sync() throws InterruptedException
  {
    MIDletAccess access = MIDletBridge.getMIDletAccess();
    if( access == null || access.getDisplayAccess() == null )
    {
      return;
    }
    CountDownLatch done = new CountDownLatch( 1 );
    access.getDisplayAccess().getDisplay().callSerially( done::countDown );
    done.await( 5, TimeUnit.SECONDS );
  }

  static Displayable current()
  {
    return display().getCurrent();
  }

  /** Presses and releases each key, as the keypad does. */
  static void press( int... keys ) throws InterruptedException
  {
    for( int key : keys )
    {
      DisplayAccess shown = display();
      shown.keyPressed( key );
      shown.keyReleased( key );
      sync();
    }
  }

  /** Presses a key as the window's keypad does: through MicroEmulator's input method. */
  static void keypad( int key ) throws Exception
  {
    J2SEInputMethod input = ( J2SEInputMethod ) DeviceFactory.getDevice().getInputMethod();
    for( Object button : DeviceFactory.getDevice().getButtons() )
    {
      if( ( ( J2SEButton ) button ).getKeyCode() == key )
      {
        input.buttonPressed( ( J2SEButton ) button, '\0' );
        input.buttonReleased( ( J2SEButton ) button, '\0' );
        sync();
        return;
      }
    }
    fail( "no key " + key );
  }

  /** Types digits, letting each multi-tap character commit before the next key. */
  static void type( String keys ) throws InterruptedException
  {
    for( char c : keys.toCharArray() )
    {
      press( c );
    }
  }

  /** Opens a new message from the main menu and types digits in its 123 mode. */
  static NewMessageScreen compose( String digits ) throws Exception
  {
    press( '1' );
    NewMessageScreen editor = waitFor( NewMessageScreen.class );
    press( '#', '#', '#', '#' );
    type( digits );
    return editor;
  }

  /** Answers the number form that a send without a number shows. */
  static void giveNumber( String number ) throws Exception
  {
    ( ( javax.microedition.lcdui.TextField ) waitFor( javax.microedition.lcdui.Form.class ).get( 0 ) ).setString( number );
    command( "Send" );
  }

  /** Waits for a screen of the given class. */
  static <T> T waitFor( Class<T> type ) throws InterruptedException
  {
    long end = System.currentTimeMillis() + 8000;
    while( System.currentTimeMillis() < end )
    {
      sync();
      Displayable shown = current();
      if( type.isInstance( shown ) )
      {
        return type.cast( shown );
      }
      Thread.sleep( 50 );
    }
    fail( "expected " + type.getSimpleName() + " but " + current() + " is shown" );
    return null;
  }

  /** Runs the shown screen's high-level command with this label (a Form's or an Alert's). */
  static void command( String label ) throws Exception
  {
    Displayable shown = current();
    for( Object c : commands( shown ) )
    {
      if( ( ( Command ) c ).getLabel().equals( label ) )
      {
        display().commandAction( ( Command ) c, shown );
        sync();
        return;
      }
    }
    fail( "no command " + label + " on " + shown );
  }

  /** Dismisses the alert that is shown, by its own command or the default one. */
  static void dismiss() throws Exception
  {
    javax.microedition.lcdui.Alert alert = waitFor( javax.microedition.lcdui.Alert.class );
    Vector<?> own = commands( alert );
    display().commandAction( own.isEmpty() ? javax.microedition.lcdui.Alert.DISMISS_COMMAND : ( Command ) own.get( 0 ), alert );
    sync();
  }

  private static Vector<?> commands( Displayable shown ) throws Exception
  {
    Method commands = Displayable.class.getDeclaredMethod( "getCommands" );
    commands.setAccessible( true );
    return ( Vector<?> ) commands.invoke( shown );
  }

  /** The rows of a list screen, as "text|subText". */
  static List<String> rows( ItemListScreen list ) throws Exception
  {
    Field items = ItemListScreen.class.getDeclaredField( "items" );
    items.setAccessible( true );
    List<String> rows = new ArrayList<>();
    for( Object o : ( Vector<?> ) items.get( list ) )
    {
      ListItem item = ( ListItem ) o;
      rows.add( item.text + ( item.subText == null ? "" : "|" + item.subText ) );
    }
    return rows;
  }

  /** The records of a store, decoded, in record-id order. */
  static List<String> records( String store ) throws Exception
  {
    RecordStore rs = RecordStore.openRecordStore( store, true );
    List<String> texts = new ArrayList<>();
    RecordEnumeration e = rs.enumerateRecords( null, null, false );
    List<Integer> ids = new ArrayList<>();
    while( e.hasNextElement() )
    {
      ids.add( e.nextRecordId() );
    }
    ids.sort( null );
    for( int id : ids )
    {
      texts.add( new RecordCodec( rs.getRecord( id ) ).text );
    }
    rs.closeRecordStore();
    return texts;
  }

  /** The records of a store that holds plain text (options, trial count, serial). */
  static List<String> plainRecords( String store ) throws Exception
  {
    RecordStore rs = RecordStore.openRecordStore( store, true );
    List<String> texts = new ArrayList<>();
    for( int id = 1; id < rs.getNextRecordID(); id++ )
    {
      texts.add( new String( rs.getRecord( id ), StandardCharsets.UTF_8 ) );
    }
    rs.closeRecordStore();
    return texts;
  }

  /** Stores a message record the way the program does. */
  static int seed( String store, String record ) throws Exception
  {
    byte[] bytes = new RecordCodec( record ).payload;
    RecordStore rs = RecordStore.openRecordStore( store, true );
    int id = rs.addRecord( bytes, 0, bytes.length );
    rs.closeRecordStore();
    return id;
  }

  /** Texts the phone through the SMS stand-in's folder: [kind byte][UTF-8 text]. */
  static void textMe( String from, int kind, String text ) throws Exception
  {
    File dir = new File( new File( smsDir, NUMBER ), "50000" );
    dir.mkdirs();
    byte[] utf = text.getBytes( StandardCharsets.UTF_8 );
    byte[] data = new byte[ utf.length + 1 ];
    data[ 0 ] = ( byte ) kind;
    System.arraycopy( utf, 0, data, 1, utf.length );
    File part = new File( dir, ".part" );
    Files.write( part.toPath(), data );
    if( !part.renameTo( new File( dir, System.currentTimeMillis() + "_" + from ) ) )
    {
      fail( "cannot deliver to " + dir );
    }
  }

  /** The payloads sent to a number, decoded, oldest first. */
  static List<String> sentTo( String number ) throws Exception
  {
    File[] files = new File( new File( smsDir, number ), "50000" ).listFiles( ( d, name ) -> !name.startsWith( "." ) );
    List<String> texts = new ArrayList<>();
    if( files != null )
    {
      java.util.Arrays.sort( files );
      for( File f : files )
      {
        texts.add( new RecordCodec( Files.readAllBytes( f.toPath() ) ).text );
      }
    }
    return texts;
  }

  /** Waits until a condition holds. */
  static void until( String what, java.util.concurrent.Callable<Boolean> condition ) throws Exception
  {
    long end = System.currentTimeMillis() + 8000;
    while( System.currentTimeMillis() < end )
    {
      if( condition.call() )
      {
        return;
      }
      Thread.sleep( 50 );
    }
    fail( "timed out waiting for " + what );
  }
}
