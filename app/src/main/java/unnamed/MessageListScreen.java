package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * display a list of messages read from DRAFT
 * <p>
 * <dl>
 * <dt>States</dt>
 * <dd> Selection on items allow Edit, Delete, Message Detail and Back</dd>
 * <dt>Transitions</dt>
 * <dd>Edit -> NewMessageScreen, uses the current selection as the message to edit</dd>
 * <dd>Delete -> removes message and refreshes</dd>
 * <dd>Message Detail -> DetailScreen</dd>
 * <dd>Back -> MainMenuScreen</dd>
 * </p>
 * 
 * 
 * 
 */

public final class MessageListScreen extends ItemListScreen {

    private MenuItem editCommand = new MenuItem(0, 0, "Edit", "\u103b\u1015\u1004\u1039\u1019\u100a\u1039");

    private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");

    private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");

    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

    private Vector messages; // display this

    private Image icon;

    public MessageListScreen(Display display, MainMenuScreen previous, TextRenderer renderer) {
	super(sm3.mText[4], display, previous, renderer, 0);

	try {
	    // Cuts the 16x16 cell at (0,16) out of the icon sheet. If loading fails, icon stays null
	    // and items are added without an image.
	    this.icon = Image.createImage(Image.createImage(sm3.CONST_STR_IMG_ICONS), 0, 16, 16, 16, Sprite.TRANS_NONE);

	} catch (final java.io.IOException aioe) {
	   aioe.printStackTrace();
	}

	// Loads the drafts before the selection is reset to the first item.
	reload();
	super.selectedIndex = 0;
	super.addCommand(editCommand);
	super.addCommand(deleteCommand);
	super.addCommand(detailCommand);
	super.addCommand(backCommand);
	setMenuHeader(new String[] { "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1019\u103d", "From Draft" });

	// Edit is the default action and Back is the extra command.
	super.defaultCommand = editCommand;
	this.backKeyCommand = backCommand;

       this.setListener(this);

    }

    /**
     * load the drafts onto the list
     */

    public final void reload() {
	// Reloads the drafts and replaces messages. Items are added in the same order as messages, so
	// selectedIndex indexes both.
	super.clearItems();
	final Vector source = MessageStore.getDrafts();
	Message m;
	final int sLen = source.size();
	for (int i = 0; i < sLen; ++i) {
	    m = (Message) source.elementAt(i);
	    super.addImageItem(icon, m.toDisplayParts());
	}

	this.messages = source;
	if (super.selectedIndex >= sLen) {
	    super.selectedIndex = sLen > 0 ? sLen - 1 : 0;
	}
	repaint();
    }

    private Object selectedMessage() {
	// selectedIndex must lie within messages.
	return messages.elementAt(super.selectedIndex);

    }

    public final void onItemSelected(final MenuItem m) {

	int mLen = 0;
	try {
	    // Before the first load, messages is null, so the count stays 0 and edit, delete and
	    // detail do nothing.
	    mLen = messages.size();
	} catch (final NullPointerException ne) {

	}

	// edit
	if (m.equals(editCommand) && mLen > 0) {
	    Message draft = (Message) selectedMessage();
	    // set the current message on the sm3 front
	    // so that we can retrieve it from the new message screen

	    draft.openedFrom = 2;
	    // A shared static field hands the draft to NewMessageScreen, with its openedFrom set to 2
	    // just before.
	    sm3.myMsg = draft;

	    final NewMessageScreen editor = new NewMessageScreen(display, this, this.renderer);
	    editor.show();
	} else if (m.equals(backCommand)) {
	    // the graceful exit

	    try {
		((MainMenuScreen) parentDisplayable).reload();

	    } catch (final Exception tc) {
	    } finally {
		// Inside finally, so going back happens even when the parent is not a MainMenuScreen.
		goBack();
	    }
	}

	else if (m.equals(deleteCommand) && mLen > 0) {
	    // The draft's recordId is its record id. The list is then reloaded and shown again.
	    MessageStore.deleteRecord("rDraft", ((Message) selectedMessage()).recordId);
	    reload();
	    show();
	} else if (m.equals(detailCommand) && mLen > 0) {

	    final Message draft = (Message) selectedMessage();

	    DetailScreen detail;
	    // "Phone" is the label shown in the detail text.
	    detail = new DetailScreen(display, this, draft, "Phone");
	    detail.show();
	}
    }

} // MessageListScreen
