/*
 * Asks whether to keep the message held in sm3.myMsg as a draft: NO deletes its record from
 * "rDraft", and YES writes it with MessageStore.saveDraft. Both paths reload the return screen
 * when the message has a record id of 0 or more.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class SaveConfirmDialog extends OptionSelectScreen {

  private MenuItem yesCommand = new MenuItem(0x00, 0, "YES", "\u101e\u102d\u1019\u1039\u1038\u1015\u102b");
  private MenuItem noCommand = new MenuItem(0x00, 0, "NO", "\u1019\u101e\u102d\u1019\u1039\u1038\u1015\u102b\u106b\u103d\u1004\u1039\u1037");

  public SaveConfirmDialog(Display display, Displayable parent, TextRenderer renderer, String[] question, String title) {
    super(question, display, parent, renderer);
    setSoftKey(yesCommand);
    setSoftKey(noCommand);
    setStatusBarStyle(1);
    setListener(this);
  }

  /**
   * Soft-key presses need no handling here; the choices arrive through onItemSelected.
   */
  public void onKeySelected(int which) {
  }

  public void onItemSelected(MenuItem incomingCommand) {
    if (incomingCommand.equals(noCommand)) {
      try {
        MessageStore.deleteRecord("rDraft", sm3.myMsg.recordId);
        if (sm3.myMsg.recordId > -1) {
          ((Reloadable) returnScreen).reload();
        }
      } catch (Exception ex) {
    	  //ignore exceptions
      }
      returnToParent();
    } else {
      // Only a message with openedFrom 2 keeps its id; every other one is written with id -1.
      if (sm3.myMsg.openedFrom != 2) {
          sm3.myMsg.recordId = -1;
      }
      try {
        // A saveDraft result of 0 counts as failure: the failure alert is shown and the method
        // returns before System.gc.
        if (MessageStore.saveDraft(sm3.myMsg) == 0) {
          AlertHelper.showAlert("SAVE FAILED", "Save Failed", 1, returnScreen, display);
          return;
        }
        if (sm3.myMsg.recordId > -1) {
          ((Reloadable) returnScreen).reload();
        }
      } catch (Exception ex) {
        //ignore exceptions
      }
      AlertHelper.showAlert("SAVE COMPLETE", "Save Successful", 2, returnScreen, display);
    }
    System.gc();
  }

}
