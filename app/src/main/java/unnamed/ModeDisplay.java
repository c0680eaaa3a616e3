/*
 * Draws a 25-pixel-high strip for the current input mode: a mode icon cut from a sprite sheet on
 * the left and, to its right, either the whole text as a row of 25-pixel cells with a frame around
 * the cursor cell, or only the first character near the right edge. Callers set text and
 * multiline, call setCursor, then call paintMode with the strip's bottom y. getItemHeight reports
 * 0 when hidden, and paintMode then draws nothing.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ModeDisplay {
    public String text;
    private int cursorIndex;
    private BitmapFont glyphs;
    private TextRenderer renderer;
    /**
     * height stays 25 to match the 25x25 icon tiles cut in the constructor.
     */
    private int width, height = 25;
    public boolean multiline;
    private int padding = 25, scrollX = 0;
    private Image defaultIcon, modeIcon1, modeIcon2, modeIcon3, modeIcon4, pressedIcon, hoverIcon;
    private boolean hidden;

    public ModeDisplay(int width, TextRenderer renderer, boolean hidden) {
        this.width = width;
        this.renderer = renderer;
        this.hidden = hidden;
        glyphs = renderer.glyphs;
        // The sheet is cut into 25x25 tiles at fixed offsets; if loading throws IOException, every
        // icon field stays null.
        try {
            Image i = Image.createImage(sm3.CONST_STR_IMG_MODE);
            defaultIcon = Image.createImage(i, 0, 0, 25, 25, 0);
            modeIcon1 = Image.createImage(i, 25, 0, 25, 25, 0);
            modeIcon2 = Image.createImage(i, 50, 0, 25, 25, 0);
            modeIcon3 = Image.createImage(i, 75, 0, 25, 25, 0);
            modeIcon4 = Image.createImage(i, 50, 25, 25, 25, 0);
            pressedIcon = Image.createImage(i, 0, 25, 25, 25, 0);
            hoverIcon = Image.createImage(i, 25, 25, 25, 25, 0);
        } catch (IOException ioe) {
        } finally {
            System.gc();
        }
    }

    public final void setCursor(int index) {
        // Wraps the index by the text length, e.g. length 4 and index 5 give cursor 1; text must
        // be non-null and non-empty, since the modulo divides by its length.
        this.cursorIndex = index % text.length();
    }

    public final int getItemHeight() {
        return hidden ? 0 : height;
    }

    public final void paintMode(Graphics g, int yPos, int mode, int shiftState) {
        if (hidden) {
            return;
        }
        int xPos = padding + 6;
        // yPos arrives as the bottom edge, so the strip is drawn from yPos - 25 down to yPos.
        yPos -= height;
        int h = height, w = width;
        String s = text;
        Image bg = null;
        switch (mode) {
            case 1:
                bg = modeIcon1;
                break;

            case 2:
                bg = modeIcon2;
                break;

            case 3:
                bg = modeIcon3;
                break;

            case 4:
                bg = modeIcon4;
                break;

            // Mode 0 picks its icon by shiftState: 3 gives pressedIcon, 2 gives hoverIcon, any
            // other value gives defaultIcon.
            case 0:
                bg = (shiftState == 3) ? pressedIcon
                        : (shiftState == 2) ? hoverIcon : defaultIcon;

                break;
        }
        g.setColor(220, 240, 250);
        g.fillRect(0, yPos, w, h);
        g.drawImage(bg, 0, yPos, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);

        if (multiline) {
            // Keeps the cursor cell inside the clipped area, and otherwise resets scrolling.
            // Example: width 176, cursor 6 gives xPos 175; 200 > 176, so scrollX = 24.
            xPos = cursorIndex * 25 + padding;

            if (xPos + 25 > w) {
                scrollX = (xPos + 25) - w;
            } else {
                scrollX = 0;
            }

            // The caller's clip is saved so it can be put back after the scrolled cells are drawn.
            int cx = g.getClipX();
            int cy = g.getClipY();
            int cw = g.getClipWidth();
            int ch = g.getClipHeight();
            g.getTranslateX();
            // Clipping to the area right of padding keeps cells that scroll left from drawing over
            // the icon.
            g.setClip(padding, yPos, w - padding, h);
            g.translate(0 - scrollX, 0);

            // Cells start at padding + 6 in translated coordinates, so the first visible cell
            // shifts left by scrollX.
            xPos = 6 + padding;

            int j = s.length();

            char c, ch0;
            int i;

            for (i = 0; i < j; i++) {
                // Newline and space are replaced by codes 0x08 and 0x09 before drawCharWithMarks.
                if ((ch0 = s.charAt(i)) == '\n') {
                    c = 0x0008;
                } else {
                    if (ch0 == ' ') {
                        c = 0x0009;
                    } else {
                        c = ch0;
                    }
                }

                if (i == cursorIndex) {
                    // The frame starts 3 pixels left of the glyph and is the font row height plus
                    // 4 tall.
                    TextRenderer.drawFrame(g, xPos - 3, yPos, 25, glyphs.rowHeight + 4);
                }

                renderer.drawCharWithMarks(g, c, xPos, yPos);
                xPos += 25;
            }

            // Undoing the translation and restoring the saved clip leaves the Graphics as the
            // caller passed it.
            g.translate(0 + scrollX, 0);
            g.setClip(cx, cy, cw, ch);

        } else {
            if (!s.equals("")) {
                // In single-character mode the first character is drawn 20 pixels from the right
                // edge; empty text draws nothing.
                xPos = (w - 20);
                char letter = s.charAt(0);
                renderer.drawChar(g, letter, xPos, yPos);
            }
        }
    }
}
