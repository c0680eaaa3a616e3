package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Shows the customer care contact details.
 */ 
public final class AboutScreen extends TextScreen {

   private MenuCommand backCommand = new MenuCommand( 0, 0, "Back", "\u103B\u1015\u1014\u1039\u1011\u103C\u1000\u1039\u1019\u100A\u1039");

   public AboutScreen( Display display, Displayable parent, AppContext f_context ) {
      super( sm3.mText[7], display, parent, f_context, true );

      StringBuffer buf = new StringBuffer();
      
      buf.append( "Example Customer Care & Service" );
      buf.append("\n");
      buf.append("Tel: ++ 00-0-000000");
      buf.append("\n");
      buf.append("care@support.example");
      buf.append("\n");
      buf.append("www.support.example");
      setText( buf.toString());

      addCommand( backCommand );

      // Must follow addCommand, which creates the command bar that setSelection writes to.
      setSelection( 1 );
      setListener( this );
   }

   /**
    * Back is the only command added, so any command returns to the parent screen.
    */
   public final void onCommand( MenuCommand c ) {
      returnToParent();
   }

}
