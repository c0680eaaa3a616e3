package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * 
 * a grid for picking a symbol character to insert into a given editor
 * 
 *
 */
public final class CharPickerItem extends CustomItem {

    // the grid size
    private int rows = 8;

    private int columns = 5;

    // the width and height of the cell
    private int cellWidth = 25;

    private int cellHeight = 25;

    // this states the position of the cursor
    private int cursorColumn = 0;

    private int cursorRow = 0;

    private int offsetX = 10;

    private TextRenderer renderer;

    private SymbolPickerForm form;

    private int scrollOffset = 0;

    private int backgroundColor;

    private int foregroundColor;

    public CharPickerItem(final String hint, final Display display, final SymbolPickerForm form, final Displayable previous, final TextRenderer renderer) {
	super(hint);

	this.form = form;

	this.renderer = renderer;

	// layout out the content display
	// grab the canvas to determine the space that we can occupy
	this.columns = form.getWidth() / cellHeight;
	// Rows are symbols / columns + 1. For example, 40 symbols in 9 columns give 5 rows, and 45
	// symbols give 6 rows, the last one empty.
	this.rows = "!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".length() / columns + 1;
	// Centres the grid. A 240-pixel width with 9 columns of 25 pixels leaves 15 pixels, giving offsetX
	// = 7.
	this.offsetX = (previous.getWidth() - columns * cellWidth) / 2;

	backgroundColor = 0xffffff;
	foregroundColor = 0;

    }

    public final int getMinContentHeight() {
	return form.getHeight() - 20;
    }

    public final int getMinContentWidth() {
	return form.getWidth();
    }

    public final int getPrefContentHeight(int width) {
	return form.getHeight() - 20;
    }

    public final int getPrefContentWidth(int height) {
	return form.getWidth();
    }

    /**
     * moves the cursor over the grid of symbols
     */

    public final boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect) {
	// The cursor moves only onto a cell that holds a symbol, so it never rests past the end of the
	// string. Returning true keeps traversal inside the item.
	switch (dir) {
	case (Canvas.LEFT):
	    // try to walk
	    if (cursorColumn > 0 && ("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".length() > (cursorColumn - 1 + cursorRow * columns))) {
		cursorColumn -= 1;
	    }
	    break;
	case (Canvas.RIGHT):
	    if (cursorColumn < columns - 1 && ("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".length() > (cursorColumn + 1 + cursorRow * columns))) {
		cursorColumn += 1;
	    }
	    break;
	case (Canvas.UP):
	    if (cursorRow > 0 && "!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".length() > cursorColumn + ((cursorRow - 1) * columns)) {
		cursorRow -= 1;
	    }
	    break;
	case (Canvas.DOWN):
	    if (cursorRow < rows - 1 && ("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".length() > cursorColumn + ((cursorRow + 1) * columns))) {
		cursorRow += 1;
	    }
	    break;
	}
	repaint();
	return true;
    }

    /**
     * return the symbol under the cursor
     */

    public final char currentChar() {
	// Index is column + row * columns, which traverse keeps within the string.
	return "!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".charAt(cursorColumn + cursorRow * columns);

    }

    /**
     * paint the character picker on the specified graphics context
     * Note that the current content level can scroll and so we must
     * compensate for scrolling
     */
    public final void paint(final Graphics g, final int w, final int h) {
	// check that the cursorRow offset*cellHeight falls within the displayable area
	final int rowY;
	// first calculate scrolling parameters
	if ((rowY = (cursorRow * cellHeight)) + cellHeight > scrollOffset + h) {
	    // Scrolls so the cursor row is fully visible. Row 10 gives rowY = 250, and with h = 200 the
	    // offset becomes 75.
	    scrollOffset = rowY + cellHeight - h;
	} else if (rowY < scrollOffset) {
	    scrollOffset = rowY;
	}

	// clear the graphics
	g.setColor(backgroundColor);
	g.fillRect(0, 0, w, h);
	g.setColor(foregroundColor);

	g.translate(0, 0 - scrollOffset);
	// draw borders for the selected item
	TextRenderer.drawFrame(g, offsetX + cursorColumn * cellWidth, cursorRow * cellHeight, cellWidth - 1, cellHeight - 1);
	int index = 0; // walk through chars string
	String s;
	try {
	    for (int i = 0; i < rows; ++i) {
		for (int j = 0; j < columns; ++j) {
		    // Past the last symbol, substring throws, and the catch ends the painting of a partial
		    // last row.
		    if ((s = "!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".substring(index, index + 1)) != null) {
			renderer.drawChar(g, s.charAt(0), offsetX + j * cellWidth, i * cellHeight);
			index += 1;
		    }
		}
	    }
	    g.translate(0, 0 + scrollOffset);
	} catch (StringIndexOutOfBoundsException s_) {
	}

    }

}
