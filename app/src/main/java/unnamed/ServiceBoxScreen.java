/*
 * List screen for service messages, with view, delete, detail and back item commands. reload
 * fetches a fresh Vector, builds one row per message with a read or unread icon, and clamps the
 * selection. View marks the message read and saves it before opening MessageViewScreen. Delete
 * removes the record by id and rebuilds the list. Back rebuilds MainMenu, so its counts update,
 * and then returns.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Lists the messages from MessageStore2.getService, stored as "rService". Rows follow the Vector
 * order, so selectedIndex indexes messages directly.
 */
public final class ServiceBoxScreen extends ListScreen {

    /**
     * Tiles at y 32 on the shared sheet. Both stay null if it fails to load.
     */
    private Image readIcon;
    private Image unreadIcon;
    /**
     * Snapshot from the last reload. It is replaced together with the rows, so selectedIndex
     * points at the right message.
     */
    private Vector messages;
    private MenuItem viewCommand = new MenuItem(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
    private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
    private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

    public ServiceBoxScreen(Display display, MainMenu mainMenu, TextRenderer renderer) {
        super(sm3.mText[3], display, mainMenu, renderer,0);

        try {
            Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            readIcon = Image.createImage(icons, 16, 32, 16, 16, 0);
            unreadIcon = Image.createImage(icons, 0, 32, 16, 16, 0);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            System.gc();
        }
        // Fills the rows first, then forces the selection to the first row.
        reload();
        selectedIndex = 0;
        this.addItemCommand(viewCommand);
        this.addItemCommand(deleteCommand);
        this.addItemCommand(detailCommand);
        this.addItemCommand(backCommand);
        // The command used when an item is chosen directly.
        this.defaultCommand = viewCommand;
        String[] header = {"[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d", "From [i] Service"};
        this.setMenuHeader(header);
        this.setListener(this);
    }

    public final void reload() {
        this.clearItems();
        Vector msgs = MessageStore2.getService();
        int count = msgs.size();
        for (int i = 0; i < count; i++) {
            Message item = (Message) msgs.elementAt(i);
            // A status of "1" shows as read; any other value shows as unread.
            this.addItem(item.status.equals("1") ? readIcon : unreadIcon, item.toDisplayParts());
        }
        messages = msgs;
        // For example, with selection 4 and four messages left, the selection moves to 3. An empty
        // list gives 0.
        if (selectedIndex >= count)
            selectedIndex = count > 0 ? count - 1 : 0;
        repaint();
    }

    /**
     * Throws on an empty list; each caller checks messageCount first.
     */
    private Object selectedMessage() {
        return messages.elementAt(selectedIndex);
    }

    public final void onItemSelected(MenuItem com) {
        int messageCount;
        // A null messages counts as 0, so no command touches it.
        try {
            messageCount = messages.size();
        } catch (NullPointerException e) {
            messageCount = 0;
        }
        if (com.equals(viewCommand) && (messageCount > 0)) {
            Message message = (Message) selectedMessage();
            // Status "1" is what reload shows as read. openedFrom 5 marks the origin, and
            // sm3.myMsg now refers to this same stored object.
            message.flag = "-1";
            message.status = "1";
            message.openedFrom = 5;
            sm3.myMsg = message;
            // Saves the read state to rService before viewing, so the unread count drops when Back
            // rebuilds MainMenu.
            MessageStore2.saveMessage(message,"rService");            
            String[] header = {"[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d", "From [i] Service"};
            MessageViewScreen view = new MessageViewScreen(display, this, renderer, true, header);
            view.show();
        } else if (com.equals(backCommand)) {
            try {
                // A cast or reload failure is ignored, and the finally block returns to the parent
                // either way.
                MainMenu mainMenu = (MainMenu) returnScreen;
                mainMenu.reload();
            } catch (Exception e) {                			
            } finally {
                returnToParent();
            }
        } else if (com.equals(detailCommand) && (messageCount > 0)) {
            Message message = (Message) selectedMessage();
            DetailScreen ds = new DetailScreen(display, this, message, "From");
            ds.show();
        } else if (com.equals(deleteCommand) && (messageCount > 0)) {
            // Deletes by recordId, then reload rebuilds the rows and clamps the selection before
            // the screen is shown again.
            MessageStore2.deleteRecord("rService", ((Message) selectedMessage()).recordId);
            this.reload();
            this.show();
        }

    }
}
