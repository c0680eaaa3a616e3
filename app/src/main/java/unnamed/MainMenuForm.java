/*
 * Root menu with ten numbered entries whose labels come from menuLabels by language and whose
 * icons are cut from one sprite sheet. buildMenu adds the items in a fixed order: 1 to 9 for New
 * Message through Registration, then 0 for Exit. Inbox and Service show their unread counts and
 * Outbox its message count in parentheses. A list selection maps the row to its number with (index
 * + 1) % 10, and a keypad digit maps straight to that number; both go through openItem. openItem
 * either builds a new screen with this menu as its parent or ends the MIDlet. Child screens call
 * refresh on Back so the counts are current.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/****
    Class: MainMenuForm
    Customized List using ScrollableMenu
    Descr: List menu for quick access
*/

public final class MainMenuForm extends ScrollableMenu  {
    /**
     * Each icon is a 16×16 cell of icons.png; all remain null if the sheet cannot be loaded.
     */
    private Image inboxIcon;         //Inbox
    private Image newMessageIcon;   //New message
    private Image serviceIcon;       //Service message
    private Image sentIcon;         //Sent item
    private Image draftIcon;        //Draft
    private Image outboxIcon;       //Outbox
    private Image optionsIcon;      //Options
    private Image exitIcon;         //Exit
    private Image smIcon;        //sm3
    private Image registrationIcon; //Registration

    /**
     * Used for Exit via notifyDestroyed, and passed to OptionsForm2 so that form knows it was
     * opened from this menu.
     */
    public MIDlet midlet;
    
    private static String[] titles = {"\u1019\u102c\u1010\u102d\u1000\u102c", "Main Menu"};

    /**
     * Row 0 holds the Myanmar labels and row 1 the English ones. Column i is the label of item (i
     * + 1) % 10, so the last column is Exit.
     */
    public static final String[][] menuLabels = {{"\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039",
                                                   "\u101d\u1004\u1039\u1005\u102c",
                                                   "[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069",
                                                   "\u1005\u102c\u107e\u1000\u1019\u1039\u1038",
                                                   "\u1011\u103c\u1000\u1039\u1005\u102c",
                                                   "\u1015\u102d\u102f\u103f\u101b\u1014\u1039",
                                                   "sm\u0107",
                                                   "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039",
                                                   "\u1019\u103d\u1010\u1039\u1015\u102f\u1036\u1010\u1004\u1039\u101b\u1014\u1039",
                                                   "\u1011\u103c\u1000\u1039\u101b\u1014\u1039"},

                                                  {"New Message", "Inbox", "[i] Service", "Draft",
                                                   "Sent Items", "Outbox", "sm\u0107", "Options",
                                                   "Registration", "Exit"}};
    
    public MainMenuForm(Display display, MIDlet midlet, TextRenderer renderer) {
        // The main menu is the root screen, so it has no previous screen.
        super(titles, display, null, renderer, 3);

        this. midlet = midlet;

        loadIcons();
        buildMenu();
        setListener(this);
    }

    /**
     * Adding the items always in this order keeps row index i tied to the number (i + 1) % 10,
     * which onItemSelected depends on.
     */
    private void buildMenu() {
        int inboxCount, serviceCount, outboxCount;
        String countStr;
        StringBuffer item = new StringBuffer();

        // get the set of strings from locale
        String[] strings = new String[10];
        // The language index must be 0 or 1, or menuLabels[...] throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(menuLabels[sm3.options.language], 0, strings, 0, 10);

        // Item numbers 1..9 and then 0 are the keypad digits onKeySelected passes to openItem.
        item.append(1);
        item.append(".");
        item.append(strings[0]);
        addTextItem(item.toString(), newMessageIcon);
        // Emptying the buffer lets the same StringBuffer be reused for the next item.
        item.delete(0, item.length());

        // Counts are read from the store on every build, so refresh picks up messages read,
        // received or deleted since the last build.
        inboxCount = MessageStore.countUnreadInbox();
        item.append(2);
        item.append(".");
        item.append(strings[1]);
        // Example: 3 unread in English gives "2.Inbox (3)"; with 0 unread no parentheses are
        // added.
        if (inboxCount > 0) {
            item.append(" (");
            if (sm3.options.language == 0) {
                // Language 0 shows counts through renderer.glyphs.encodeDigits; other languages use plain
                // digits.
                countStr = renderer.glyphs.encodeDigits(String.valueOf(inboxCount));
            }
            else {
                countStr = Integer.toString(inboxCount);
            }
            item.append(countStr);
            item.append(")");
        }
        addTextItem(item.toString(), inboxIcon);
        item.delete(0, item.length());

        serviceCount = MessageStore.countUnreadService();
        item.append(3);
        item.append(".");
        item.append(strings[2]);
        if (serviceCount > 0) {
            item.append(" (");

            /** Myanmar numerals */
            if (sm3.options.language == 0) {
                // The same rule as the inbox count applies: language 0 routes the digits through
                // encodeDigits, and other languages use plain digits.
                countStr = renderer.glyphs.encodeDigits(String.valueOf(serviceCount));
            } else {
                countStr = Integer.toString(serviceCount);
            }
            item.append(countStr);
            item.append(")");
        }
        addTextItem(item.toString(), serviceIcon);
        item.delete(0, item.length());

        item.append(4);
        item.append(".");
        item.append(strings[3]);
        addTextItem(item.toString(), draftIcon);
        item.delete(0, item.length());

        item.append(5);
        item.append(".");
        item.append(strings[4]);
        addTextItem(item.toString(), sentIcon);
        item.delete(0, item.length());

        // Unlike the inbox and service counts, which are unread only, the outbox figure is
        // countOutbox's total.
        outboxCount = MessageStore.countOutbox();
        item.append(6);
        item.append(".");
        item.append(strings[5]);
        if (outboxCount > 0) {
            item.append(" (");
            if (sm3.options.language == 0) {
                countStr = renderer.glyphs.encodeDigits(String.valueOf(outboxCount));
            }
            else {
                countStr = Integer.toString(outboxCount);
            }
            item.append(countStr);
            item.append(")");
        }
        addTextItem(item.toString(), outboxIcon);
        item.delete(0, item.length());

        item.append(7);
        item.append(".");
        item.append(strings[6]);
        addTextItem(item.toString(), smIcon);
        item.delete(0, item.length());

        item.append(8);
        item.append(".");
        item.append(strings[7]);
        addTextItem(item.toString(), optionsIcon);
        item.delete(0, item.length());

        item.append(9);
        item.append(".");
        item.append(strings[8]);
        addTextItem(item.toString(), registrationIcon);
        item.delete(0, item.length());

        // Exit is numbered 0, matching key '0' and the wrap in onItemSelected.
        item.append(0);
        item.append(".");
        item.append(strings[9]);
        addTextItem(item.toString(), exitIcon);
        item.delete(0, item.length());

        // Redraws the menu after all ten items are added.
        repaint();
    }

