/*
 * Lists the messages from MessageStore.getSentBox, each with one icon, and runs the chosen command
 * on the message at selectedIndex. reload fills the rows and the messages vector in the same
 * order, so a row index is also an index into messages. View and forward pass the message on
 * through the shared sm3.myMsg. Delete removes its record from "rSentBox" and rebuilds the list,
 * and Detail opens DetailScreen with the "To" label.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class SentScreen extends ScrollableMenu implements Reloadable {

	private MenuItem viewCommand = new MenuItem(0x00, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
	private MenuItem forwardCommand = new MenuItem(0x00, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
	private MenuItem deleteCommand = new MenuItem(0x00, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
	private MenuItem detailCommand = new MenuItem(0x00, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
	private MenuItem backCommand = new MenuItem(0x00, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
	private static String[] sentTitles = { "\u1011\u103c\u1000\u1039\u1005\u102c", "Sent Items" };
	private Vector messages;
	private Image sentIcon;

	public SentScreen(Display display, MainMenuForm mainMenu,
			TextRenderer renderer) {
		super(sentTitles, display, mainMenu, renderer, 0);
		try {
			Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
			// The icon is cut from the same sheet region as the inbox's read icon; on IOException
			// it stays null.
			sentIcon = Image.createImage(icons, 18, 34, 12, 12,
					0);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		reload();
		// reload has already clamped selectedIndex, and the selection then starts at the first
		// row.
		selectedIndex = 0;
		addCommand(viewCommand);
		addCommand(forwardCommand);
		addCommand(deleteCommand);
		addCommand(detailCommand);
		addCommand(backCommand);
		setMenuHeader(new String[] { "\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items" });
		defaultCommand = viewCommand;
		setListener(this);
	}

	public final void reload() {
		clearItems();
		Vector msgs = MessageStore.getSentBox();
		int size = msgs.size();
		Message msg;
		for (int i = 0; i < size; i++) {
			msg = (Message) msgs.elementAt(i);
			addItemStrings(sentIcon, msg.toDisplayParts());
		}
		messages = msgs;
		// After a delete shrinks the list, the selection moves to the last row, or to 0 when the
		// list is empty.
		if (selectedIndex >= size) {
			selectedIndex = size > 0 ? size - 1 : 0;
		}
	}

	private Object selectedMessage() {
		return messages.elementAt(selectedIndex);
	}

	public final void onItemSelected(MenuItem incomingCommand) {
		// If messages is null, count stays 0 and only Back acts.
		int count = 0;
		try {
			count = messages.size();
		} catch (NullPointerException e) {
		}
		if (incomingCommand.equals(viewCommand) && count > 0) {
			Message msg = (Message) selectedMessage();
			// openedFrom 3 is set on the shared message before the message view reads sm3.myMsg.
			msg.openedFrom = 3;
			sm3.myMsg = msg;
			String[] header = new String[] { "\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items" };
			MessageViewScreen view = new MessageViewScreen(display, this,
					renderer, false, header);
			view.show();
		} else if (incomingCommand.equals(deleteCommand) && count > 0) {
			MessageStore.deleteRecord("rSentBox", ((Message) selectedMessage()).recordId);
			// reload does not repaint, so show is called after it to display the rebuilt list.
			reload();
			show();
		} else if (incomingCommand.equals(forwardCommand) && count > 0) {
			Message msg = (Message) selectedMessage();
			// Unlike the inbox, forwarding here leaves replyState and openedFrom as loaded.
			msg.prepareForward();
			sm3.myMsg = msg;
			ComposeScreen editor = new ComposeScreen(display, this, renderer);
			editor.show();
		} else if (incomingCommand.equals(detailCommand) && count > 0) {
			Message detail = (Message) selectedMessage();
			DetailScreen detailScreen = new DetailScreen(display, this,
					detail, "To");
			detailScreen.show();
		} else if (incomingCommand.equals(backCommand)) {
			// Refresh errors are swallowed, and finally makes goBack run regardless.
			try {
				((MainMenuForm) parentDisplayable).refresh();
			} catch (Exception e) {
			} finally {
				goBack();
			}
		}
	}

}
