/*
 * Builds a read-only text screen that holds fixed contact lines joined by newlines and has a
 * single Back soft key. The screen registers itself as the listener for its own commands, and any
 * selection returns to the parent screen.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Shows the customer care contact details.
 */ 
public final class AboutScreen extends TextEditorCanvas {

   private MenuItem backCommand = new MenuItem( 0, 0, "Back", "\u103B\u1015\u1014\u1039\u1011\u103C\u1000\u1039\u1019\u100A\u1039");

   public AboutScreen( Display display, Displayable parent, TextRenderer renderer ) {
      super( sm3.mText[7], display, parent, renderer, true );

      StringBuffer buf = new StringBuffer();
      
      buf.append( "Example Customer Care & Service" );
      buf.append("\n");
      buf.append("Tel: ++ 00-0-000000");
      buf.append("\n");
      buf.append("care@support.example");
      buf.append("\n");
      buf.append("www.support.example");
      appendText( buf.toString());

      setSoftKey( backCommand );

      // Must follow setSoftKey, which creates the status bar that setStatusBarStyle writes to.
      setStatusBarStyle( 1 );
      setListener( this );
   }

   /**
    * The chosen item is not checked, because Back is the only command this screen registers.
    */
   public final void onItemSelected( MenuItem c ) {
      goBack();
   }

}
