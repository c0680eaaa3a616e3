/*
 * Lists the stored drafts, each row showing one icon cut from the shared icon sheet, and acts on
 * the highlighted draft through a command menu. The constructor loads that icon before calling
 * reload, because reload passes it to every row. reload rebuilds the rows from
 * MessageStore2.getDrafts and keeps the same Vector in drafts, so selectedIndex points at the same
 * message in both. onItemSelected handles Edit, Delete, Message Detail and Back, and Edit is also
 * what the select key fires.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class DraftScreen extends ListScreen {
	private MenuItem editItem = new MenuItem(0, 0, "Edit", "\u103b\u1015\u1004\u1039\u1019\u100a\u1039");
	private MenuItem deleteItem = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
	private MenuItem detailItem = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
	private MenuItem backItem = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
	
	private Vector drafts;
	private Image icon;
	
	public DraftScreen(Display display, MainMenu mainMenu, TextRenderer renderer)
	{
		super(sm3.mText[4], display, mainMenu, renderer, 0);
		
		try {
			Image iconSheet = Image.createImage(sm3.CONST_STR_IMG_ICONS);
			// Crops the 16x16 tile at x 0, y 16 of the sheet.
			icon = Image.createImage(iconSheet, 0, 16, 16, 16, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		reload();
		super.selectedIndex = 0;
		
		addItemCommand(editItem);
		addItemCommand(deleteItem);
		addItemCommand(detailItem);
		addItemCommand(backItem);
		
		setMenuHeader(new String[]{"\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1019\u103d", "From Draft"});
		
		// ListScreen sends defaultCommand to the listener on FIRE, so the select key opens the
		// editor directly.
		super.defaultCommand = editItem;
		
		setListener(this);
	}
	
	public final void reload()
	{
		clearItems();
		
		Vector list = MessageStore2.getDrafts();
		int len = list.size();
		
		for (int i = 0; i < len; i++)
		{
			Message msg = (Message) list.elementAt(i);
			
			addItem(icon, msg.toDisplayParts());
		}
		
		drafts = list;
		// Keeps the selection inside the new list. Deleting the last of three drafts at index 2
		// leaves two rows, so the index becomes 1. An empty list leaves it at 0.
		if (super.selectedIndex >= len)
			super.selectedIndex = len > 0 ? len - 1 : 0;
		
		repaint();
	}
	
	private Object selectedMessage()
	{
		return drafts.elementAt(super.selectedIndex);
	}
	
	public final void onItemSelected(MenuItem mc)
	{
		int numDrafts;
		
		try {
			// drafts stays null until reload assigns it, and the catch counts that as zero drafts,
			// so Edit, Delete and Message Detail are skipped.
			numDrafts = drafts.size();
		} catch (NullPointerException ex) {
			numDrafts = 0;
		}
		
		if (mc.equals(editItem) && numDrafts > 0)
		{
			Message msg = (Message) selectedMessage();
			msg.openedFrom = 2;
			
			// The draft reaches the editor through the static sm3.myMsg, not through the
			// ComposeForm constructor.
			sm3.myMsg = msg;
			
			ComposeForm editor = new ComposeForm(this.display, this, this.renderer);
			editor.show();
		}
		else if (mc.equals(backItem))
		{
			try
			{
				// If returnScreen is not a MainMenu, the cast throws and the exception is
				// swallowed. The finally block still returns to the parent.
				MainMenu mainMenu = (MainMenu) returnScreen;
				mainMenu.reload();
			} catch (Exception ex) {}
			finally {
				returnToParent();
			}
		}
		else if (mc.equals(deleteItem) && (numDrafts > 0))
		{
			Message msg = (Message) selectedMessage();
			// Deletes by the stored record id. The reload that follows re-reads the store so the
			// rows and drafts stay aligned.
			MessageStore2.deleteRecord("rDraft", msg.recordId);
			reload();
			show();
		}
		else if (mc.equals(detailItem) && (numDrafts > 0))
		{
			Message msg = (Message) selectedMessage();
			
			DetailScreen detail = new DetailScreen(this.display, this, msg, "Phone");
			detail.show();
		}
	}
}
