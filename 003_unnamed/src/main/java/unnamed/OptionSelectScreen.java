package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the option whose index is held in sm3.options.selectedIndex. That index must lie within
 * options.
 */
public abstract class OptionSelectScreen extends BaseScreen2 {
    private String[] options;
    private ScrollingLabel optionLabel;

    public OptionSelectScreen(String[] options, Display display, Displayable parent, AppContext context) {
        super(display, parent, context);
        this.options = options;
        optionLabel = new ScrollingLabel(getWidth() - 2, 2, 3, main);
        setCommandHandler(this);
    }

    public final void paintContent(Graphics g) {
        int index = sm3.options.selectedIndex;
        // Text is set before drawing so the label can measure it.
        optionLabel.setText(options[index]);
        optionLabel.draw(options[index], g, context, null);
    }
}
