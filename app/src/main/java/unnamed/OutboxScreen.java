/*
 * Screen listing outbox messages from MessageStore, with sentIcon for flag "1" and pendingIcon
 * otherwise. Its commands send, delete, move to drafts, show details or go back, and
 * onItemSelected applies them to the message at selectedIndex in the messages Vector that reload
 * keeps. Sending runs run on a new thread: it marks the message, reloads, sends, and on success
 * moves the record from the outbox to Sent. On failure it sets flag "0" and shows an error alert.
 * Most store changes are followed by reload, so the rows and messages stay in step.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class OutboxScreen extends ItemListScreen implements Reloadable, Runnable
{
    /**
     * Icon coordinates of 0 give the command items no icon.
     */
    private MenuItem sendCommand = new MenuItem(0, 0, "Send", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
    private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
    private MenuItem moveToDraftCommand = new MenuItem(0, 0, "Move to Draft",
            "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101b\u1014\u1039");
    private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
    private Image sentIcon;
    private Image pendingIcon;
    private Vector messages;
    private Message pendingMessage;

    public OutboxScreen(final Display display, final MainMenuScreen parentDisplayable, final TextRenderer textRenderer)
    {
        super(sm3.mText[6], display, parentDisplayable, textRenderer, 0);
        
        try
        {
            final Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            this.sentIcon = Image.createImage(icons, 0, 48, 16, 16, 0);
            this.pendingIcon = Image.createImage(icons, 16, 64, 16, 16, 0);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        
        // reload fills the list and messages before the commands are added; selection then starts
        // at the first row.
        this.reload();
        super.selectedIndex = 0;
        this.addCommand(this.sendCommand);
        this.addCommand(this.deleteCommand);
        this.addCommand(this.moveToDraftCommand);
        this.addCommand(this.detailCommand);
        this.addCommand(this.backCommand);
        this.setMenuHeader(new String[] { "\u1015\u102d\u102f\u103f\u101b\u1014\u1039\u1019\u103d", "From Outbox" });
        this.backKeyCommand = this.backCommand;
        // The screen receives its own command selections through onItemSelected.
        this.setListener(this);
    }
    
    @Override
    public final void reload() {
        this.clearItems();
        
        final Vector fromOutbox = MessageStore.getOutbox();
        final int outBoxCount = fromOutbox.size();
        
        for (int i = 0; i < outBoxCount; ++i) {
            final Message messageRecord = (Message)fromOutbox.elementAt(i);
            // Flag "1" is what run sets while sending; any other value, such as the "0" a failed
            // send leaves, shows the pending icon.
            final Image image = messageRecord.flag.equals("1") ? this.sentIcon : this.pendingIcon;
            this.addImageItem(image, messageRecord.toDisplayParts());
        }
        
        // messages is kept in the same order as the rows, so selectedIndex indexes both.
        this.messages = fromOutbox;
        // Clamps the selection after rows disappear: selectedIndex 4 with 3 messages left becomes
        // 2, and with no messages it becomes 0.
        if (super.selectedIndex >= outBoxCount) {
            super.selectedIndex = outBoxCount > 0 ? outBoxCount - 1 : 0;
        }
        this.repaint();
    }
    
    @Override
    public final void run() {
        // Runs on its own thread, started by the Send command, so the screen stays responsive
        // during the send.
        // The message is taken at once, so a later Send cannot swap it.
        final Message pendingMessage = this.pendingMessage;
        final String title = pendingMessage.title;
        
        try {
            // The message is marked "1" and saved before SendTask.send, so the reloaded list
            // already shows it as being sent.
            pendingMessage.flag = "1";
            MessageStore.updateOutbox(pendingMessage);
            this.reload();
            SendTask.send(title, pendingMessage.body);
            // The outbox record is removed by its recordId, then the message is stored in Sent
            // with flag "-1".
            MessageStore.deleteRecord("rOutBox", pendingMessage.recordId);
            pendingMessage.flag = "-1";
            MessageStore.addSent(pendingMessage);
            this.reload();
        }
        catch (IllegalArgumentException portError) {
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            AlertHelper.showAlert("ERROR", "Your custom port is out of range.. \nPlease change your port number", 1, this.parentDisplayable, this.display);
        }
        catch (SecurityException securityError) {
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            AlertHelper.showAlert("ERROR", "PERMISSION VIOLATION: You are not allowed to send this message", 1, this.parentDisplayable, this.display);
        }
        catch (IOException ioError) {
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            this.reload();
            AlertHelper.showAlert("SEND FAILED", new StringBuffer().append("Sending Message to ").append(title).append(" failed...").toString(), 1, this, this.display);
        }
        catch (Exception ex) {
            pendingMessage.flag = "0";
            MessageStore.updateOutbox(pendingMessage);
            AlertHelper.showAlert("SEND FAILED", ex.getMessage(), 1, this.parentDisplayable, this.display);
        }
    }
    
    /**
     * Callers check messageCount > 0 first, so messages is non-null here.
     */
    private Object selectedMessage() {
        return this.messages.elementAt(super.selectedIndex);
    }
    
    @Override
    public final void onItemSelected(final MenuItem menuItem) {
        int messageCount = 0;
        
        try {
            // messages is null until reload has run; the count then stays 0 and only Back acts.
            messageCount = this.messages.size();
        }
        catch (NullPointerException ex) {}
        
        if (menuItem.equals(this.backCommand)) {
            try {
                // If the parent is not a MainMenuScreen the cast throws and the catch returns, but
                // finally still runs goBack, so the screen is left in either case.
                final MainMenuScreen mainMenuScreen = (MainMenuScreen)this.parentDisplayable;
                mainMenuScreen.reload();
            }
            catch (Exception ignored) {
                return;
            }
            finally {
                this.goBack();
            }
        }
        else if (menuItem.equals(this.detailCommand) && messageCount > 0) {
            new DetailScreen(this.display, this, (Message)this.selectedMessage(), "To").show();
        }
        else if (menuItem.equals(this.sendCommand) && messageCount > 0) {
            // The message goes through a field because run takes no arguments; show is called at
            // once while the send continues on the new thread.
            this.pendingMessage = (Message)this.selectedMessage();
            new Thread(this).start();
            this.show();
        }
        else if (menuItem.equals(this.deleteCommand) && messageCount > 0) {
            final Message selectedRecord = (Message)this.selectedMessage();
            // The outbox record is deleted by recordId, then reload drops its row and re-clamps
            // the selection.
            MessageStore.deleteRecord("rOutBox", selectedRecord.recordId);
            this.reload();
            this.show();
        }
        else if (menuItem.equals(this.moveToDraftCommand) && messageCount > 0) {
            final Message draftRecord = (Message)this.selectedMessage();
            MessageStore.deleteRecord("rOutBox", draftRecord.recordId);
            // recordId -1 and flag "-1" are set after the outbox delete, which still needs the old
            // recordId, and before the draft is saved.
            draftRecord.recordId = -1;
            draftRecord.flag = "-1";
            MessageStore.saveDraft(draftRecord);
            this.reload();
            this.show();
        }
    }
}
