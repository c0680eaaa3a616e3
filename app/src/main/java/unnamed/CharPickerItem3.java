/*
 * Draws the characters of one text page as a grid, lets the user move a framed cursor over it, and
 * reports the character under the cursor. updateGrid sets the column count from the form width and
 * the row count from the page length. traverse moves the cursor only onto cells that hold a
 * character, and paint scrolls so the cursor row stays visible. A cell maps to the string index
 * column plus row times columnCount, so setPage resets the cursor to the first cell.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class CharPickerItem3 extends CustomItem {

	private int pageIndex = 0;
	private int rowCount = 4;
	private int columnCount = 5;
	private int cellWidth = 35;
	private int cellHeight = 30;
	private int cursorCol = 0;
	private int cursorRow = 0;
	private int startX = 10;
	private TextRenderer renderer;
	private SymbolPickerForm form;
	private int scrollY = 0;
	private int backgroundColor, foregroundColor;
	private final String[] textPages={"\u1023\u1024\u104c\u104d\u1071\u104e\u1067\u100b\u100d\u1020\u100e\u1027",
	"\u1069\u106c\u107d\u106e\u106a"
	};

	public CharPickerItem3(String label, Display display, SymbolPickerForm form, Displayable parent, TextRenderer renderer) {
		super(label);
		this.form = form;
		this.renderer = renderer;
		// This must run before the centering below, which uses the width-derived columnCount; a
		// 180-pixel form gives 5 columns and startX (180-175)/2 = 2.
		updateGrid();
		
                // Adjust the startX so that the grid of characters is centered.  
		startX = (form.getWidth()-columnCount*cellWidth)/2; 
		backgroundColor = 0xffffff;
		foregroundColor = 0x00;
	}

 	private void updateGrid() {
		columnCount = form.getWidth() / cellWidth;
		// One extra row covers a partial last row: 12 characters in 5 columns give 12/5+1 = 3
		// rows.
		rowCount = textPages[pageIndex].length() / columnCount + 1;
	}

 	public int getMinContentHeight() {
		return form.getHeight() - 20;
	}

 	public int getMinContentWidth() {
		return form.getWidth();
	}

 	public int getPrefContentHeight(int width) {
		return form.getHeight() - 20;
	}

 	public int getPrefContentWidth(int height) {
		return form.getWidth();
	}

 	public void setPage(int page) {
		cursorCol = cursorRow = 0;
		pageIndex = page;
		updateGrid();
	}

 	public boolean traverse(int direction, int viewportWidth, int viewportHeight, int[] visRect_inout) {
		switch (direction) {
		case Canvas.LEFT:
			// Each move happens only if the target index is inside the page; with 12 characters
			// and 5 columns, the cursor at row 2, column 1 (index 11) cannot move right to index
			// 12.
			if (cursorCol > 0 && (textPages[pageIndex].length() > cursorCol - 1 + (cursorRow * columnCount)))
				--cursorCol;
			break;
		case Canvas.RIGHT:
			if (cursorCol < columnCount - 1 && (textPages[pageIndex].length() > cursorCol + 1 + (cursorRow * columnCount)))
				++cursorCol;
			break;
		case Canvas.UP:
			if (cursorRow > 0 && (textPages[pageIndex].length() > cursorCol + (cursorRow - 1) * columnCount)) --cursorRow;
			break;
		case Canvas.DOWN:
			if (cursorRow < rowCount - 1 && (textPages[pageIndex].length() > cursorCol + (cursorRow + 1) * columnCount)) ++cursorRow;
			break;
		}
		repaint();
		return true;
	}

	public char currentChar() {
		return textPages[pageIndex].charAt(cursorCol + cursorRow * columnCount);
	}

       // Paint the cursor and the character grid of the current page.  
	public void paint(Graphics graph, int w, int h) {
		int cursorY = cursorRow * cellHeight;

 	// scrolling
		if (cursorY + cellHeight > scrollY + h) scrollY = cursorY + cellHeight - h;
		else if (cursorY < scrollY) scrollY = cursorY;
		graph.setColor(backgroundColor);
		graph.fillRect(0, 0, w, h);
		graph.setColor(foregroundColor);
		graph.translate(0, 0 - scrollY);
		TextRenderer.drawFrame(graph, startX + cursorCol * cellWidth, cursorRow * cellHeight, cellWidth - 1, cellHeight - 1);
		int charOffset = 0;
		try {
			for (int i = 0; i < rowCount; ++i) {
				for (int j = 0; j < columnCount; ++j) {
					// Reading past the end of the page throws StringIndexOutOfBoundsException, and
					// the catch below uses that to stop drawing after the last character.
					String ch = textPages[pageIndex].substring(charOffset,charOffset + 1);
					if (ch == null) continue;
					// draw the characters.
					renderer.drawChar(graph, ch.charAt(0), startX + j * cellWidth, i * cellHeight);
					++charOffset;
				}
			}
			graph.translate(0, 0 - scrollY);
		} catch (StringIndexOutOfBoundsException e) {
		}
	}

}
