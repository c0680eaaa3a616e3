package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public abstract class OptionTextScreen extends BaseCanvas {
    private TextLayout optionText;
    private String[] options;

    public OptionTextScreen(String[] options, Display displayRef, Displayable parentDisplayable, TextRenderer font) {
        super(displayRef, parentDisplayable, font, "");
        this.options = options;
        this.optionText = new TextLayout(this.getWidth() - 2, 2, 3, glyphs);
        this.setListener(this);
    }

    public final void paintContent(Graphics g) {
        int optionIndex = sm3.options.language;
        this.optionText.layout(this.options[optionIndex]);
        this.optionText.paint(this.options[optionIndex], g, this.renderer, null);
    }
}
