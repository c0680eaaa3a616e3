/*
 * Shows one page of characters as a grid inside a form, moves a highlight cursor with the arrow
 * keys and reports the highlighted character. updateLayout works out the column and row counts
 * from the form width and the current page's length. The constructor and setPage call it before
 * traverse, currentChar or paint read those counts. traverse only moves cursorCol and cursorRow
 * onto cells that hold a character. paint scrolls to keep the cursor row visible, frames the
 * cursor cell and draws the characters row by row through the renderer.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class CharPickerItem2 extends CustomItem {
    private int lineHeight = 30;
    private int cursorCol = 0;
    private int cursorRow = 0;
    private int offsetX = 10;
    private TextRenderer renderer = null;
    private int background = 0;
    private int foreground = 0;
    private SymbolPickerForm form = null;
    private int scrollY = 0;
    /**
     * Each string is one page, and one character is one cell; pageIndex selects which page is
     * shown.
     */
    private final String[] charPages = new String[]{"\u1023\u1024\u104c\u104d\u1071\u104e\u1067\u100b\u100d\u1020\u100e\u1027", "\u1069\u106c\u107d\u106e\u106a"};
    private int pageIndex = 0;
    private int columns = 5;
    private int cellWidth = 35;
    private int rows = 4;

    public CharPickerItem2(String label, Display display, SymbolPickerForm form, Displayable prevScreen, TextRenderer font) {
        super(label);
        this.form = form;
        this.renderer = font;
        this.updateLayout();
        // Centres the grid horizontally, e.g. a 240-pixel form gives 6 columns of 35 and offsetX =
        // (240 - 210) / 2 = 15.
        this.offsetX = (form.getWidth() - this.columns * this.cellWidth) / 2;
        this.background = 0xffffff;
        this.foreground = 0;
    }

    private void updateLayout() {
        this.columns = form.getWidth() / this.cellWidth;
        // Integer division plus one rounds up but adds a spare row on exact multiples: 12
        // characters in 5 columns give 3 rows, and 5 characters give 2 rows.
        this.rows = charPages[pageIndex].length() / this.columns + 1;
    }

    public final int getMinContentHeight() {
        return this.form.getHeight() - 20;
    }

    public final int getMinContentWidth() {
        return this.form.getWidth();
    }

    public final int getPrefContentHeight(int pixelHeight) {
        return this.form.getHeight() - 20;
    }

    public final int getPrefContentWidth(int pixelHeight) {
        return this.form.getWidth();
    }

    public final void setPage(int pageIndex) {
        // The cursor is reset because the new page may be shorter than the old cursor index.
        this.cursorCol = 0;
        this.cursorRow = 0;
        this.pageIndex = pageIndex;
        this.updateLayout();
    }

    public final boolean traverse(int direction, int viewportWidth, int viewportHeight, int[] visibleRect) {
        switch (direction) {
            case Canvas.UP -> {
                // Each direction checks that the target index, col + row * columns, is still below
                // the page length. With 12 characters in 5 columns, RIGHT from row 2, column 1
                // (index 11) is refused because index 12 does not exist.
                if ((this.cursorRow > 0) && (this.charPages[this.pageIndex].length() > this.cursorCol + (this.cursorRow - 1) * this.columns)) {
                    --this.cursorRow;
                }
            }
            case Canvas.LEFT -> {
                if (this.cursorCol > 0 && (this.charPages[this.pageIndex].length() > this.cursorCol - 1 + this.cursorRow * this.columns)) {
                    --this.cursorCol;
                }
            }
            case Canvas.RIGHT -> {
                if (this.cursorCol < this.columns - 1 && (this.charPages[this.pageIndex].length() > this.cursorCol + 1 + this.cursorRow * this.columns)) {
                    ++this.cursorCol;
                }
            }
            case Canvas.DOWN -> {
                if (this.cursorRow < this.rows - 1 && (this.charPages[this.pageIndex].length() > this.cursorCol + (this.cursorRow + 1) * this.columns)) {
                    ++this.cursorRow;
                }
            }
        }

        this.repaint();
        // Always reports the key as consumed and repaints, even when the cursor could not move.
        return true;
    }

    public final char currentChar() {
        // The index stays valid because traverse never moves the cursor past the last character
        // and setPage resets it to cell 0.
        return this.charPages[this.pageIndex].charAt(this.cursorCol + this.cursorRow * this.columns);
    }

    public final void paint(Graphics graphics, int contentWidth, int contentHeight) {
        int y2 = this.cursorRow * this.lineHeight;
        // Scrolls just enough to keep the cursor row visible. For example, with contentHeight 70
        // and cursorRow 2, y2 is 60, 90 exceeds 70, so scrollY becomes 20.
        if (y2 + this.lineHeight > this.scrollY + contentHeight) {
            this.scrollY = y2 + this.lineHeight - contentHeight;
        } else if (y2 < this.scrollY) {
            this.scrollY = y2;
        }

        graphics.setColor(this.background);
        graphics.fillRect(0, 0, contentWidth, contentHeight);
        graphics.setColor(this.foreground);
        graphics.translate(0, 0 - this.scrollY);
        TextRenderer.drawFrame(graphics, this.offsetX + this.cursorCol * this.cellWidth, this.cursorRow * this.lineHeight, this.cellWidth - 1, this.lineHeight - 1);

        int index = 0;

        try {
            // The row loop runs past the end of a partial last row, and the
            // StringIndexOutOfBoundsException caught below is what ends drawing there.
            for (int row = 0; row < this.rows; ++row) {
                for (int i = 0; i < this.columns; ++i) {
                    String s = this.charPages[this.pageIndex].substring(index, index + 1);
                    if (s != null) {
                        this.renderer.drawChar(graphics, s.charAt(0), this.offsetX + i * this.cellWidth, row * this.lineHeight);
                        ++index;
                    }
                }
            }

            graphics.translate(0, 0 - this.scrollY);
        } catch (StringIndexOutOfBoundsException ignored) {
        }
    }
}
