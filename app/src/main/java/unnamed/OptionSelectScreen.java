/*
 * Abstract screen that paints one of the given texts, chosen by the language option at paint time,
 * wrapped by a TextLayout two pixels narrower than the screen.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the text whose index is held in sm3.options.language. That index must lie within
 * texts.
 */
public abstract class OptionSelectScreen extends BaseScreen2 {
    private String[] texts;
    private TextLayout textLayout;

    public OptionSelectScreen(String[] texts, Display display, Displayable parent, TextRenderer renderer) {
        super(display, parent, renderer, "");
        this.texts = texts;
        textLayout = new TextLayout(getWidth() - 2, 2, 3, glyphs);
        setListener(this);
    }

    public final void drawContent(Graphics g) {
        int language = sm3.options.language;
        // Layout runs again on every paint, so a change of language shows at the next repaint.
        textLayout.layout(texts[language]);
        textLayout.paint(texts[language], g, renderer, null);
    }
}
