/*
 * Stand-in for the phone's SMS network: MicroEmulator opens "sms://..." through this class. It
 * delivers through a folder instead of a radio.
 *
 * Settings (system properties): sms.dir, the folder (default <java.io.tmpdir>/sms), and
 * sms.number, this phone's number. Sending to sms://N:P writes the payload bytes as one file into
 * <sms.dir>/N/P/, named <millis>_<sender number>. A server connection sms://:P watches
 * <sms.dir>/<sms.number>/P/, tells its listener once for each new file, and receive() returns the
 * oldest file as a BinaryMessage addressed sms://<sender>:P, deleting the file.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection
{
  private static final String PREFIX = "sms://";

  private static final long POLL_MILLIS = 200;

  /** The number part of the URL; empty for a server connection. */
  private String number = "";

  private String port = "";

  /** The folder a server connection watches, fixed when it is opened. */
  private File watched;

  private volatile Thread watcher;

  public static File folder()
  {
    return new File( System.getProperty( "sms.dir",
                                         new File( System.getProperty( "java.io.tmpdir" ), "sms" ).getPath() ) );
  }

  public static String ownNumber()
  {
    return System.getProperty( "sms.number", "091234567" );
  }

  /** The folder a message to number:port is written to. */
  public static File inbox( String number, String port )
  {
    return new File( new File( folder(), number ), port );
  }

  public javax.microedition.io.Connection open( String name ) throws IOException
  {
    String address = name.startsWith( "sms:" ) ? name.substring( 4 ) : name;
    if( !address.startsWith( "//" ) || address.indexOf( ':' ) < 0 )
    {
      throw new IllegalArgumentException( "Invalid SMS address: " + name );
    }
    Connection connection = new Connection();
    int colon = address.indexOf( ':' );
    connection.number = address.substring( 2, colon );
    connection.port = address.substring( colon + 1 );
    if( connection.port.length() == 0 )
    {
      throw new IllegalArgumentException( "No port in " + name );
    }
    connection.watched = inbox( ownNumber(), connection.port );
    return connection;
  }

  /**
   * The type argument is ignored and a binary message is always made, whereas JSR 120 returns a
   * TextMessage for "text".
   */
  public Message newMessage( String type )
  {
    Sms message = new Sms();
    if( number.length() > 0 )
    {
      message.setAddress( PREFIX + number + ":" + port );
    }
    return message;
  }

  public void send( Message message ) throws IOException
  {
    String address = message.getAddress();
    if( address == null || !address.startsWith( PREFIX ) || address.indexOf( ':', PREFIX.length() ) < 0 )
    {
      throw new IllegalArgumentException( "Invalid SMS address: " + address );
    }
    int colon = address.indexOf( ':', PREFIX.length() );
    String to = address.substring( PREFIX.length(), colon );
    if( to.length() == 0 )
    {
      throw new IllegalArgumentException( "No number in " + address );
    }
    File dir = inbox( to, address.substring( colon + 1 ) );
    if( !dir.isDirectory() && !dir.mkdirs() )
    {
      throw new IOException( "Cannot create " + dir );
    }
    byte[] data = ( ( BinaryMessage ) message ).getPayloadData();
    File part = File.createTempFile( ".sms", ".part", dir );
    Files.write( part.toPath(), data == null ? new byte[ 0 ] : data );
    synchronized( Connection.class )
    {
      long millis = System.currentTimeMillis();
      File target;
      while( ( target = new File( dir, millis + "_" + ownNumber() ) ).exists() )
      {
        millis++;
      }
      Files.move( part.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE );
    }
  }

  /** The messages waiting in this server connection's folder, oldest first. */
  private File[] waiting()
  {
    File[] files = watched.listFiles( ( dir, name ) -> !name.startsWith( "." ) && name.indexOf( '_' ) > 0 );
    if( files == null )
    {
      return new File[ 0 ];
    }
    Arrays.sort( files, ( a, b ) -> {
      long ta = stamp( a );
      long tb = stamp( b );
      return ta != tb ? Long.compare( ta, tb ) : a.getName().compareTo( b.getName() );
    } );
    return files;
  }

  private static long stamp( File file )
  {
    String name = file.getName();
    try
    {
      return Long.parseLong( name.substring( 0, name.indexOf( '_' ) ) );
    }
    catch( NumberFormatException e )
    {
      return Long.MAX_VALUE;
    }
  }

  public Message receive() throws IOException
  {
    if( number.length() > 0 )
    {
      throw new IOException( "Not a server connection" );
    }
    while( true )
    {
      synchronized( this )
      {
        for( File file : waiting() )
        {
          byte[] data;
          try
          {
            data = Files.readAllBytes( file.toPath() );
            Files.delete( file.toPath() );
          }
          catch( java.nio.file.NoSuchFileException e )
          {
            continue;
          }
          String name = file.getName();
          Sms message = new Sms();
          message.setAddress( PREFIX + name.substring( name.indexOf( '_' ) + 1 ) + ":" + port );
          message.setPayloadData( data );
          return message;
        }
      }
      try
      {
        Thread.sleep( POLL_MILLIS );
      }
      catch( InterruptedException e )
      {
        throw new InterruptedIOException( "receive interrupted" );
      }
    }
  }

  public void setMessageListener( MessageListener listener ) throws IOException
  {
    if( number.length() > 0 )
    {
      throw new IOException( "Not a server connection" );
    }
    watcher = null;
    if( listener == null )
    {
      return;
    }
    Thread thread = new Thread( () -> watch( listener ), "sms watcher :" + port );
    thread.setDaemon( true );
    watcher = thread;
    thread.start();
  }

  /** Tells the listener once for each file that appears in the folder. */
  private void watch( MessageListener listener )
  {
    Set<String> told = new HashSet<>();
    while( watcher == Thread.currentThread() )
    {
      Set<String> present = new HashSet<>();
      for( File file : waiting() )
      {
        present.add( file.getName() );
        if( told.add( file.getName() ) )
        {
          listener.notifyIncomingMessage( this );
        }
      }
      told.retainAll( present );
      try
      {
        Thread.sleep( POLL_MILLIS );
      }
      catch( InterruptedException e )
      {
        return;
      }
    }
  }

  /**
   * This only stops the listener's polling thread, so sends and receives here still work after
   * close. In JSR 120, calls on a closed connection throw IOException, and a receive blocked at
   * close ends with InterruptedIOException.
   */
  public void close()
  {
    watcher = null;
  }

  /** A binary SMS. */
  private static final class Sms implements BinaryMessage
  {
    private String address;

    private byte[] data;

    public String getAddress()
    {
      return address;
    }

    public void setAddress( String address )
    {
      this.address = address;
    }

    public byte[] getPayloadData()
    {
      return data;
    }

    public void setPayloadData( byte[] data )
    {
      this.data = data;
    }
  }
}
