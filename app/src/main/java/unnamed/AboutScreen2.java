/*
 * Builds a read-only contact screen: the constructor fills the inherited text editor with four
 * lines of contact text, sets a single Back soft key and registers itself as listener, so a soft
 * key press leads back to the parent.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class AboutScreen2 extends TextEditorCanvas {
    private MenuItem
            backCommand = new MenuItem(0, 0, "Back", "ျပန္ထြက္မည္"); /* Go back */

    private static final String[] titles = {"Acme", "Acme"};

    /**
     * Creates a new about screen showing the contact information
     */
    public AboutScreen2(Display display, Displayable parent, TextRenderer renderer) {
        // The title is picked by sm3.options.language, which must be 0 or 1 because titles holds
        // two entries.
        super(titles[sm3.options.language], display, parent, renderer, true);
        StringBuffer sb = new StringBuffer();
        sb.append("Acme Customer Care & Service");
        sb.append("\n");
        sb.append("Tel: ++ 00-0-000000");
        sb.append("\n");
        sb.append("care@acme.example");
        sb.append("\n");
        sb.append("www.acme.example");
        appendText(sb.toString());
        setSoftKey(backCommand);
        setStatusBarStyle(1);
        setListener(this);
    }

    /**
     * Any item reaching this listener calls goBack; backCommand is the only soft key this class
     * sets.
     */
    public final void onItemSelected(MenuItem c) {
        goBack();
    }
}
