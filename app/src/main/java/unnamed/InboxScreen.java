/*
 * Shows the stored inbox as a list and runs the chosen menu command on the selected message.
 * reload reads MessageStore.getInbox, adds one row per message with a read or unread icon plus an
 * optional replied or forwarded icon, and keeps the same vector so selectedIndex picks the
 * matching message. onItemSelected acts on that message: View marks it read and saves it, Reply
 * and Forward prepare it and open a compose screen, Delete removes it and reloads, and Back
 * refreshes the main menu before leaving. The chosen message reaches the next screen through
 * sm3.myMsg.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class InboxScreen extends ItemListScreen implements Reloadable {
    private MenuItem viewCommand = null;
    private MenuItem replyCommand = null;
    private MenuItem forwardCommand = null;
    private MenuItem deleteCommand = null;
    private MenuItem detailCommand = null;
    private MenuItem backCommand = null;
    private Image readIcon = null;
    private Image unreadIcon = null;
    private Image repliedIcon = null;
    private Image forwardedIcon = null;
    private Vector messages = null;

    public InboxScreen(Display display, MainMenuScreen mainMenu, TextRenderer font) {
        super(sm3.mText[2], display, mainMenu, font, 1);
        this.viewCommand = new MenuItem(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
        this.replyCommand = new MenuItem(0, 0, "Reply", "\u1005\u102c\u103b\u1015\u1014\u1039\u1019\u100a\u1039");
        this.forwardCommand = new MenuItem(0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
        this.deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
        this.detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
        this.backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

        try {
            // Each icon is a 16x16 cell cut from one sheet; if the sheet fails to load, all four
            // icon fields stay null.
            Image image = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            this.readIcon = Image.createImage(image, 16, 32, 16, 16, 0);
            this.unreadIcon = Image.createImage(image, 0, 32, 16, 16, 0);
            this.repliedIcon = Image.createImage(image, 32, 16, 16, 16, 0);
            this.forwardedIcon = Image.createImage(image, 32, 32, 16, 16, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not loading succeeded, so the full sheet can be collected once the
            // cells are copied.
            System.gc();
        }

        // Rows and messages are filled before the commands are added; selection then starts at the
        // first row.
        this.reload();
        this.selectedIndex = 0;
        this.addCommand(this.viewCommand);
        this.addCommand(this.replyCommand);
        this.addCommand(this.forwardCommand);
        this.addCommand(this.deleteCommand);
        this.addCommand(this.detailCommand);
        this.addCommand(this.backCommand);
        this.setMenuHeader(new String[]{"\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox"});
        this.defaultCommand = this.viewCommand;
        this.backKeyCommand = this.backCommand;
        this.setListener(this);
    }

    public final void reload() {
        this.clearItems();
        Vector inboxMessages = MessageStore.getInbox();
        int messageCount = inboxMessages.size();
        for (int i = 0; i < messageCount; ++i) {
            Message record = (Message) inboxMessages.elementAt(i);
            // replyState 1 gives the replied icon, 2 the forwarded icon, and any other value no
            // second icon.
            Image icon = switch (record.replyState) {
                case 1 -> repliedIcon;
                case 2 -> forwardedIcon;
                default -> null;
            };
            // Only a status of exactly "1" counts as read; any other value shows the unread icon.
            this.addItem(record.status.equals("1") ? this.readIcon : this.unreadIcon, icon, record.toDisplayParts());
        }

        // Assigned after the rows are built, so row i and messages element i are the same message.
        this.messages = inboxMessages;
        // Keeps the selection in range after a shrink: with 3 messages an index of 5 becomes 2,
        // and an empty inbox gives 0.
        if (this.selectedIndex >= messageCount) {
            this.selectedIndex = messageCount > 0 ? messageCount - 1 : 0;
        }
        this.repaint();
    }

    /**
     * Callers must check that the message count is above 0, so selectedIndex is a valid index.
     */
    private Object selectedMessage() {
        return this.messages.elementAt(this.selectedIndex);
    }

    public final void onItemSelected(MenuItem menuItem) {
        int messageCount = 0;

        // If messages is null the count stays 0, so only Back has any effect.
        try {
            messageCount = this.messages.size();
        } catch (NullPointerException ignored) {
        }

        if (menuItem.equals(this.viewCommand) && messageCount > 0) {
            Message selectedMessage = (Message) this.selectedMessage();
            // The message is marked read and saved to "rInbox" before the view opens, so the next
            // reload shows the read icon.
            selectedMessage.flag = "-1";
            selectedMessage.status = "1";
            selectedMessage.openedFrom = 1;
            sm3.myMsg = selectedMessage;
            MessageStore.saveMessageTo(selectedMessage, "rInbox");
            String[] header = new String[]{"\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox"};
            MessageViewScreen view = new MessageViewScreen(display, this, renderer, false, header);
            view.show();
        } else if (menuItem.equals(this.backCommand)) {
            // A failed cast or refresh is ignored; finally still returns to the parent.
            try {
                ((MainMenuScreen) this.parentDisplayable).reload();
            } catch (Exception ignored) {
            } finally {
                this.goBack();
            }
        } else if (menuItem.equals(this.detailCommand) && messageCount > 0) {
            Message record = (Message) this.selectedMessage();
            DetailScreen detail = new DetailScreen(this.display, this, record, "From");
            detail.show();
        } else if (menuItem.equals(this.replyCommand) && messageCount > 0) {
            Message selectedMessage = (Message) this.selectedMessage();
            selectedMessage.prepareReply();
            // Set on the in-memory message only, matching the replied icon chosen in reload.
            selectedMessage.replyState = 1;
            selectedMessage.openedFrom = 1;
            sm3.myMsg = selectedMessage;
            NewMessageScreen newMessage = new NewMessageScreen(this.display, this, renderer);
            newMessage.show();
        } else if (menuItem.equals(this.forwardCommand) && messageCount > 0) {
            Message selectedMessage = (Message) this.selectedMessage();
            selectedMessage.prepareForward();
            selectedMessage.replyState = 2;
            selectedMessage.openedFrom = 1;
            sm3.myMsg = selectedMessage;
            NewMessageScreen newMessage = new NewMessageScreen(this.display, this, renderer);
            newMessage.show();
        } else if (menuItem.equals(this.deleteCommand) && messageCount > 0) {
            // Deletes by record id, then rebuilds the list from the store and shows it again so
            // the row disappears.
            MessageStore.deleteRecord("rInbox", ((Message) this.selectedMessage()).recordId);
            this.reload();
            this.show();
        }
    }
}
