/*
 * Asks whether to keep the shared current message sm3.myMsg as a draft. NO deletes its record from
 * "rDraft", reloads the previous screen and goes back. YES saves it through MessageStore.saveDraft
 * and shows a result alert over the previous screen.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class SaveMessageScreen extends OptionTextScreen {
    private MenuItem yesCommand = null;
    private MenuItem noCommand = null;

    public SaveMessageScreen(Display display, Displayable prevScreen, TextRenderer font, String[] labels, String message) {
        super(labels, display, prevScreen, font);
        this.yesCommand = new MenuItem(0, 0, "YES", "\u101e\u102d\u1019\u1039\u1038\u1015\u102b");
        this.noCommand = new MenuItem(0, 0, "NO", "\u1019\u101e\u102d\u1019\u1039\u1038\u1015\u102b\u106b\u103d\u1004\u1039\u1037");
        this.setSoftKey(this.yesCommand);
        this.setSoftKey(this.noCommand);
        this.setStatusBarStyle(1);
        this.setListener(this);
    }

    public final void onKeySelected(int key) {
    }

    public final void onItemSelected(MenuItem menuItem) {
        if (menuItem.equals(this.noCommand)) {
            try {
                MessageStore.deleteRecord("rDraft", sm3.myMsg.recordId);
                // The previous screen is reloaded only when the message carried a record id of 0
                // or more.
                if (sm3.myMsg.recordId > -1) {
                    ((Reloadable) this.parentDisplayable).reload();
                }
            } catch (Exception ignored) {
            }

            this.goBack();
        } else {
            // Only messages whose openedFrom is 2 keep their record id; all others are saved with
            // recordId -1.
            if (sm3.myMsg.openedFrom != 2) {
                sm3.myMsg.recordId = -1;
            }

            try {
                // A result of 0 counts as failure: the failure alert is shown and the method
                // returns before System.gc.
                if (MessageStore.saveDraft(sm3.myMsg) == 0) {
                    AlertHelper.showAlert("SAVE FAILED", "Save Failed", 1, this.parentDisplayable, this.display);
                    return;
                }
                if (sm3.myMsg.recordId > -1) {
                    ((Reloadable) this.parentDisplayable).reload();
                }
            } catch (Exception ignored) {
            }

            // Also reached when saving or reloading throws, because the catch above discards the
            // exception.
            AlertHelper.showAlert("SAVE COMPLETE", "Save Successful", 2, this.parentDisplayable, this.display);
        }

        System.gc();
    }
}
