/*
 * Lists sent messages from MessageStore2 with one sent icon per row, and offers view, forward,
 * delete, detail and back through the item menu, with view as the default. reload rebuilds the
 * rows and keeps the selection in range, and other commands pass the chosen message to the next
 * screen through sm3.myMsg. Unlike the inbox, viewing here neither marks a message nor saves it.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class SentBoxScreen extends ListScreen implements Reloadable {

   private MenuItem viewCommand = new MenuItem( 0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
   private MenuItem forwardCommand = new MenuItem( 0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
   private MenuItem deleteCommand = new MenuItem( 0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
   private MenuItem detailCommand = new MenuItem( 0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
   private MenuItem backCommand = new MenuItem( 0, 0, "Back", "\u103B\u1015\u1014\u1039\u1011\u103C\u1000\u1039\u1019\u100A\u1039");

   private Image sentIcon;

   private Vector messages;

   public SentBoxScreen( Display display, MainMenu parent, TextRenderer renderer ) {
      super( sm3.mText[5], display, parent, renderer, 0);
      try{
         Image icons = Image.createImage( sm3.CONST_STR_IMG_ICONS );
         // The sent icon is the 16x16 cell at column 1, row 1 of the icon sheet.
         sentIcon = Image.createImage( icons, 16, 16, 16, 16, 0 );
      } catch(IOException em) {
         em.printStackTrace();
      }

      reload();
      // Set after reload so the list always starts on the first row.
      selectedIndex = 0;
      // The first addItemCommand creates the item menu that setMenuHeader and setListener below
      // rely on.
      addItemCommand( viewCommand );
       addItemCommand( forwardCommand );
      addItemCommand( deleteCommand );
      addItemCommand( detailCommand );

      addItemCommand( backCommand );

      setMenuHeader( new String[] { "\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items" });
      defaultCommand = viewCommand;
      setListener( this );
   }

   public final void reload() {
      clearItems();
      Vector msgs = MessageStore2.getSentBox();

      int size = msgs.size();
      for( int i=0; i<size; i++ ) {
         Message msg = (Message)msgs.elementAt( i );
         addItem( sentIcon, msg.toDisplayParts() );
     
      }

      messages = msgs;
      // Keeps the selection in range. For example, with 3 rows and index 2, a delete leaves 2 rows
      // and the index becomes 1; an empty list gives 0.
      if( selectedIndex >= size )
         selectedIndex = size > 0 ? size - 1 : 0;
      repaint();
   }

   private Object selectedMessage() {
      // Has no bounds check, so each caller first checks that size > 0.
      return messages.elementAt( selectedIndex );
   }

   public final void onItemSelected( MenuItem c ) {
      int size = 0;
      // If messages is null, size stays 0 and only Back acts.
      try { size = messages.size(); } catch(NullPointerException emm) {}

      if( c.equals( viewCommand ) && size > 0 ) {
         Message msg = (Message)selectedMessage();
         // openedFrom 3 marks a message viewed from this list.
         msg.openedFrom = 3;
         sm3.myMsg = msg;
         String[] header = {"\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items"};
         (new MessageViewScreen( display, this, renderer, false, header )).show();
      }
      else if( c.equals( deleteCommand ) && size > 0 ) {
         // Deletes from "rSentBox" by recordId, then reloads, and show makes this screen current
         // again.
         MessageStore2.deleteRecord( "rSentBox", ((Message)selectedMessage()).recordId );
         reload();
         show();
      }
      else if( c.equals( forwardCommand ) && size > 0 ) {
         // Unlike the inbox, forwarding here sets neither replyState nor openedFrom.
         Message msg = (Message)selectedMessage();
         msg.prepareForward();
         sm3.myMsg = msg;
         new ComposeForm( display, this, renderer ).show();
      }

      else if( c.equals( detailCommand ) && size > 0 ) {
         // The detail screen gets "To", where the inbox passes "From".
         Message msg = (Message)selectedMessage();
         (new DetailScreen( display, this, msg, "To" )).show();
      } else if( c.equals( backCommand )) {
         try{
            // If returnScreen is not a MainMenu, the cast throws and the catch returns, but the
            // finally block still calls returnToParent.
            MainMenu mainMenu = (MainMenu)returnScreen;
            mainMenu.reload();
         }catch(Exception em) { return; }
         finally{
            returnToParent();
         }
      }
   }

}
