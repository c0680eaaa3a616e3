/*
 * Shows lines of text with one OK soft key. When OK is chosen it returns to the screen it came
 * from, reloading that screen first when it is a MainMenu. The constructor that takes any
 * Displayable also constructs a RingtonePlayer from the configured ringtone option.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class AlertScreen extends OptionSelectScreen {

   private MenuItem okCommand = new MenuItem( 0, 0, "OK", "OK");

   public AlertScreen( String title, String[] lines, Display display, MainMenu parent, TextRenderer renderer ) {
      super( lines, display, parent, renderer );

      setSoftKey( okCommand );

      setStatusBarStyle( 1 );
      setListener( this );

   }
   
   public AlertScreen( String title, String[] lines, Display display, Displayable parent, TextRenderer renderer ) {
      super( lines, display, parent, renderer );

      new RingtonePlayer(sm3.options.ringtone);
      
      setSoftKey( okCommand );

      setStatusBarStyle( 1 );
      setListener( this );

   }

   public final void show() {
      display.setCurrent( this );
   }

   public final void returnToParent() {
      // If returnScreen is not a MainMenu, the cast throws and the catch returns. The finally
      // block still runs, so the display goes back to returnScreen either way, and only a MainMenu
      // parent is reloaded first.
      try {
         MainMenu mainMenu = (MainMenu)returnScreen;
         mainMenu.reload();
      } catch(Exception em) { return; }
      finally {
         display.setCurrent( returnScreen );
      }
   }

   /**
    * Keys reported through onKeySelected are ignored on this screen.
    */
   public final void onKeySelected( int key ) {}

   public final void onItemSelected( MenuItem c ) {
       returnToParent();
   }

}
