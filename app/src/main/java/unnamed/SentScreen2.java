/*
 * Lists sent messages from MessageStore, each row with the same sent icon, and runs the chosen
 * popup command on the selected message. View and forward put the message in sm3.myMsg and open a
 * MessageViewScreen or ComposeScreen with this screen as parent. Delete removes the record from
 * "rSentBox" and rebuilds the list, and Back reloads the MainMenu parent and returns to it.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class SentScreen2 extends ScrollableMenu implements Reloadable {

	private Vector messages;
	private Image sentIcon;
	
	private MenuItem viewCommand = new MenuItem(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
	private MenuItem forwardCommand = new MenuItem(0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
	private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
	private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
	private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

	public SentScreen2(Display display, MainMenu menu, TextRenderer renderer) {
		super(new String[] { sm3.mText[5], sm3.mText[5] }, display, menu, renderer, 0);
		
		Image spriteImage;
		
		try	{
			spriteImage = Image.createImage(sm3.CONST_STR_IMG_ICONS);
			// Only the sent icon is cut from the sprite sheet, and it stays null if loading fails.
			sentIcon = Image.createImage(spriteImage, 16, 16, 16, 16, 0);
		}
		catch (IOException e) {
e.printStackTrace();
		}
	
		this.reloadMessages();

		// Reset after the first load so the first row starts selected.
		super.selectedIndex = 0;

		this.addCommand(viewCommand);
		this.addCommand(forwardCommand);
		this.addCommand(deleteCommand);
		this.addCommand(detailCommand);
		this.addCommand(backCommand);

		this.setMenuHeader(new String[] { "\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items" });
		super.defaultCommand = viewCommand;
		this.setListener(this);
	}
	
	/**
	 * Rebuilds the rows from MessageStore.getSentBox(). messages keeps the same order, so the selected
	 * index maps to the right message.
	 */
	public final void reloadMessages() {
		clearItems();
		
		Vector loaded;
		loaded = MessageStore.getSentBox();
		
		int count;
		Message m;
		
		count = loaded.size();
		
		for (int i = 0; i<count; i++) {
			m = (Message)loaded.elementAt(i);

			addItemStrings(sentIcon, m.toDisplayParts());
		}
		
		this.messages = loaded;
		// Clamps the selection after the list shrinks. For example, with 3 rows and row 2
		// selected, deleting one sets selectedIndex to 1; an empty list sets it to 0.
		if (super.selectedIndex >= count) {
			super.selectedIndex = count > 0 ? count - 1 : 0;
		}

		repaint();
	}

	private Object selectedMessage() {
		return messages.elementAt(super.selectedIndex);
	}

	public final void onItemSelected(MenuItem command) {
		Message m;
		DetailScreen ds;
		ComposeScreen sc;

		int count;

		try	{
			// A null messages vector is treated as empty, so only Back has an effect.
			count = messages.size();
		}
		catch (NullPointerException e) {
			count = 0;
		}
			
		if (command.equals(viewCommand) && count > 0) {
			
			m = (Message)selectedMessage();
			// openedFrom 3 is set for sent messages before the message view opens.
			m.openedFrom = 3;
			sm3.myMsg = m;
			
			String[] header = { "\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items" };
			MessageViewScreen view = new MessageViewScreen(display, this, renderer, false, header);
			view.show();
			
		} else if (command.equals(deleteCommand) && count > 0) {
			
			MessageStore.deleteRecord("rSentBox", ((Message)selectedMessage()).recordId);
			reloadMessages();
			show();
			
		} else if (command.equals(forwardCommand) && count > 0) {
			
			m = (Message)selectedMessage();
			// Unlike the inbox screen, forward here sets neither replyState nor openedFrom before
			// composing.
			m.prepareForward();
			sm3.myMsg = m;
			
			sc = new ComposeScreen(display, this, renderer);
			sc.show();
			
		} else if (command.equals(detailCommand) && count > 0) {
			
			m = (Message)selectedMessage();
			ds = new DetailScreen(display, this, m, "To");
			ds.show();
			
		} else if (command.equals(backCommand)) {
			try	{
				// If the parent is not a MainMenu, reload is skipped, but the finally block still
				// calls goBack.
				MainMenu mainMenu = (MainMenu)parentDisplayable;
				mainMenu.reload();
			}
			catch (Exception e) {
				return;
			}
			finally {
				goBack();
			}
		}
	}
}
