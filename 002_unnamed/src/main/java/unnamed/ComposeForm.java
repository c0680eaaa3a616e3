package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Editor for a new or reopened message. run() saves the draft on its own thread, off the UI
 * thread.
 */
public final class ComposeForm extends EditorForm implements Runnable {

    private MenuCommand saveDraftCommand = new MenuCommand(0, 0,  "Save Draft", "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
    private MenuCommand sendCommand = new MenuCommand(0, 0, "Send Message", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
    private MenuCommand optionsCommand = new MenuCommand(0, 0,  "Options", "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
    private MenuCommand backCommand = new MenuCommand(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
    private MenuCommand deleteCommand = new MenuCommand(16, 64, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
    private SendTask sendTask;

    public ComposeForm(Display display, Displayable parent, AppContext appContext) {
        // Unlicensed copies pass 100 instead of 500 as the last EditorForm argument.
        super(sm3.mText[1], display, parent, appContext, false, sm3.security.licensed ? 500 : 100);
        buildCommands();
        setListener(this);
    }

    private void buildCommands() {
        this.addCommand(deleteCommand);
        this.addItemCommand(sendCommand);
        this.addItemCommand(saveDraftCommand);
        this.addItemCommand(optionsCommand);
        this.addItemCommand(backCommand);
        String[] help = {"\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039\u1019\u103d", "From New Message"};
        this.setItems(help);
    }

    public final void run() {
        sm3.myMsg.body = getText();

        // Only kind 2 keeps its recordId; every other message is saved with -1.
        if (sm3.myMsg.kind != 2) {
            sm3.myMsg.recordId = -1;
        }

        MessageStore2.saveDraft(sm3.myMsg);
        // When recordId is above -1, returnScreen is cast to CommandListener2 and refreshed; a
        // parent of another type throws ClassCastException.
        if (sm3.myMsg.recordId > -1) {
            CommandListener2 parentMenu = (CommandListener2) returnScreen;
            parentMenu.activateMenu();
        }
        // The dialog returns to the parent, not to this form.
        Dialogs.show("SAVE COMPLETE", "Save Successful", 2, returnScreen, display);
    }

    public final void onCommand(MenuCommand com) {
        if (com.equals(backCommand)) {
            String body = getText();
            // Kind 2 gets the save prompt even with an empty body.
            if (body.length() > 0 || sm3.myMsg.kind == 2) {
                sm3.myMsg.body = body;
                String qwarn[] ={"\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039\u101c\u102d\u102f\u1021\u1015\u1039\u1015\u102b\u101e\u101c\u102c\u1038?", "Do you want to save to Draft?"};
                SaveConfirmScreen scs = new SaveConfirmScreen(display, returnScreen, appContext,qwarn,"Question");
                scs.show();
            } else {
                returnToParent();
            }
        } else if (com.equals(saveDraftCommand)) {
            Thread t = new Thread(this);
            t.start();
        } else if (com.equals(sendCommand)) {
            // Unlicensed copies stop sending once t_count reaches max_t_count (10) and show
            // ConfirmForm instead.
            if (!sm3.security.licensed && sm3.t_count >= sm3.max_t_count) {
                ConfirmForm cf = new ConfirmForm(display, this);
                cf.show();
            } else {
                // The body is copied into myMsg before SendTask starts.
                sm3.myMsg.body = getText();
                sendTask = new SendTask(display, returnScreen, this);
                sendTask.start();
            }
        } else if (com.equals(deleteCommand)) {
            deleteMessage();
            this.repaint();
        } else if (com.equals(optionsCommand)) {
            // Built without the MIDlet, so only mode and speed can change here.
            OptionForm opf = new OptionForm(display, this, appContext);
            opf.show();
        }
    }
}
