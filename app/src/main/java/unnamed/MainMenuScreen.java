/*
 * Builds the top-level list from the current sm3.mText labels, icons cut from one sprite sheet and
 * message counts from MessageStore, then opens the matching screen when an item is chosen by list
 * selection or by digit key. Labels run 1 to 9 and then 0, and both input paths reduce to openItem
 * with that same digit. Each opened screen is a new instance with this menu as its parent. reload
 * rebuilds all labels and counts; OptionsForm calls it after running Check_MenuText for a new
 * language.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Main menu of ten numbered items, labelled from sm3.mText so the language follows options.language.
 */
public final class MainMenuScreen extends ItemListScreen {
	
	private Image inboxIcon;
	
	private Image newMessageIcon;
	
	private Image serviceIcon;
	
	private Image sentIcon;
	
	private Image draftIcon;
	
	private Image outboxIcon;
		
	private Image optionsIcon;
				
	private Image exitIcon;
	
	private Image brandIcon;
	
    private Image registrationIcon;
    
	/**
	 * Used to exit on item 0 and handed to OptionsForm, where a non-null midlet turns on the
	 * language and ringtone choices and makes Back reload this menu.
	 */
	public MIDlet midlet;

	public MainMenuScreen(Display d, MIDlet app, TextRenderer font) {
		// sm3.mText must already be filled, so this menu can only be built after Check_MenuText
		// has run.
		super(sm3.mText[0], d, null, font, 3);
        midlet = app;
        loadIcons();
        buildItems();
        setListener(this);
	}

	private void buildItems() {
		// One buffer is reused for all labels, e.g. item 2 in English with three unread messages
		// becomes "2.Inbox (3)".
		StringBuffer mBuffer = new StringBuffer();
		String[] mainMenuLiterals = sm3.mText;
		setTitle(mainMenuLiterals[0]);
		
		mBuffer.append(1);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[1]);// new message
		addLabeledItem(mBuffer.toString(), newMessageIcon);
		mBuffer.delete(0, mBuffer.length());// reset StringBuffer

