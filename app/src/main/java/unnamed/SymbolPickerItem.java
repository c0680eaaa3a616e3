/*
 * Presents a fixed string of symbols as a grid of 25-pixel cells inside a form, with a cursor cell
 * and a vertical scroll that keeps the cursor row in view. The constructor sizes the grid from the
 * form width; traverse moves the cursor only onto cells that hold a symbol; paint draws the cursor
 * frame and the symbols row by row; getSelectedChar returns the symbol at the cursor's row-major
 * index.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class SymbolPickerItem extends CustomItem {
    // Symbols offered by the picker, laid out row by row
    private static final String lineChars =
            "!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107";
    /**
     * These starting values are replaced in the constructor, except the square cell size.
     */
    private int rowCount = 8, columnCount = 5, cellWidth = 25, cellHeight = 25;
    private int cursorColumn = 0, cursorRow = 0, originX = 10;
    private TextRenderer renderer;
    private SymbolPickerForm form;
    private int scrollY = 0;
    private int backColor, inkColor;

    public SymbolPickerItem(String label, Display display, SymbolPickerForm form, Displayable parent, TextRenderer renderer) {
        super(label);
        this.form = form;
        this.renderer = renderer;
        // Columns fill the form width, e.g. width 176 gives 7; the 40 symbols then give 40 / 7 + 1
        // = 6 rows, and the last row holds 5.
        columnCount = form.getWidth() / cellHeight;
        rowCount = lineChars.length() / columnCount + 1;
        // Centres the grid in the parent, e.g. (176 - 7 * 25) / 2 = 0.
        originX = (parent.getWidth() - columnCount * cellWidth) / 2;
        this.backColor = 0xFFFFFF;
        this.inkColor = 0;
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
     * Each move is allowed only if the target index is inside lineChars, so the cursor never lands
     * on an empty cell of the last row; e.g. with 7 columns at row 4, column 6, DOWN would reach
     * index 41 and is refused. Returning true keeps focus inside the item for every direction.
     */
    public final boolean traverse(int dir, int width, int height, int[] visRect) {
        switch (dir) {
            case Canvas.LEFT:
                if (cursorColumn > 0 && lineChars.length() > cursorColumn - 1 + cursorRow * columnCount) {
                    cursorColumn--;
                }
                break;

            case Canvas.RIGHT:
                if (cursorColumn < (columnCount - 1)
                        && lineChars.length() > cursorColumn + 1 + cursorRow * columnCount) {
                    cursorColumn++;
                }
                break;

            case Canvas.UP:
                if (cursorRow > 0 && lineChars.length() > cursorColumn + (cursorRow - 1) * columnCount) {
                    cursorRow--;
                }
                break;

            case Canvas.DOWN:
                if (cursorRow < (rowCount - 1) && lineChars.length() > cursorColumn + (cursorRow + 1) * columnCount) {
                    cursorRow++;
                }
                break;
        }

        repaint();
        return true;
    }

    public final char getSelectedChar() {
        // Row-major index, e.g. row 2, column 3 with 7 columns gives index 17.
        return lineChars.charAt(cursorColumn + cursorRow * columnCount);
    }

    public final void paint(Graphics g, int width, int height) {
        int cursorYPos;
        // Scrolls just enough to show the cursor row, moving down to its bottom edge or up to its
        // top edge.
        if ((cursorYPos = cursorRow * cellHeight) + cellHeight > (scrollY + height)) {
            scrollY = ((cursorYPos + cellHeight) - height);
        } else if (cursorYPos < scrollY) {
            scrollY = cursorYPos;
        }

        g.setColor(backColor);
        g.fillRect(0, 0, width, height);
        g.setColor(inkColor);
        g.translate(0, 0 - scrollY);
        // draw the cursor
        TextRenderer.drawFrame(g, originX + cursorColumn * cellWidth, cursorRow * cellHeight, cellWidth - 1, cellHeight - 1);
        // draw the text
        int i = 0;
        // Symbols are drawn in row-major order; once they run out, substring throws
        // StringIndexOutOfBoundsException and the empty catch ends the drawing loop.
        try {
            for (int j = 0; j < rowCount; j++) {
                for (int k = 0; k < columnCount; k++) {
                    String s;
                    if ((s = lineChars.substring(i, i + 1)) != null) {
                        renderer.drawChar(g, s.charAt(0), originX + k * cellWidth, j * cellHeight);
                        i++;
                    }
                }
            }
            g.translate(0, 0 + scrollY);
        } catch (StringIndexOutOfBoundsException sie) {
        }
    }
}