    /**
     * clearItems runs first so the list holds only the ten items buildMenu adds.
     */
    public final void refresh() {
        clearItems();
        buildMenu();
    }


    /**
     * Only the sheet load can throw IOException, so on failure every icon stays null; the finally
     * block calls System.gc whether or not loading succeeded.
     */
    private void loadIcons() {
        try {
            Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);

            // get each icon
            inboxIcon = Image.createImage(icons, 16, 0, 16, 16, 0);
            serviceIcon = Image.createImage(icons, 16, 48, 16, 16, 0);
            newMessageIcon = Image.createImage(icons, 0, 0, 16, 16, 0);
            outboxIcon = Image.createImage(icons, 32, 0, 16, 16, 0);
            draftIcon =  Image.createImage(icons, 0, 16, 16, 16, 0);
            sentIcon = Image.createImage(icons, 16, 16, 16, 16, 0);
            optionsIcon = Image.createImage(icons, 0, 64, 16, 16, 0);
            smIcon =  Image.createImage(icons, 32, 48, 16, 16, 0);
            exitIcon = Image.createImage(icons, 16, 64, 16, 16, 0);
            registrationIcon = Image.createImage(icons, 16, 80, 16, 16, 0);
        } catch (IOException e) {
           return;
        } finally {
           System.gc();    // garbage collection
        }
    }

    /**
     * Example: the tenth row (index 9) gives (9 + 1) % 10 = 0, which is Exit, and the first row
     * (index 0) gives 1, which is New Message.
     */
    public final void onItemSelected(MenuItem cmd) {
        int action = (selectedIndex + 1) % 10;
        openItem(action);
    }

    private void openItem(int action) {
        // Only 0 to 9 are handled; any other action, such as from a non-digit key, falls through
        // the switch and does nothing.
        switch (action) {
            /** Exit */
        case 0:
            midlet.notifyDestroyed();
            break;

            /** New Message */
        case 1:
           // The shared message is cleared so the editor starts empty and its openedFrom is not 2, so
           // a save creates a new draft.
           sm3.myMsg.clear();
            // Each case builds a fresh screen with this menu as its previous screen.
            ComposeScreen editor = new ComposeScreen(display, this, renderer);
            editor.show();
            break;
            

            /** Inbox */
        case 2:
            InboxScreen4 inbox = new InboxScreen4(display, this, renderer);
            inbox.show();
            break;

            /** Service */
        case 3:
            ServiceForm service = new ServiceForm(display, this, renderer);
            service.show();
            break;
            
            /** Draft */
        case 4:
            DraftListForm draft = new DraftListForm(display, this, renderer);
            draft.show();
            break;

            /** Sent Items */
        case 5:
            SentScreen sent = new SentScreen(display, this, renderer);
            sent.show();
            break;

           
            /** Outbox */
        case 6:
            OutboxScreen3 outbox = new OutboxScreen3(display, this, renderer);
            outbox.show();
            break;
            

            /** sm3 */
        case 7:
           // The shared message is also cleared before the About screen opens.
           sm3.myMsg.clear();
            AboutScreen2 about = new AboutScreen2(display, this, renderer);
            about.show();
            break;
            
            /** Options */
        case 8:
            // The four-argument constructor passes midlet, so the form also offers Language and
            // refreshes this menu when it closes.
            OptionsForm2 options = new OptionsForm2(display, this, midlet, renderer);
            options.show();
            break;
            
            /** Registration */
        case 9:
            SerialForm registration = new SerialForm(display, this);
            registration.show();
            break;
        }
    }

    /**
     * Canvas numeric key codes run in order from KEY_NUM0 ('0') to KEY_NUM9 ('9'), so subtracting
     * KEY_NUM0 gives the digit. For example, '5' gives 5, which opens Sent Items; other keys give
     * values openItem ignores.
     */
    public final void onKeySelected(int key) {
       super.onKeySelected(key);
        openItem(key - KEY_NUM0);
    }
}