		// Counts are read afresh on every build, so reload also refreshes them.
		int unreadInbox = MessageStore.countUnreadInbox();
		mBuffer.append(2);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[2]);// inbox

		// Counts appear in Myanmar digits via encodeDigits when language is 0 and in ASCII digits
		// otherwise; a zero count is not shown.
		if (unreadInbox > 0) { // [inbox(#)]
			mBuffer.append(" (");
			mBuffer.append((sm3.options.language == 0) ? renderer.glyphs
					.encodeDigits(String.valueOf(unreadInbox)) : Integer.toString(unreadInbox));
			mBuffer.append(")");
		}
		addLabeledItem(mBuffer.toString(), inboxIcon);
		mBuffer.delete(0, mBuffer.length());// reset StringBuffer
		
		int unreadService = MessageStore.countUnreadService();
		mBuffer.append(3);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[3]);// [i] service
		
		if (unreadService > 0) { // [[i] service (#)]
			mBuffer.append(" (");
			mBuffer.append((sm3.options.language == 0) ? renderer.glyphs
					.encodeDigits(String.valueOf(unreadService)) : Integer.toString(unreadService));
			mBuffer.append(")");
		}
		addLabeledItem(mBuffer.toString(), serviceIcon);
		mBuffer.delete(0, mBuffer.length());// reset StringBuffer

		mBuffer.append(4);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[4]);// draft
		addLabeledItem(mBuffer.toString(), draftIcon);		
		mBuffer.delete(0, mBuffer.length());// reset StringBuffer
		
		mBuffer.append(5);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[5]);// sent items
		addLabeledItem(mBuffer.toString(), sentIcon);
		mBuffer.delete(0, mBuffer.length());// reset StringBuffer
		
		// The outbox label shows MessageStore.countOutbox, not an unread count.
		int unreadOutbox = MessageStore.countOutbox();
		mBuffer.append(6);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[6]);// outbox
		
		if (unreadOutbox > 0) { // [outbox (#)]
			mBuffer.append(" (");
			mBuffer.append((sm3.options.language == 0) ? renderer.glyphs
					.encodeDigits(String.valueOf(unreadOutbox)) : Integer.toString(unreadOutbox));
			mBuffer.append(")");
		}
		addLabeledItem(mBuffer.toString(), outboxIcon);
		mBuffer.delete(0, mBuffer.length());// reset StringBuffer

		mBuffer.append(7);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[7]);
		addLabeledItem(mBuffer.toString(), brandIcon);		
		mBuffer.delete(0, mBuffer.length());// reset StringBuffer

		mBuffer.append(8);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[8]);// options
		addLabeledItem(mBuffer.toString(), optionsIcon);		
		mBuffer.delete(0, mBuffer.length());
		
		mBuffer.append(9);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[9]);// registration
		addLabeledItem(mBuffer.toString(), registrationIcon);		
		mBuffer.delete(0, mBuffer.length());
		
		// The tenth item is labelled 0 because openItem(0) exits, and that is the index produced
		// by both key 0 and list position 9.
		mBuffer.append(0);
		mBuffer.append(".");
		mBuffer.append(mainMenuLiterals[10]);// Exit
		addLabeledItem(mBuffer.toString(), exitIcon);		
		mBuffer.delete(0, mBuffer.length());
		
		repaint();				
	}

	public final void reload() {
		clearItems();
		buildItems();
	}

	/**
	 * Each icon is a 16x16 region of icons.png at a fixed (x, y), e.g. inbox at (16, 0); if
	 * loading throws IOException, the exception is dropped and any icons not yet cut stay null.
	 */
	private void loadIcons() {
		try {
			Image image = Image.createImage(sm3.CONST_STR_IMG_ICONS);
			inboxIcon = Image.createImage(image, 16,
					0, 16, 16, 0);
			serviceIcon = Image.createImage(image, 16,
					48, 16, 16, 0);
			newMessageIcon = Image.createImage(image, 0,
					0, 16, 16, 0);	
			outboxIcon = Image.createImage(image, 32,
					0, 16, 16, 0);
			draftIcon = Image.createImage(image, 0,
					16, 16, 16, 0);	
			sentIcon = Image.createImage(image, 16,
					16, 16, 16, 0);
			optionsIcon = Image.createImage(image, 0,
					64, 16, 16, 0);
			brandIcon = Image.createImage(image, 32,
					48, 16, 16, 0);						
			exitIcon = Image.createImage(image, 16,
					64, 16, 16, 0);
			registrationIcon = Image.createImage(image, 16,
					80, 16, 16, 0);
		} catch (IOException e) {} 
		finally {
			// Runs whether or not loading failed; only the local variable refers to the full
			// sheet, so a collection can reclaim it once the regions are cut.
			System.gc();
		}
	}

	public final void onItemSelected(MenuItem cmd) {
		// List position p opens item (p + 1) % 10, so positions 0 to 8 give items 1 to 9 and
		// position 9 gives 0, matching the labels.
		openItem((selectedIndex + 1) % 10);
	}

	private void openItem(int index) {
		switch (index) {
		case 0:
			midlet.notifyDestroyed();
			break;
		case 1:// compose
			// The shared message is emptied so that a new compose does not show earlier content.
			sm3.myMsg.clear();
			NewMessageScreen compose = new NewMessageScreen(display, this, renderer);
			compose.show();
			break;
		case 2:// inbox
			InboxScreen inbox = new InboxScreen(display, this, renderer);
			inbox.show();
			break;
		case 3:// [i] service
			ServiceScreen service = new ServiceScreen(display, this, renderer);
			service.show();
			break;
		case 4:// draft
			MessageListScreen drafts = new MessageListScreen(display, this,
					renderer);
			drafts.show();
			break;
		case 5:// sent items
			SentItemsScreen sentItemScreen = new SentItemsScreen(display, this, renderer);
			sentItemScreen.show();
			break;
		case 6:
			OutboxScreen outboxScreen = new OutboxScreen(display, this, renderer);
			outboxScreen.show();
			break;
		case 7:
			sm3.myMsg.clear();
			CustomerCareScreen customerCare = new CustomerCareScreen(display, this, renderer);
			customerCare.show();
			break;
		case 8:
			// The four-argument form carries the midlet, so it shows language and ringtone and
			// reloads this menu on Back.
			OptionsForm options = new OptionsForm(display, this, midlet, renderer);			
			options.show();
			break;
		case 9:
			SerialForm regScreen = new SerialForm(display, this);
			regScreen.show();			
			break;
		default:
			break;
		}
	}
	
	public final void onKeySelected(int keyCode)
    {
        // Keys outside '0' to '9' give an index outside 0 to 9 and fall through to the default
        // case, which does nothing.
        super.onKeySelected(keyCode);
        // key codes '0'..'9' map to menu positions 0..9
        openItem(keyCode - Canvas.KEY_NUM0);
    }
}
