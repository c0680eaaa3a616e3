package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the option whose index is held in sm3.options.language. That index must lie within
 * options.
 */
public abstract class OptionSelectScreen extends BaseScreen2 {
    private String[] options;
    private TextLayout optionLabel;

    public OptionSelectScreen(String[] options, Display display, Displayable parent, TextRenderer context) {
        super(display, parent, context, "");
        this.options = options;
        optionLabel = new TextLayout(getWidth() - 2, 2, 3, glyphs);
        setListener(this);
    }

    public final void drawContent(Graphics g) {
        int index = sm3.options.language;
        // Text is set before drawing so the label can measure it.
        optionLabel.layout(options[index]);
        optionLabel.paint(options[index], g, renderer, null);
    }
}
