/*
 * Lists the stored drafts with a shared 12×12 icon and lets the user edit, delete, inspect or
 * leave them. reload rebuilds the rows and the drafts vector from MessageStore in the same order,
 * so selectedIndex picks the matching Message. Edit marks the draft with openedFrom 2, puts it in
 * sm3.myMsg and opens ComposeScreen over this list. Delete removes the record by id and reloads.
 * Back refreshes the main menu's counts before returning.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class DraftListForm extends ScrollableMenu {
  private MenuItem editCommand = new MenuItem(0, 0, "Edit", "\u103b\u1015\u1004\u1039\u1019\u100a\u1039");
  private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
  private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
  private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

  private Vector drafts;
  private static String[] titles = {
     "\u1005\u102c\u107e\u1000\u1019\u1039\u1038", "Draft"
  };
  private Image draftIcon;

  public DraftListForm(Display display,
                       MainMenuForm previous,
                       TextRenderer renderer) {
     super(titles, display, previous, renderer, 0);

     try {
        Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
        // get icon
        draftIcon = Image.createImage(icons, 18, 34, 12, 12, 0);
     } catch (IOException e) {
        e.printStackTrace();
     }

     // reload clamps the selection to the loaded list, and selectedIndex is then reset so the list
     // opens on the first draft.
     reload();
     selectedIndex = 0;
     addCommand(editCommand);
     addCommand(deleteCommand);
     addCommand(detailCommand);
     addCommand(backCommand);
     setMenuHeader(new String[] {
        "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1019\u103d", "From Draft"});

     defaultCommand = editCommand;

     setListener(this);
  }

  /**
   * The selection is clamped after each rebuild. Example: with index 3 selected and 3 drafts left
   * after a delete, it moves to 2; with none left it becomes 0.
   */
  public final void reload() {
     clearItems();

     Message m;
     Vector loaded = MessageStore.getDrafts();
     for (int i = 0, j = loaded.size(); i < j; i++) {
        m = (Message)(loaded.elementAt(i));
        addItemStrings(draftIcon, m.toDisplayParts());
     }
     // drafts is assigned after the rows are built, so row i and element i are the same draft.
     drafts = loaded;
     if (selectedIndex >= loaded.size()) {
        selectedIndex = loaded.size() > 0 ? loaded.size() - 1 : 0;
     }
  }

  /**
   * The caller must ensure drafts is not empty; onItemSelected checks size > 0 first.
   */
  private Object selectedDraft() {
     return drafts.elementAt(selectedIndex);
  }

  public final void onItemSelected(MenuItem cmd) {
     /** Count value used in all commands */
     int size = 0;
     // If drafts is null, size stays 0, which turns off Edit, Delete and Detail while Back still
     // works.
     try {
        size = drafts.size();
     } catch (NullPointerException e) {
     }
     if (cmd.equals(editCommand) && size > 0) {
        // open the selected draft for editing
        Message m = (Message)selectedDraft();
        // openedFrom 2 makes ComposeScreen keep the draft's id, so saving replaces it. Back then offers
        // to save even if the body is empty.
        m.openedFrom = 2;

        // ComposeScreen edits the shared sm3.myMsg, so the draft must be placed there first.
        sm3.myMsg = m;
        // The editor gets this list as its parent, so its save and back paths return here.
        ComposeScreen editor = new ComposeScreen(display, this, renderer);
        editor.show();
     } else if (cmd.equals(backCommand)) {
        /** Back */
        try {
           ((MainMenuForm) parentDisplayable).refresh();
        } catch (Exception e) {
           // default: Nothing to do, leave it as it is
        } finally {
           // goBack runs even if the parent is not a MainMenuForm and the cast throws.
           goBack();  // finally: go back
        }
     } else if (cmd.equals(deleteCommand) && size > 0) {
        /** Delete */
        MessageStore.deleteRecord("rDraft",
                                   ((Message)selectedDraft()).recordId);
        // The list is rebuilt from the store and shown again, so the deleted row disappears and
        // the selection is clamped.
        reload();
        show();
     } else if (cmd.equals(detailCommand) && size > 0) {
        /** Message Detail */
        Message m = (Message)selectedDraft();
        // Drafts pass "Phone" as the last DetailScreen argument, where ServiceForm passes "From".
        DetailScreen detail = new DetailScreen(display,
                                                this,
                                                m,
                                                "Phone");
        detail.show();
     }
  }
}
