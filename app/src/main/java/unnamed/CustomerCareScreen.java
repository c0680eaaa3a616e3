/*
 * Shows a fixed, read-only block of contact details inside the text editor canvas. The constructor
 * joins four lines with newline characters into one string and makes a single appendText call. Any
 * soft-key or back action returns to the parent screen.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class CustomerCareScreen extends TextEditorCanvas {
    private MenuItem backButton;

    public CustomerCareScreen(Display displayRef, Displayable parentDisplayable, TextRenderer font) {
        super(sm3.mText[7], displayRef, parentDisplayable, font, true);
        this.backButton = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
        StringBuffer buffer = new StringBuffer();
        buffer.append("Acme Customer Care & Service");
        buffer.append("\n");
        buffer.append("Tel: ++ 00-0-000000");
        buffer.append("\n");
        buffer.append("care@acme.example");
        buffer.append("\n");
        buffer.append("www.acme.example");
        this.appendText(buffer.toString());
        // One MenuItem is both the soft key and the back-key command, so onItemSelected never
        // needs to check which item arrived.
        this.setSoftKey(this.backButton);
        this.setStatusBarStyle(1);
        this.backKeyCommand = this.backButton;
        this.setListener(this);
    }

    public final void onItemSelected(MenuItem menuItem) {
        this.goBack();
    }
}
