/*
 * Lists the outbox with a sent or pending icon for each message and sends the highlighted one on a
 * background thread. onItemSelected puts the chosen message in sendingMessage and starts a Thread
 * on this object. run marks the message in the store, sends its body through SendTask.send to the
 * title as the address, and then moves it from "rOutBox" to "rSentBox" or writes it back. reload
 * rebuilds the rows and the outbox Vector together, so selectedIndex maps to the same message in
 * both. Move to Draft deletes the outbox record and saves a new draft.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class OutboxScreen2 extends ListScreen implements Reloadable, Runnable
{
	private MenuItem sendItem = new MenuItem(0, 0, "Send", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
	private MenuItem deleteItem = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
	private MenuItem moveToDraftItem = new MenuItem(0, 0, "Move to Draft", "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101b\u1014\u1039");
	private MenuItem detailItem = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
	private MenuItem backItem = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
	
	private Image sentIcon;
	private Image pendingIcon;
	
	private Vector outbox;
	private Message sendingMessage;
	
	public OutboxScreen2(Display display, MainMenu mainMenu, TextRenderer renderer)
	{
		super(sm3.mText[6], display, mainMenu, renderer, 0);
		
		try {
			Image iconSheet = Image.createImage(sm3.CONST_STR_IMG_ICONS);
			// Crops the 16x16 tiles at (0, 48) and (16, 64) of the icon sheet.
			sentIcon = Image.createImage(iconSheet, 0, 48, 16, 16, 0);
			pendingIcon = Image.createImage(iconSheet, 16, 64, 16, 16, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		reload();
		super.selectedIndex = 0;
		
		addItemCommand(sendItem);
		addItemCommand(deleteItem);
		addItemCommand(moveToDraftItem);
		addItemCommand(detailItem);
		addItemCommand(backItem);
		
		setMenuHeader(new String[]{"\u1015\u102d\u102f\u103f\u101b\u1014\u1039\u1019\u103d", "From Outbox"});
		
		setListener(this);
	}
	
	public final void reload()
	{
		clearItems();
		
		Vector list = MessageStore2.getOutbox();
		int len = list.size();
		
		for (int i = 0; i < len; i++)
		{
			Message msg = (Message) list.elementAt(i);
			
			// A flag of "1" gets the sent icon. Any other value shows as pending.
			addItem(msg.flag.equals("1")?sentIcon:pendingIcon, msg.toDisplayParts());
		}
		
		outbox = list;
		// Keeps the selection inside a shortened list. An empty list leaves it at 0.
		if (super.selectedIndex >= len)
			super.selectedIndex = len > 0 ? len - 1 : 0;
		
		repaint();
	}
	
	/**
	 * Status flow: "1" is stored before sending so the list shows it at once. On success the
	 * message moves to the sent box with flag "-1". On any exception it is written back to the
	 * outbox with flag "0".
	 */
	public final void run()
	{
		// Taken at once, so a later Send cannot swap the message this thread sends.
		Message sendingMessage = this.sendingMessage;
		// The message title serves as the destination address.
		String farAddr = sendingMessage.title;
		try
		{
			sendingMessage.flag = "1";
			MessageStore2.updateOutbox(sendingMessage);
			// Runs on the sending thread so the list shows the new flag before the send blocks.
			reload();
			
			SendTask.send(farAddr, sendingMessage.body);
			
			// The outbox record is removed only after send returns without an exception.
			MessageStore2.deleteRecord("rOutBox", sendingMessage.recordId);
			sendingMessage.flag = "-1";
			MessageStore2.addSentBox(sendingMessage);
			
			reload();
			
		} catch (IllegalArgumentException iae) {
			sendingMessage.flag = "0";
			MessageStore2.updateOutbox(sendingMessage);
			AlertHelper.showAlert("ERROR", "Your custom port is out of range.. \nPlease change your port number", 1, returnScreen, display);
		} catch (SecurityException se) {
			sendingMessage.flag = "0";
			MessageStore2.updateOutbox(sendingMessage);
			AlertHelper.showAlert("ERROR", "PERMISSION VIOLATION: You are not allowed to send this message", 1, returnScreen, display);
		} catch (IOException ex) {
			sendingMessage.flag = "0";
			MessageStore2.updateOutbox(sendingMessage);
			// Only an IOException reloads the list and returns to this screen after the alert. The
			// other failures alert back to returnScreen without reloading.
			reload();
			AlertHelper.showAlert("SEND FAILED", "Sending Message to " + farAddr + " failed...", 1, this, display);
		} catch (Exception e) {
			sendingMessage.flag = "0";
			MessageStore2.updateOutbox(sendingMessage);
			AlertHelper.showAlert("SEND FAILED", e.getMessage(), 1, returnScreen, display);
		}
	}
	
	private Object selectedMessage()
	{
		return outbox.elementAt(super.selectedIndex);
	}
	
	public final void onItemSelected(MenuItem mc)
	{
		int numOutboxMessages;
		
		try {
			// outbox is null until reload assigns it, and the catch counts that as empty.
			numOutboxMessages = outbox.size();
		} catch (NullPointerException ex) {
			numOutboxMessages = 0;
		}
		
		if (mc.equals(backItem))
		{
			try
			{
				MainMenu mainMenu = (MainMenu) returnScreen;
				mainMenu.reload();
			} catch (Exception ex) {}
			finally {
				returnToParent();
			}
			
			return;
		}
		else if (mc.equals(detailItem) && (numOutboxMessages > 0))
		{
			Message msg = (Message) selectedMessage();
			
			DetailScreen detail = new DetailScreen(this.display, this, msg, "To");
			detail.show();
			return;
		}
		else if (mc.equals(sendItem) && (numOutboxMessages > 0))
		{
			// run reads this field when the new thread starts.
			sendingMessage = (Message) selectedMessage();
			// do send task
			(new Thread(this)).start();
			// Keeps the list on screen while the send runs in the background.
			show();
			return;
		}
		else if (mc.equals(deleteItem) && (numOutboxMessages > 0))
		{
			Message msg = (Message) selectedMessage();
			MessageStore2.deleteRecord("rOutBox", msg.recordId);
			reload();
			show();
			return;
		}
		else if (mc.equals(moveToDraftItem) && (numOutboxMessages > 0))
		{
			Message msg = (Message) selectedMessage();
			
			MessageStore2.deleteRecord("rOutBox", msg.recordId);
			
			// A negative id makes saveDraft add a new draft record instead of overwriting one. The
			// returned id is not used, and reload re-reads the outbox afterwards.
			msg.recordId = -1;
			msg.flag = "-1";
			
			MessageStore2.saveDraft(msg);
			
			reload();
			show();
		}
	}
}
