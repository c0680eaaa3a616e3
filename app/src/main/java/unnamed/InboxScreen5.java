/*
 * Lists inbox messages from MessageStore as rows with a read or unread icon plus a replied or
 * forwarded icon, and runs the chosen popup command on the selected message. View, reply and
 * forward put the message in sm3.myMsg and open a MessageViewScreen or ComposeScreen with this
 * screen as parent. Delete removes the record and rebuilds the rows, and Back reloads the MainMenu
 * parent and returns to it. reloadMessages fills the rows and messages together and keeps the
 * selected index in range.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class InboxScreen5 extends ScrollableMenu implements Reloadable {

	private MenuItem viewCommand = new MenuItem(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
	private MenuItem replyCommand = new MenuItem(0, 0, "Reply", "\u1005\u102c\u103b\u1015\u1014\u1039\u1019\u100a\u1039");
	private MenuItem forwardCommand = new MenuItem(0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
	private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
	private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
	private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

	private Image readIcon, unreadIcon, replyStatusIcon, forwardStatusIcon;
	private Vector messages;

	public InboxScreen5(Display display, MainMenu menu, TextRenderer renderer) {
		super(new String[] { sm3.mText[2], sm3.mText[2] }, display, menu, renderer, 1);
		
		Image spriteImage;
	
		// Each icon is a 16x16 cut from the shared sprite sheet. If loading fails, the icons stay
		// null and the stack trace is printed.
		try	{
			spriteImage = Image.createImage(sm3.CONST_STR_IMG_ICONS);
			readIcon = Image.createImage(spriteImage, 16, 32, 16, 16, 0);
			unreadIcon = Image.createImage(spriteImage, 0, 32, 16, 16, 0);
			replyStatusIcon = Image.createImage(spriteImage, 32, 16, 16, 16, 0);
			forwardStatusIcon = Image.createImage(spriteImage, 32, 32, 16, 16, 0);
		}
		catch (IOException e) {
e.printStackTrace();
		}
		finally {
			System.gc();
		}
		
		// Rows are loaded before the commands are added, and selectedIndex is then reset so the
		// first row starts selected.
		this.reloadMessages();

		super.selectedIndex = 0;
		
		this.addCommand(viewCommand);
		this.addCommand(replyCommand);
		this.addCommand(forwardCommand);
		this.addCommand(deleteCommand);
		this.addCommand(detailCommand);
		this.addCommand(backCommand);

		this.setMenuHeader(new String[] { "\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox" });
		super.defaultCommand = viewCommand;
		this.setListener(this);
	}

	/**
	 * Rebuilds the list rows from MessageStore. messages keeps the same order, so row index
	 * selectedIndex maps to the same message.
	 */
	public final void reloadMessages() {
		clearItems();
		
		Vector loaded;
		loaded = MessageStore.getInbox();
		
		int count;
		Message m;
		
		count = loaded.size();
		
		for (int i = 0; i<count; i++) {
			Image replyIcon = null;
			
			m = (Message)loaded.elementAt(i);

			// replyState 1 = replied, 2 = forwarded
			if (m.replyState == 1) {
				replyIcon = replyStatusIcon;
			} else if (m.replyState == 2) {
				replyIcon = forwardStatusIcon;
			}
			
			// status holds the string "1" for read messages.
			addItem((m.status.equals("1") ? readIcon : unreadIcon), replyIcon, m.toDisplayParts());
		}
		
		this.messages = loaded;
		// Keeps the selection inside the new list. With 5 messages and row 4 selected, deleting
		// one leaves 4 rows and selectedIndex becomes 3; an empty list sets it to 0.
		if (super.selectedIndex >= count) {
			super.selectedIndex = count > 0 ? count - 1 : 0;
		}

		repaint();
	}

	/**
	 * selectedIndex must be a valid index; callers check count > 0 first.
	 */
	private Object selectedMessage() {
		return messages.elementAt(super.selectedIndex);
	}

	public final void onItemSelected(MenuItem command) {
		Message m;
		DetailScreen ds;
		ComposeScreen sc;
		
		int count;

		try	{
			// A null messages vector counts as empty, so every command except Back is ignored.
			count = messages.size();
		}
		catch (NullPointerException e) {
			count = 0;
		}
		
		if (command.equals(viewCommand) && count > 0) {
			m = (Message)selectedMessage();
			// Marks the message read and writes it back to "rInbox" before the message view opens, so
			// the list shows it as read afterwards.
			m.flag = "-1";
			m.status = "1";
			m.openedFrom = 1;
			sm3.myMsg = m;
			
			MessageStore.saveMessageTo(m, "rInbox");
			
			String[] header = { "\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox" };
			MessageViewScreen view = new MessageViewScreen(display, this, renderer, false, header);
			view.show();
		} else if (command.equals(backCommand)) {
			// If the parent is not a MainMenu, the cast fails and reload is skipped, but the
			// finally block still calls goBack.
			try	{
				MainMenu mainMenu = (MainMenu)parentDisplayable;
				mainMenu.reload();
			}
			catch (Exception e) {
				return;
			}
			finally {
				goBack();
			}
		} else if (command.equals(detailCommand) && count > 0) {
			m = (Message)selectedMessage();
			ds = new DetailScreen(display, this, m, "From");
			ds.show();
		} else if (command.equals(replyCommand) && count > 0) {
			// Reply and forward set replyState to 1 or 2, the same values reloadMessages maps to
			// the replied and forwarded icons.
			m = (Message)selectedMessage();
			m.prepareReply();
			m.replyState = 1;
			m.openedFrom = 1;
			sm3.myMsg = m;
			
			sc = new ComposeScreen(display, this, renderer);
			sc.show();
		} else if (command.equals(forwardCommand) && count > 0) {
			m = (Message)selectedMessage();
			m.prepareForward();
			m.replyState = 2;
			m.openedFrom = 1;
			sm3.myMsg = m;

			sc = new ComposeScreen(display, this, renderer);
			sc.show();
		} else if (command.equals(deleteCommand) && count > 0) {
			// The record is removed by its store id. The rows are then rebuilt and the screen is
			// shown again, so the list no longer contains it.
			MessageStore.deleteRecord("rInbox", ((Message)selectedMessage()).recordId);
			reloadMessages();
			show();
		}
	}
	
}
