/*
 * Lists service messages, showing a read icon for status "1" and an unread icon otherwise. reload
 * rebuilds the rows and the messages vector from the "rService" store in the same order, and
 * clamps the selection. View marks the selected message read, writes it back to "rService", makes
 * it the shared sm3.myMsg and opens MessageViewScreen over this list. Delete removes the record by
 * id and reloads. Back refreshes the main menu so its unread Service count is current.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class ServiceForm extends ScrollableMenu {
  private Image readIcon;
  private Image unreadIcon;

  private Vector messages;

  private MenuItem viewCommand = new MenuItem(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
  private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
  private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
  private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

  private static String[] titles = {
     "[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069", "[i] Service"
  };

  public ServiceForm(Display display,
                     MainMenuForm previous,
                     TextRenderer renderer) {
     super(titles, display, previous, renderer, 0);

     try {
        Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);

        // get icon
        readIcon = Image.createImage(icons, 18, 34, 12, 12, 0);
        unreadIcon = Image.createImage(icons, 2, 38, 12, 8, 0);
     } catch (IOException e) {
        e.printStackTrace();
     } finally {
        System.gc();    // garbage collection
     }

     // reload clamps the selection, and selectedIndex is then reset so the list opens on the first
     // message.
     reload();
     selectedIndex = 0;

     addCommand(viewCommand);
     addCommand(deleteCommand);
     addCommand(detailCommand);

     addCommand(backCommand);
     defaultCommand = viewCommand;

     setMenuHeader(new String[] {
        "[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d", "From [i] Service"});
     setListener(this);
  }

  public final void reload() {
     clearItems();
     Message m;
     Vector loaded = MessageStore.getService();
     for (int i = 0, j = loaded.size(); i < j; i++) {
        m = (Message)(loaded.elementAt(i));
        // Status "1" marks a message already viewed; onItemSelected sets it on View.
        if (m.status.equals("1")) {
           addItemStrings(readIcon, m.toDisplayParts());
        } else {
           addItemStrings(unreadIcon, m.toDisplayParts());
        }
     }
     // messages is assigned after the rows are built, so row i and element i are the same message.
     messages = loaded;
     // Example: with index 4 selected and 4 messages left after a delete, the selection becomes 3;
     // with none left it becomes 0.
     if (selectedIndex >= loaded.size()) {
        selectedIndex = loaded.size() > 0 ? loaded.size() - 1 : 0;
     }

     repaint();
  }

  /**
   * The caller must ensure messages is not empty; onItemSelected checks size > 0 first.
   */
  private Object selectedMessage() {
     return messages.elementAt(selectedIndex);
  }

  public final void onItemSelected(MenuItem cmd) {
     int size = 0;
     try {
        // If messages is null, size stays 0, which turns off View, Delete and Detail while Back
        // still works.
        size = messages.size(); // used in all commands
     } catch (NullPointerException e) {
     }
     if (cmd.equals(viewCommand) && size > 0) {
        // pass selected message to the viewer
        Message m = (Message)selectedMessage();

        // set to read
        m.flag = "-1";
        m.status = "1";
        // openedFrom 5 records that the message came from this list; of the values used,
        // ComposeScreen tests only for 2.
        m.openedFrom = 5;

       // The read state is written to "rService" before the viewer opens, so a later reload shows
       // the read icon and refresh lowers the main menu's count.
       sm3.myMsg = m;

        // mark record: read
        MessageStore.saveMessageTo(m, "rService");

        String[] header = new String[] {
           "[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d", "From [i] Service"
        };
        // The viewer gets this list as its previous screen and the "From [i] Service" header.
        MessageViewScreen view = new MessageViewScreen(display, this, renderer, true, header);
        view.show();
     } else if (cmd.equals(backCommand)) {
        /** Back */
        try {
           ((MainMenuForm)parentDisplayable).refresh();
        } catch (Exception e) {
        } finally {
           // goBack runs even if the parent cast or refresh throws.
           goBack();  // finally: go back
        }
     } else if (cmd.equals(detailCommand) && size > 0) {
        /** Message Detail */
        Message m = (Message)selectedMessage();
        DetailScreen detail = new DetailScreen(display, this, m, "From");
        detail.show();
     } else if (cmd.equals(deleteCommand) && size > 0) {
        /** Delete */
        MessageStore.deleteRecord("rService",
                                   ((Message)selectedMessage()).recordId);
        // The list is rebuilt from the store and shown again, so the deleted row disappears and
        // the selection is clamped.
        reload();
        show();
     }
  }
}
