/*
 * Editor screen for writing an SMS, built on TextEditorCanvas. A soft key deletes one character,
 * and a menu offers send, save draft, options and back. Every action first copies the editor text
 * into the shared sm3.myMsg. Saving a draft runs run on its own thread, which calls
 * MessageStore2.saveDraft. Sending goes through SendTask unless an unlicensed copy has used up its
 * trial count. Back asks, through SaveConfirmScreen, whether to keep a non-empty body or an edited
 * draft.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class ComposeForm extends TextEditorCanvas implements Runnable {

    /**
     * Each item takes an English label followed by the second-language label.
     */
    private MenuItem saveDraftCommand = new MenuItem(0, 0,  "Save Draft", "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
    private MenuItem sendCommand = new MenuItem(0, 0, "Send Message", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
    private MenuItem optionsCommand = new MenuItem(0, 0,  "Options", "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
    private MenuItem deleteCommand = new MenuItem(16, 64, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
    /**
     * Replaced by a new SendTask on each send.
     */
    private SendTask sendTask;

    /**
     * The title comes from mText[1], so it follows the language that was current when the form was
     * built.
     */
    public ComposeForm(Display display, Displayable parent, TextRenderer renderer) {
        // Unlicensed copies pass 100 instead of 500 as the last TextEditorCanvas argument.
        super(sm3.mText[1], display, parent, renderer, false, sm3.security.valid ? 500 : 100);
        buildCommands();
        // Routes menu and soft key choices to onItemSelected.
        setListener(this);
    }

    private void buildCommands() {
        // Delete sits on the soft key, and the other four appear in the menu in the order they are
        // added.
        this.setSoftKey(deleteCommand);
        this.addCommand(sendCommand);
        this.addCommand(saveDraftCommand);
        this.addCommand(optionsCommand);
        this.addCommand(backCommand);
        String[] menuHeader = {"\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039\u1019\u103d", "From New Message"};
        this.setMenuHeader(menuHeader);
    }

    /**
     * Started on a new Thread from saveDraftCommand, so saving to the store does not run on the UI
     * event thread.
     */
    public final void run() {
        sm3.myMsg.body = getText();

        // Only openedFrom 2 keeps the existing recordId. Any other origin resets it to -1 before
        // the save.
        if (sm3.myMsg.openedFrom != 2) {
            sm3.myMsg.recordId = -1;
        }

        if (MessageStore2.saveDraft(sm3.myMsg) == 0) {
            // A failed save stays in this form, so the text is not lost.
            AlertHelper.showAlert("SAVE FAILED", "Save Failed", 1, this, display);
            return;
        }
        // When recordId is above -1, parentDisplayable is cast to Reloadable and refreshed; a
        // parent of another type throws ClassCastException.
        if (sm3.myMsg.recordId > -1) {
            ((Reloadable) parentDisplayable).reload();
        }
        // Shows the success alert, after which the screen returns to parentDisplayable rather than
        // this form.
        AlertHelper.showAlert("SAVE COMPLETE", "Save Successful", 2, parentDisplayable, display);
    }

    public final void onItemSelected(MenuItem com) {
        if (com.equals(backCommand)) {
            String body = getText();
            // The prompt appears even for an empty body when openedFrom is 2, so an emptied draft
            // can still be saved. The body is stored in myMsg first because the prompt screen is
            // not given the editor.
            if (body.length() > 0 || sm3.myMsg.openedFrom == 2) {
                sm3.myMsg.body = body;
                String savePrompt[] ={"\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039\u101c\u102d\u102f\u1021\u1015\u1039\u1015\u102b\u101e\u101c\u102c\u1038?", "Do you want to save to Draft?"};
                SaveConfirmScreen scs = new SaveConfirmScreen(display, parentDisplayable, renderer,savePrompt,"Question");
                scs.show();
            } else {
                // An empty new message leaves without a prompt.
                goBack();
            }
        } else if (com.equals(saveDraftCommand)) {
            Thread t = new Thread(this);
            t.start();
        } else if (com.equals(sendCommand)) {
            // Unlicensed copies stop sending once t_count reaches max_t_count (10) and show
            // SerialForm instead.
            if (!sm3.security.valid && sm3.t_count >= sm3.max_t_count) {
                SerialForm cf = new SerialForm(display, this);
                cf.show();
            } else {
                // The text is copied before SendTask is built, so the send uses the current editor
                // content.
                sm3.myMsg.body = getText();
                sendTask = new SendTask(display, parentDisplayable, this);
                sendTask.send();
            }
        } else if (com.equals(deleteCommand)) {
            deleteChar();
            // The repaint shows the text after the character is removed.
            this.repaint();
        } else if (com.equals(optionsCommand)) {
            // The three-argument OptionForm edits only mode and speed, and returns here without
            // rebuilding any menu.
            OptionForm opf = new OptionForm(display, this, renderer);
            opf.show();
        }
    }
}
