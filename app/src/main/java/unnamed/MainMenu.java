/*
 * Home list screen with ten numbered rows: labels from sm3.mText, icons cut from one sprite sheet,
 * and counts from MessageStore2. A row choice maps to (row + 1) % 10 and a digit key to 0..9.
 * openItem then builds the matching screen with this menu as its parent, and 0 ends the MIDlet.
 * reload clears and rebuilds every row, which refreshes both counts and language; ServiceBoxScreen
 * calls it on the way back.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class MainMenu extends ListScreen {

    /**
     * 16x16 tiles from icons.png. All of them stay null when the sheet fails to load, because
     * loadIcons swallows the IOException.
     */
    private Image inboxIcon;
    private Image newMessageIcon;
    private Image serviceIcon;
    private Image sentIcon;
    private Image draftIcon;
    private Image outboxIcon;
    private Image aboutIcon;
    private Image optionsIcon;
    private Image exitIcon;
    private Image registrationIcon;
    /**
     * Used for notifyDestroyed on exit, and passed to OptionForm so the full form with language
     * and ringtone is built.
     */
    public MIDlet mainMidlet;

    public MainMenu(Display display, MIDlet mainMidlet, TextRenderer renderer) {
        // sm3.mText must already be filled, since its first label is read as the title here.
        super(sm3.mText[0], display, null,renderer,3);
        this.mainMidlet = mainMidlet;
        loadIcons();
        buildMenu();
        this.setListener(this);
    }

    /**
     * Rows are added as items 1 to 9 and then item 0, so row index i holds item (i + 1) % 10. That
     * is the mapping onItemSelected uses.
     */
    private void buildMenu() {
        StringBuffer sb = new StringBuffer();
        // mText is read on each rebuild, so a language change shows once Check_MenuText and
        // reload have run.
        String menuItems[] = sm3.mText;
        this.setTitle(sm3.mText[0]);

        sb.append(1);
        sb.append(".");
        sb.append(menuItems[1]);
        this.addItem(sb.toString(), newMessageIcon);
        // One StringBuffer is reused for every row, so it is emptied after each addItem.
        sb.delete(0, sb.length());

        // A count is appended only when above zero. With language 0 it is localized through
        // renderer.glyphs; otherwise it is plain, e.g. 3 unread gives "2.Inbox (3)".
        int count = MessageStore2.countUnreadInbox();
        sb.append(2);
        sb.append(".");
        sb.append(menuItems[2]);
        if (count > 0) {
            sb.append(" (");
            String s;
            if (sm3.options.language == 0) {
                s = renderer.glyphs.encodeDigits(String.valueOf(count));
            } else {
                s = Integer.toString(count);
            }
            sb.append(s);
            sb.append(")");
        }
        this.addItem(sb.toString(), inboxIcon);
        sb.delete(0, sb.length());

        // Unread service messages use the same format as the inbox count.
        count = MessageStore2.countUnreadService();
        sb.append(3);
        sb.append(".");
        sb.append(menuItems[3]);
        if (count > 0) {
            sb.append(" (");
            String s;
            if (sm3.options.language == 0) {
                s = renderer.glyphs.encodeDigits(String.valueOf(count));
            } else {
                s = Integer.toString(count);
            }
            sb.append(s);
            sb.append(")");
        }
        this.addItem(sb.toString(), serviceIcon);
        sb.delete(0, sb.length());

        sb.append(4);
        sb.append(".");
        sb.append(menuItems[4]);
        this.addItem(sb.toString(), draftIcon);
        sb.delete(0, sb.length());
        sb.append(5);
        sb.append(".");
        sb.append(menuItems[5]);
        this.addItem(sb.toString(), sentIcon);
        sb.delete(0, sb.length());

        // The total outbox count is shown, not an unread count.
        count = MessageStore2.countOutbox();
        sb.append(6);
        sb.append(".");
        sb.append(menuItems[6]);
        if (count > 0) {
            sb.append(" (");
            String s;
            if (sm3.options.language == 0) {
                s = renderer.glyphs.encodeDigits(String.valueOf(count));
            } else {
                s = Integer.toString(count);
            }
            sb.append(s);
            sb.append(")");
        }
        this.addItem(sb.toString(), outboxIcon);
        sb.delete(0, sb.length());

        sb.append(7);
        sb.append(".");
        sb.append(menuItems[7]);
        this.addItem(sb.toString(), aboutIcon);
        sb.delete(0, sb.length());


        sb.append(8);
        sb.append(".");
        sb.append(menuItems[8]);
        this.addItem(sb.toString(), optionsIcon);
        sb.delete(0, sb.length());

        sb.append(9);
        sb.append(".");
        sb.append(menuItems[9]);
        this.addItem(sb.toString(), registrationIcon);
        sb.delete(0, sb.length());

        // Exit is labelled 0 and placed last, matching the 0 key on the keypad.
        sb.append(0);
        sb.append(".");
        sb.append(menuItems[10]);
        this.addItem(sb.toString(), exitIcon);
        sb.delete(0, sb.length());

        repaint();
    }

    public final void reload() {
        // Without clearing first, the rebuilt rows would be appended after the old ones.
        this.clearItems();
        buildMenu();
    }

    /**
     * Cuts tiles on a 16-pixel grid from one sheet. For example, inbox is at x 16, y 0, and
     * registration at x 16, y 80. The finally block runs gc once the sheet goes out of scope.
     */
    private void loadIcons() {
        try {
            Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            inboxIcon = Image.createImage(icons, 16, 0, 16, 16, 0);
            serviceIcon = Image.createImage(icons, 16, 48, 16, 16, 0);
            newMessageIcon = Image.createImage(icons, 0, 0, 16, 16, 0);
            outboxIcon = Image.createImage(icons, 32, 0, 16, 16, 0);
            draftIcon = Image.createImage(icons, 0, 16, 16, 16, 0);
            sentIcon = Image.createImage(icons, 16, 16, 16, 16, 0);
            optionsIcon = Image.createImage(icons, 0, 64, 16, 16, 0);
            aboutIcon = Image.createImage(icons, 32, 48, 16, 16, 0);
            exitIcon = Image.createImage(icons, 16, 64, 16, 16, 0);
            registrationIcon = Image.createImage(icons, 16, 80, 16, 16, 0);
        } catch (IOException e) {
        } finally {
            System.gc();
        }
    }

    public final void onItemSelected(MenuItem com) {
        // the tenth row is item 0 (exit)
        openItem((selectedIndex + 1) % 10);
    }

    /**
     * Builds a new screen on every choice instead of reusing one. Cases 1 and 7 clear the shared
     * sm3.myMsg first.
     */
    private void openItem(int idx) {

        switch (idx) {
            case 1:
                sm3.myMsg.clear();
                ComposeForm cf = new ComposeForm(display, this, renderer);
                cf.show();
                break;
            case 9:
                SerialForm cf0 = new SerialForm(display, this);
                cf0.show();
                return;
            case 2:
                InboxScreen3 inboxScreen = new InboxScreen3(display, this, renderer);
                inboxScreen.show();
                break;
            case 3:
                ServiceBoxScreen serviceScreen = new ServiceBoxScreen(display, this, renderer);
                serviceScreen.show();
                break;
            case 4:
                DraftScreen ds = new DraftScreen(display, this, renderer);
                ds.show();
                break;
            case 5:
                SentBoxScreen ss = new SentBoxScreen(display, this, renderer);
                ss.show();
                break;
            case 6:
                OutboxScreen2 os = new OutboxScreen2(display, this, renderer);
                os.show();
                break;
            case 7:
                sm3.myMsg.clear();
                AboutScreen about = new AboutScreen(display, this, renderer);
                about.show();
                break;
            case 8:
                OptionForm opf = new OptionForm(display, this, mainMidlet, renderer);
                opf.show();
                break;
            case 0:
                // Under MIDP, notifyDestroyed ends the MIDlet without calling destroyApp.
                mainMidlet.notifyDestroyed();
                break;
            default:
                // Indexes outside 0..9, from non-digit keys, open nothing.
                break;
        }
    }

    public final void onKeySelected(int keyCode) {
        // Calls the ListScreen handling before the digit check.
        super.onKeySelected(keyCode);
        // Keys '0'..'9' minus KEY_NUM0 give 0..9, so '5' opens item 5. Other keys give values
        // outside 0..9 and fall to default.
        int idx = keyCode - KEY_NUM0;
        openItem(idx);
    }
}
