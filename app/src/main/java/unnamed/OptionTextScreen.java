/*
 * Base screen that paints one of several texts, chosen by the global language option, laid out to
 * the canvas width minus 2. Layout is recomputed on every paint, so a language change shows on the
 * next repaint. The language value must be a valid index into texts.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public abstract class OptionTextScreen extends BaseCanvas {
    private TextLayout textLayout;
    private String[] texts;

    public OptionTextScreen(String[] texts, Display displayRef, Displayable parentDisplayable, TextRenderer font) {
        super(displayRef, parentDisplayable, font, "");
        this.texts = texts;
        this.textLayout = new TextLayout(this.getWidth() - 2, 2, 3, glyphs);
        this.setListener(this);
    }

    public final void paintContent(Graphics g) {
        int language = sm3.options.language;
        this.textLayout.layout(this.texts[language]);
        this.textLayout.paint(this.texts[language], g, this.renderer, null);
    }
}
