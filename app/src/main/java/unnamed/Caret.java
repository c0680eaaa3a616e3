package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * a Caret represents the cursor in a editor form
 * offsets allow it to move in a panelled form
 * it has a fixed width and can be of variable height
 */
public final class Caret { // text cursor

	// the position of the caret, defined in text space
	public int cursorIndex = 0;

	// current line on which the cursor resides
	public int lineIndex;

	// the location of the cursor, defined in UI space
	public int xOffset = 0;
	public int yOffset = 0;

	// adjustable dimensions
	public int height = 0;

	// amount by which the caret needs to adjust for panel change
	private int baseX;
	private int baseY;

	public boolean visible;

	/**
	 * Height comes from the font's row height, so the caret spans one text row. The x offset
	 * starts at zero, the left edge of the line.
	 */
	public Caret(int index, int x, int y, BitmapFont glyphs) {
		this.cursorIndex = index;
		this.baseX = x;
		this.baseY = y;
		this.height = glyphs.rowHeight;
		this.xOffset = 0;
		this.yOffset = 0;
		visible = true;

	}

	/**
	 * draw the Caret on the graphicsContext
	 * 
	 * @param g
	 */

	public final void draw(final Graphics g) {
		if (visible) {
			g.setColor(0, 0, 0);
			// Offsets are added to the base point. Base (10,20), offsets (5,0) and height 12 give
			// a line from (15,20) to (15,32).
			g.drawLine(baseX + xOffset, baseY + yOffset, baseX + xOffset, baseY + yOffset + height);
		}
	}
} // Caret
