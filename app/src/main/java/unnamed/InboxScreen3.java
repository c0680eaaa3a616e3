/*
 * Lists inbox messages from MessageStore2 with read or unread icons and reply or forward icons,
 * and offers view, reply, forward, delete, detail and back through the item menu, with view as the
 * default. reload rebuilds the rows from the store and keeps the selection in range. Before
 * MessageViewScreen or ComposeForm is shown, the chosen message is placed in the shared sm3.myMsg.
 * Viewing marks the message read and saves it back to "rInbox".
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class  InboxScreen3 extends ListScreen implements Reloadable {

   private MenuItem viewCommand = new MenuItem( 0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
   private MenuItem replyCommand = new MenuItem( 0, 0, "Reply", "\u1005\u102c\u103b\u1015\u1014\u1039\u1019\u100a\u1039");
   private MenuItem forwardCommand = new MenuItem( 0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
   private MenuItem deleteCommand = new MenuItem( 0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
   private MenuItem detailCommand = new MenuItem( 0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
   private MenuItem backCommand = new MenuItem( 0, 0, "Back", "\u103B\u1015\u1014\u1039\u1011\u103C\u1000\u1039\u1019\u100A\u1039");

   private Image readIcon, unreadIcon, repliedIcon, forwardedIcon;

   private Vector messages;

   public InboxScreen3( Display display, MainMenu parent, TextRenderer renderer ) {
     
      super( sm3.mText[2], display, parent, renderer, 1);
      try {
         // Cuts 16x16 cells from the icon sheet: read is column 1 row 2, unread column 0 row 2,
         // replied column 2 row 1, and forwarded column 2 row 2.
         Image icons = Image.createImage( sm3.CONST_STR_IMG_ICONS );
         readIcon = Image.createImage( icons, 16, 2*16, 16, 16, 0);
         unreadIcon = Image.createImage( icons, 0, 2*16, 16, 16, 0);
         repliedIcon = Image.createImage( icons, 2*16, 16, 16, 16, 0);
         forwardedIcon = Image.createImage( icons, 2*16, 2*16, 16, 16, 0);
      } catch(IOException em) {
         em.printStackTrace();
      } finally {
         // Requests collection so the full sheet, no longer referenced, can be reclaimed.
         System.gc();
      }

      reload();
      // Set after reload so the list always starts on the first row.
      selectedIndex = 0;

      
      // The first addItemCommand creates the item menu, so setMenuHeader and setListener must
      // follow these calls.
      addItemCommand( viewCommand );
      addItemCommand( replyCommand );
      addItemCommand( forwardCommand );
      addItemCommand( deleteCommand );
      addItemCommand( detailCommand );
      addItemCommand( backCommand );
      
      setMenuHeader( new String[] { "\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox" });
      defaultCommand = viewCommand;
      setListener( this );
   }

   /**
    * Rebuilds the rows from the stored inbox. replyState 1 shows the replied icon, 2 the forwarded
    * icon, and anything else none. A status of "1" shows the read icon.
    */
   public final void reload() {
      clearItems();
      Vector msgs = MessageStore2.getInbox();
      
      int size = msgs.size();
      for( int i=0; i<size; i++ ) {

         Message msg = (Message)msgs.elementAt( i );
         Image replyIcon;

         if( msg.replyState == 1 )
            replyIcon = repliedIcon;
         else if( msg.replyState == 2 )
            replyIcon = forwardedIcon;
         else replyIcon = null;
        
         Image readStateIcon;
         
         readStateIcon = (msg.status.equals("1")) ? readIcon : unreadIcon;
         
         addItem(readStateIcon,replyIcon , msg.toDisplayParts() );
      }

      // Clamps the selection. For example, with 5 rows and index 4, a delete leaves 4 rows and the
      // index moves to 3; an empty inbox gives 0.
      messages = msgs;
      if( selectedIndex >= size )
         selectedIndex = size > 0 ? size - 1 : 0;
      repaint();
   }

   /**
    * Has no bounds check of its own, so each caller first checks that size > 0.
    */
   private Object selectedMessage() {
      return messages.elementAt( selectedIndex );
   }

   public final void onItemSelected( MenuItem c ) {
      int size = 0;
      // If messages is still null, size stays 0 and every command except Back does nothing.
      try { size = messages.size(); } catch(NullPointerException emm) {}

      if( c.equals( viewCommand ) && size > 0 ) {
         Message msg = (Message)selectedMessage();
         // The message is marked read and saved before the view opens, so the stored copy shows
         // the read icon on the next reload.
         msg.flag = "-1";
         msg.status="1";

         // Inbox paths set openedFrom to 1; the sent list uses 3.
         msg.openedFrom = 1;

         sm3.myMsg = msg;

         MessageStore2.saveMessage( msg, "rInbox" );
         String[] header = {"\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox"};
         (new MessageViewScreen( display, this, renderer, false, header )).show();
      }
      else if( c.equals( backCommand ) ) {
         // As in AlertScreen, returnToParent sits in finally, so it runs even when returnScreen is
         // not a MainMenu.
         try {
            MainMenu mainMenu = (MainMenu)returnScreen;
            mainMenu.reload();
         } catch(Exception em) { return; }
         finally{
            returnToParent();
         }

      } else if( c.equals( detailCommand ) && size > 0 ) {
            Message msg = (Message)selectedMessage();
            (new DetailScreen( display, this, msg, "From" )).show();
      } else if( c.equals( replyCommand ) && size > 0 ) {
         Message msg = (Message)selectedMessage();
         msg.prepareReply();
         // replyState 1 later selects the replied icon, and 2 selects the forwarded icon.
         msg.replyState = 1;
         msg.openedFrom = 1;
         sm3.myMsg = msg;
         new ComposeForm( display, this, renderer ).show();
      } else if( c.equals( forwardCommand ) && size > 0 ) {
         Message msg = (Message)selectedMessage();
         
         msg.prepareForward();
         msg.replyState = 2;
         msg.openedFrom = 1;
         sm3.myMsg = msg;
         new ComposeForm( display, this, renderer ).show();
      } else if( c.equals( deleteCommand ) && size > 0 ) {
         // Deletes by recordId, then reload rebuilds and clamps the rows, and show makes this
         // screen current again.
         MessageStore2.deleteRecord( "rInbox", ((Message)selectedMessage()).recordId );
         reload();
         show();
      }
   }
   
}
