/*
 * Builds a registration form that shows the activation code from sm3.security and collects a
 * serial in five 5-digit numeric fields. On Save, it pads and joins the fields into one 25-digit
 * string and passes that to sm3.security.validate. The serial is stored through SerialCode only if
 * valid is set afterwards. The form then returns to the previous screen and queues an alert with
 * the outcome. Send Test SMS sends a binary SMS through the Wireless Messaging API and reports
 * success or failure in an alert. Save and Send Test SMS are offered only while security is not
 * yet valid.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

public final class SerialForm extends Form implements CommandListener
{

  private Display display;
  private Displayable previous;
  private Command saveCommand = new Command( "Save", Command.OK, 0 );
  private Command sendTestCommand = new Command( "Send Test SMS", Command.OK, 1 );
  private Command backCommand = new Command( "Back", Command.BACK, 1 );
  private TextField unlockField;
  /**
   * Each field takes at most five characters; the constructor fills them from a stored serial, and
   * Save joins them back in this order.
   */
  private TextField[] serialFields = 
  { 
    new TextField( "Serial Code : ", "", 5, TextField.NUMERIC ), 
    new TextField( "", "", 5, TextField.NUMERIC ), 
    new TextField( "", "", 5, TextField.NUMERIC ), 
    new TextField( "", "", 5, TextField.NUMERIC ), 
    new TextField( "", "", 5, TextField.NUMERIC ) 
  };

  public SerialForm( Display aDisplay, Displayable aPrevious )
  {
    super( "Please Enter Serial No." );
    display = aDisplay;
    previous = aPrevious;

    int x, y, z;
    String unlock_code = sm3.security.getActivationCode();
    String init_serial = sm3.security.serial;

    TextField[] ptr;
    z = ( ptr = serialFields ).length;

    // A stored serial is cut into consecutive 5-character chunks: x equals y*5 in both branches,
    // so field y gets characters y*5 up to y*5+5, which needs at least 25 characters.
    if( !init_serial.equals( "" ) )
    {
      for( y = 0; y < z; y++ )
      {
        if( y == 0 )
        {
          x = 0;
        }
        else
        {
          x = y * 5;
        }
        ptr[ y ].setString( init_serial.substring( x, x + 5 ) );
      }
    }

    // The code is shown in dash-separated groups of five made by groupSerial.
    unlockField = new TextField( "Unlock Code : ",
                                 groupSerial( unlock_code ), 100,
                                 TextField.UNEDITABLE );

    // build the form
    append( unlockField );
    int i = 0;
    for( int n = serialFields.length; i < n; ++i )
    {
      append( serialFields[ i ] );
    }

    if( !sm3.security.valid )
    {
      addCommand( saveCommand );
      addCommand( sendTestCommand );
    }

    addCommand( backCommand );

    // focus the first serial field
    display.setCurrentItem( serialFields[ 0 ] );
    setCommandListener( this );
  }

  public final void show()
  {
    display.setCurrent( this );
  }

  private void goBack()
  {
    display.setCurrent( previous );
  }

  /**
   * Prefixes zeros up to n characters; longer strings pass unchanged. Example: padLeft("42", 5)
   * gives "00042", and an empty field gives "00000".
   */
  private static String padLeft( String s, int n )
  {
    int length;
    StringBuffer result = new StringBuffer();
    if( ( length = s.length() ) < n )
    {
      int y = n - length;
      for( int x = 0; x < y; x++ )
      {
        result.append( "0" );
      }
    }
    result.append( s );
    return result.toString();
  }

  public final void commandAction( Command command, Displayable displayable )
  {
    if( command.equals( saveCommand ) )
    {
      // set the serial
      StringBuffer v = new StringBuffer();
      for( int i = 0, s = serialFields.length; i < s; ++i )
      {
        // Every field holds at most five digits, so padding makes the joined serial exactly 25
        // characters.
        v.append( padLeft( serialFields[ i ].getString(), 5 ) );
      }
      try
      {
        sm3.security.validate( v.toString() );
      }
      catch( RuntimeException e )
      {
        // A serial that does not decode leaves valid cleared, so it is refused below.
      }

      // validate sets valid, and the record is stored only on success.
      if( sm3.security.valid )
      {
        SerialCode.writeSerialRecord( v.toString() );
      }

      // MicroEmulator does not hide a form that an alert replaces, and the serial field would
      // keep the keys of every screen after it: the form leaves, then the alert shows.
      goBack();
      display.callSerially( new Runnable()
      {
        public void run()
        {
          if( !sm3.security.valid )
          {
            AlertHelper.showAlert( "Wrong Serial !!!", "Invalid Serial No.",
                                   1, previous, display );
          }
          else
          {
            AlertHelper.showAlert( "Congratulation !!!",
                                   "Thanks for registering sm3",
                                   2, previous, display );
          }
        }
      } );
    }
    else if( command.equals( backCommand ) )
    {
      // back off
      goBack();
    }
    else if( command.equals( sendTestCommand ) )
    {
      try
      {
        // Any exception from opening, building or sending the message leads to the error alert;
        // both alerts return to this form.
        sendSms( "090000000", "Test for SMS" );
        AlertHelper.showTimedAlert( "Congratulation!!!",
                                    "Ready to use sm3...",
                                    2, this, display,
                                    Alert.FOREVER );
      }
      catch( Exception ex )
      {
        AlertHelper.showTimedAlert( "Error!!!",
                                    "Please check SMS Center Number...",
                                    1, this, display,
                                    Alert.FOREVER );
      }
    }
    else
    {
      // else treat by default as invalid serial
      AlertHelper.showAlert( "Wrong Serial !!!", "Invalid Serial No.",
                             1, previous, display );
    }
  }

  /**
   * Splits s into 5-character groups joined by dashes, the last group possibly shorter: a
   * 12-character code becomes groups of 5, 5 and 2. s must be non-empty, since the final step
   * removes one trailing character.
   */
  private static String groupSerial( String s )
  {
    String result = "";
    int length = s.length();
    for( int y = 0; y < length; y += 5 )
    {
      int begin = y;
      int end = ( y + 5 > length ) ? length : y + 5;
      result = result + s.substring( begin, end ) + "-";
    }
    // Drops the dash appended after the final group.
    result = result.substring( 0, result.length() - 1 );
    return result;
  }

  private static void sendSms( String destination, String test )
          throws SecurityException, InterruptedIOException, NullPointerException,
                 IllegalArgumentException, IOException
  {
    MessageConnection clientConnection = null;
    // The same address, the given number at port 50000, opens the connection and is set on the
    // message.
    java.lang.String destinationAddress = "sms://" +
                    destination +
                    ":" +
                    "50000";
    clientConnection = ( MessageConnection ) Connector.open( destinationAddress );
    BinaryMessage message = ( BinaryMessage ) clientConnection.newMessage( MessageConnection.BINARY_MESSAGE );
    message.setAddress( destinationAddress );
    byte[] payload;
    // RecordCodec turns the text into the binary payload.
    payload = new RecordCodec( test ).payload;
    message.setPayloadData( payload );
    clientConnection.send( message );
    if( clientConnection != null )
      try
      {
        clientConnection.close();
      }
      catch( IOException e )
      {
      }
  }
}
