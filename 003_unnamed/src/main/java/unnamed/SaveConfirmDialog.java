package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Asks whether to keep sm3.myMsg as a draft.
 */
public final class SaveConfirmDialog extends OptionSelectScreen {

  private Command2 yesCommand = new Command2(0x00, 0, "YES", "\u101e\u102d\u1019\u1039\u1038\u1015\u102b");
  private Command2 noCommand = new Command2(0x00, 0, "NO", "\u1019\u101e\u102d\u1019\u1039\u1038\u1015\u102b\u106b\u103d\u1004\u1039\u1037");

  public SaveConfirmDialog(Display display, Displayable parent, AppContext appContext, String[] options, String title) {
    super(options, display, parent, appContext);
    addCommand(yesCommand);
    addCommand(noCommand);
    setMode(1);
    setCommandListener(this);
  }

  /**
   * Selecting an option does nothing; only the YES and NO commands act.
   */
  public void onSelect(int which) {
  }

  public void handleCommand(Command2 incomingCommand) {
    // NO removes the draft with this id from "rDraft"; the parent reloads only when the id is not
    // -1.
    if (incomingCommand.equals(noCommand)) {
      try {
        MessageStore.write("rDraft", sm3.myMsg.id);
        if (sm3.myMsg.id > -1) {
          ((CommandHandler) parent).reload();
        }
      } catch (Exception ex) {
    	  //ignore exceptions
      }
      close();
    } else {
      // Only a message with status 2 keeps its id; every other status is written with id -1.
      if (sm3.myMsg.status != 2) {
          sm3.myMsg.id = -1;
      }
      try {
        MessageStore.write(sm3.myMsg);
        if (sm3.myMsg.id > -1) {
          ((CommandHandler) parent).reload();
        }
      } catch (Exception ex) {
        //ignore exceptions
      }
      Alerts.show("SAVE COMPLETE", "Save Successful", 2, parent, appContext);
    }
    System.gc();
  }

}
