package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Read-only view of sm3.myMsg, which the list has just set. Back reloads the list, so its read
 * icons and counts follow, and returns to it.
 */
public final class MessageViewScreen extends TextEditorCanvas {
    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");

    /**
     * service is true for service messages; header is the list's menu header. Both are kept for
     * the callers: the view offers Back alone.
     */
    public MessageViewScreen(Display display, Displayable parent, TextRenderer font, boolean service, String[] header) {
        super(sm3.menu_text[11 + 12 * sm3.options.language], display, parent, font, true);
        this.setSoftKey(this.backCommand);
        this.setStatusBarStyle(1);
        this.backKeyCommand = this.backCommand;
        this.setListener(this);
    }

    public final void onItemSelected(MenuItem menuItem) {
        ((Reloadable) this.parentDisplayable).reload();
        this.goBack();
    }
}
