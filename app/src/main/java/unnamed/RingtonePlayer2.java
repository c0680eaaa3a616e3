/*
 * Plays one of three bundled MP3 ringtones chosen by a 1-based id, where 0 means silent and
 * nothing is loaded or played. The constructor creates and prefetches the player; playLoop sets
 * the loop count and starts it.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class RingtonePlayer2 {

   private int ringtoneId;
   private Player player;
   /**
    * Indexed by id - 1, so id 1 is the first file. An id above 3 throws inside the try, and the
    * error is printed.
    */
   private String[] ringtones = { "mail.mp3", "woman.mp3", "baby.mp3" };

   public RingtonePlayer2( int ringtoneId ) {
      this.ringtoneId = ringtoneId;
      if( ringtoneId != 0 )
         loadRingtone( ringtoneId );
   }

   private void loadRingtone( int id ) {
      try {
         // Closes any earlier player before replacing it.
         if( player != null )
            player.close();
         StringBuffer path = new StringBuffer();

         path.append( "/ringtones/" );
         path.append( ringtones[ id - 1 ] );
         player = Manager.createPlayer( getClass().getResourceAsStream( path.toString()), "audio/mpeg");

         VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
         // Raises the level to the maximum of 100 only when the control is not muted.
         if( !vc.isMuted() )
            vc.setLevel( 100 );

         // Prefetching here lets a later start begin with less delay.
         player.prefetch();
      } catch(Exception em) {
         em.printStackTrace();
      }
      ringtoneId = id;
   }
   public final void playLoop( int loopCount ) {
      if( ringtoneId == 0 )
         return;
      try {
         if( ringtoneId != sm3.options.ringtone ) {
            loadRingtone( ringtoneId );
         }
         player.setLoopCount( loopCount );
         player.start();
      } catch(Exception e) { e.printStackTrace(); }
   }

}
