/*
 * Edits the shared sm3.myMsg in a text editor canvas, with a title in the language chosen by
 * sm3.options.language. Save Draft runs run on a new thread, which copies the text into the shared
 * message and writes it to the draft store. Send copies the text and hands off to SendTask, unless
 * an unregistered user has reached the trial limit. Back asks whether to save when there is text
 * or the message came from a draft. Options opens the editor variant of OptionsForm2.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class ComposeScreen extends TextEditorCanvas implements Runnable {
    private MenuItem saveDraftCommand = new MenuItem(0, 0, "Save Draft", "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
    private MenuItem sendCommand = new MenuItem(0, 0, "Send Message", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
    private MenuItem optionsCommand = new MenuItem(0, 0, "Options", "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
    private MenuItem deleteCommand = new MenuItem(16, 64, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
    private static String[] titles =
       {
       "\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039", "New Message"
       };
    private SendTask sendTask;

    public ComposeScreen(Display display,
                       Displayable previous,
                       TextRenderer renderer) {
        // titles is indexed by the language option, with 0 for the Myanmar title and 1 for the
        // English one, matching the order in OptionsForm2.
        super(titles[sm3.options.language],
              display,
              previous,
              renderer,
              false,
              sm3.security.valid ? 500 :
              100);
        initCommands();

        setListener(this);
    }

    private void initCommands() {
        // Delete is bound with setSoftKey, while the other four commands are added with
        // addCommand.
        setSoftKey(deleteCommand);
        addCommand(sendCommand);
        addCommand(saveDraftCommand);
        addCommand(optionsCommand);
        addCommand(backCommand);
        setMenuHeader(new String[] {
           "\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039\u1019\u103d", "From New Message"});
    }

    /**
     * Runs on the thread started by Save Draft, so the store write does not happen on the UI event
     * thread.
     */
    public final void run() {
        // set message body
        sm3.myMsg.body = getText();
        // save as new message
        if (sm3.myMsg.openedFrom != 2) {
            // Any origin other than a draft (openedFrom 2) resets the id to -1, so the save is not
            // tied to an earlier record; an edited draft keeps its id and is replaced.
            sm3.myMsg.recordId = -1;
        }
        // A return of 0 from saveDraft counts as failure.
        if (MessageStore.saveDraft(sm3.myMsg) == 0) {
            // a failed save stays in the editor, so the text is not lost
            AlertHelper.showAlert("SAVE FAILED", "Save Failed", 1, this, display);
            return;
        }

        // parentDisplayable is cast only when the id is not -1. That cast requires it to implement
        // Reloadable.
        if (sm3.myMsg.recordId > -1) {
            ((Reloadable)parentDisplayable).reload();
        }
        // On success the alert (type 2, against 1 for the failure alert) returns to the parent
        // screen, not the editor.
        AlertHelper.showAlert("SAVE COMPLETE", "Save Successful", 2, parentDisplayable, display);
    }

    public final void onItemSelected(MenuItem cmd) {
        if (cmd.equals(backCommand)) {
            /** Back */
            String body = getText();
            // Example: an empty new message goes straight back, while an empty edited draft still
            // gets the save prompt, so the user can store the emptied draft.
            if (body.length() > 0 || sm3.myMsg.openedFrom == 2) {
                sm3.myMsg.body = body;
                String[] savePrompt =
                   {
                   "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039\u101c\u102d\u102f\u1021\u1015\u1039\u1015\u102b\u101e\u101c\u102c\u1038?", "Do you want to save to Draft?"
                   };
                // The dialog gets the parent, not this editor, as its previous screen.
                SaveConfirmDialog dialog = new SaveConfirmDialog(display, parentDisplayable, renderer, savePrompt, "Question");
                dialog.show();
            } else {
                goBack();
            }
        }
        /** Save Draft */
        else if (cmd.equals(saveDraftCommand)) {
            // A new thread is started for each Save Draft, and run does the work.
            Thread t = new Thread(this);
            t.start();
        }
        /** Send Message */
        else if (cmd.equals(sendCommand)) {
            // Check submitted messages count
            // For unregistered user
            if (!(sm3.security.valid) && sm3.t_count >= sm3.max_t_count) {
                // Unregistered user exceed msgs count
                SerialForm registration = new SerialForm(display, this);
                // Example: unregistered with t_count 10 and max_t_count 10 shows the registration
                // form, and nothing is sent.
                registration.show();
            } else {
               // The text is copied into the shared message before SendTask is created, as run
               // does for saving.
               sm3.myMsg.body = getText();
                sendTask = new SendTask(display, parentDisplayable, this);
                sendTask.send();
            }
        }
        /** Delete */
        else if (cmd.equals(deleteCommand)) {
            // Removes a character from the editor text, and repaint redraws the canvas.
            deleteChar();
            repaint();
        } else if (cmd.equals(optionsCommand)) {
            /** Options */
            OptionsForm2 options = new OptionsForm2(display, this, renderer);
            // The three-argument constructor leaves midlet null, so the form shows only mode and
            // speed and keeps the stored language and ringtone.
            options.show();
        }
    }
}
