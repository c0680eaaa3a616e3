/*
 * Lists the sent messages from MessageStore.getSentBox, one row each with a 16x16 icon, and offers
 * View, Forward, Delete, Message Detail and Back. reload rebuilds the rows and the messages vector
 * together, so a row's index also indexes its Message for selectedMessage. reload runs at
 * construction and after a delete, and other screens can call it through Reloadable.
 * onItemSelected acts on the chosen command, runs the message commands only when messages exist,
 * and passes the selected Message on through sm3.myMsg or as a constructor argument.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class SentItemsScreen extends ItemListScreen implements Reloadable {
    private MenuItem viewCommand = null;
    private MenuItem forwardCommand = null;
    private MenuItem deleteCommand = null;
    private MenuItem detailCommand = null;
    private MenuItem backCommand = null;

    private Image icon = null;

    private Vector messages = null;

    public SentItemsScreen(Display display, MainMenuScreen mainMenu, TextRenderer font) {
        super(sm3.mText[5], display, mainMenu, font, 0);
        this.viewCommand = new MenuItem(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
        this.forwardCommand = new MenuItem(0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
        this.deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
        this.detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
        this.backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

        try {
            Image image = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            // Cuts the 16-pixel square at x 16, y 16 of the icons image with no transform. If
            // loading fails, icon stays null and rows are added without it.
            this.icon = Image.createImage(image, 16, 16, 16, 16, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.reload();
        // The selection is reset to the first row after reload has clamped it.
        this.selectedIndex = 0;
        this.addCommand(this.viewCommand);
        this.addCommand(this.forwardCommand);
        this.addCommand(this.deleteCommand);
        this.addCommand(this.detailCommand);
        this.addCommand(this.backCommand);
        this.setMenuHeader(new String[]{"\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items"});
        // View is the default action, and the back key maps to Back.
        this.defaultCommand = this.viewCommand;
        this.backKeyCommand = this.backCommand;
        this.setListener(this);
    }

    public final void reload() {
        this.clearItems();
        Vector sentMessages = MessageStore.getSentBox();
        int count = sentMessages.size();
        for (int i = 0; i < count; ++i) {
            Message record = (Message) sentMessages.elementAt(i);
            this.addImageItem(this.icon, record.toDisplayParts());
        }

        this.messages = sentMessages;
        // Clamps the selection after the list shrinks: with 3 messages and row 2 selected,
        // deleting one leaves count 2 and selects row 1. An empty list selects 0.
        if (this.selectedIndex >= count) {
            this.selectedIndex = count > 0 ? count - 1 : 0;
        }
        this.repaint();
    }

    private Object selectedMessage() {
        return this.messages.elementAt(this.selectedIndex);
    }

    public final void onItemSelected(MenuItem menuItem) {
        int messageCount = 0;

        // If messages is still null, messageCount stays 0, so only Back takes effect.
        try {
            messageCount = this.messages.size();
        } catch (NullPointerException ignored) {
        }

        if (menuItem.equals(this.viewCommand) && messageCount > 0) {
            Message record = (Message) this.selectedMessage();
            // Marks the message as opened from this list before it becomes the shared current
            // message; SaveMessageScreen checks openedFrom.
            record.openedFrom = 3;
            sm3.myMsg = record;
            String[] header = new String[]{"\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items"};
            MessageViewScreen view = new MessageViewScreen(this.display, this, this.renderer, false, header);
            view.show();
        } else if (menuItem.equals(this.deleteCommand) && messageCount > 0) {
            // Deletes by the message's record id from "rSentBox", then reload rebuilds the rows
            // and clamps the selection before the screen is shown again.
            MessageStore.deleteRecord("rSentBox", ((Message) this.selectedMessage()).recordId);
            this.reload();
            this.show();
        } else if (menuItem.equals(this.forwardCommand) && messageCount > 0) {
            Message record = (Message) this.selectedMessage();
            // prepareForward is called on the selected Message itself, which then becomes
            // sm3.myMsg for the new NewMessageScreen.
            record.prepareForward();
            sm3.myMsg = record;
            NewMessageScreen screen = new NewMessageScreen(this.display, this, this.renderer);
            screen.show();
        } else if (menuItem.equals(this.detailCommand) && messageCount > 0) {
            Message record = (Message) this.selectedMessage();
            // DetailScreen receives "To" as its label.
            DetailScreen detail = new DetailScreen(this.display, this, record, "To");
            detail.show();
        } else if (menuItem.equals(this.backCommand)) {
            try {
                ((MainMenuScreen) this.parentDisplayable).reload();
            } catch (Exception ignored) {
            } finally {
                // goBack runs in finally, so the screen is left even if the previous screen is not
                // a MainMenuScreen.
                this.goBack();
            }
        }
    }
}
