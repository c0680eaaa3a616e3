package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Lists outbox messages and handles Send, Delete, Move to Draft, Detail and Back. Sending runs on
 * its own thread through run().
 */
public final class OutboxScreen3 extends ScrollableMenu implements Reloadable, Runnable {
    private MenuItem
            sendButton = new MenuItem(0, 0, "Send", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039"),
            deleteButton = new MenuItem(0, 0, "Delete", "ဖ်က္မည္"),
            moveToDraftButton = new MenuItem(0, 0, "Move to Draft",
                    "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101b\u1014\u1039"),
            detailButton = new MenuItem(0, 0, "Message Detail", "စာအေသးစိတ္"),
            backButton = new MenuItem(0, 0, "Back", "ျပန္ထြက္မည္");

    private static final String[] titles = {"\u1015\u102d\u102f\u103f\u101b\u1014\u1039", "Outbox"};
    private Image sentIcon, pendingIcon;
    private java.util.Vector messages;
    private Message pendingMessage;

    public OutboxScreen3(Display display, MainMenuForm parent, TextRenderer renderer) {
        super(titles, display, parent, renderer, 0);
        try {
            Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            // Both icons are cut from one sheet. On IOException they stay null.
            sentIcon = Image.createImage(icons, 2, 49, 12, 13, 0);
            pendingIcon = Image.createImage(icons, 18, 51, 13, 11, 0);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        reloadMessages();
        selectedIndex = 0;
        addCommand(sendButton);
        addCommand(deleteButton);
        addCommand(moveToDraftButton);
        addCommand(detailButton);
        addCommand(backButton);
        setMenuHeader(new String[]{"\u1015\u102d\u102f\u103f\u101b\u1014\u1039\u1019\u103d", "From Outbox"});
        setListener(this);
    }

    public final void reloadMessages() {
        clearItems();
        java.util.Vector v = MessageStore.getOutbox();
        int i, n = v.size();
        for (i = 0; i < n; i++) {
            Message m = (Message) v.elementAt(i);
            // Flag "1" shows sentIcon; any other flag shows pendingIcon.
            addItemStrings(m.flag.equals("1") ? sentIcon : pendingIcon, m.toDisplayParts());
        }
        messages = v;
        // keep the selection inside the reloaded list
        if (selectedIndex >= n) {
            selectedIndex = n > 0 ? n - 1 : 0;
        }
    }

    /**
     * Runs on the thread started by Send. Flag "1" is saved and the list reloaded before the
     * network call, so the list reflects the new flag during sending. After a successful send
     * the outbox record is deleted, then the flag is set to "-1".
     */
    public final void run() {
        // Taken at once, so a later Send cannot swap the message this thread sends.
        Message pendingMessage = this.pendingMessage;
        // Captured up front for the failure alert.
        String recipient = pendingMessage.title;
        try {
            pendingMessage.flag = "1";
            MessageStore.updateOutbox(pendingMessage);
            reloadMessages();
            SendTask.send(recipient, pendingMessage.body);
            MessageStore.deleteRecord("rOutBox", pendingMessage.recordId);
            pendingMessage.flag = "-1";
            MessageStore.addSent(pendingMessage);
            reloadMessages();
        } catch (IllegalArgumentException iae) {
            // Every failure path resets the flag to "0" and saves, so the message stays sendable.
            // The IOException alert returns to this screen; the others return to parent.
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            AlertHelper.showAlert("ERROR", "Your custom port is out of range.. \nPlease change your port number",
                    1, parentDisplayable, display);
        } catch (SecurityException se) {
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            AlertHelper.showAlert("ERROR", "PERMISSION VIOLATION: You are not allowed to send this message",
                    1, parentDisplayable, display);
        } catch (IOException ioe) {
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            AlertHelper.showAlert("SEND FAILED", "Sending Message to "
                    + recipient + " failed...", 1, this, display);

        } catch (Exception e) {
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            AlertHelper.showAlert("SEND FAILED", e.getMessage(),
                    1, parentDisplayable, display);
        }
    }

    private Object selectedItem() {
        return messages.elementAt(selectedIndex);
    }

    public final void onItemSelected(MenuItem c) {
        int nMsgs;
        try {
            // messages is null until the first load. Treating it as empty blocks every command but
            // Back.
            nMsgs = messages.size();

        } catch (NullPointerException npe) {
            nMsgs = 0;
        }

        if (c.equals(backButton)) {
            try {
                ((MainMenuForm) parentDisplayable).refresh();
            } catch (Exception e) {
            } finally {
                goBack();
            }

        } else if (c.equals(detailButton) && nMsgs > 0) {
            Message msg = (Message) selectedItem();
            DetailScreen detail = new DetailScreen(display, this, msg, "To");
            detail.show();

        } else if (c.equals(sendButton) && nMsgs > 0) {
            pendingMessage = (Message) selectedItem();
            new Thread(this).start();
            show();

        } else if (c.equals(deleteButton) && nMsgs > 0) {
            Message m = (Message) selectedItem();
            MessageStore.deleteRecord("rOutBox", m.recordId);
            reloadMessages();
            show();

        } else if (c.equals(moveToDraftButton) && nMsgs > 0) {
            Message m = (Message) selectedItem();
            MessageStore.deleteRecord("rOutBox", m.recordId);
            // The outbox record is deleted first. The id and flag of the deleted record are
            // cleared before the message is stored as a draft.
            m.recordId = -1;
            m.flag = "-1";
            MessageStore.saveDraft(m);
            reloadMessages();
            show();
        }
    }
}
