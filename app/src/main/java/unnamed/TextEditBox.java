/*
 * Paints a one-line input bar holding a mode icon and either the whole text in 25-pixel cells with
 * a cursor frame, or only its first character. The constructor cuts seven 25x25 icons from one
 * sprite sheet, and paintBox picks one from the mode and shiftState passed in. text must be
 * assigned before setCursor or paintBox is called. A hidden box reports zero height and draws
 * nothing.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextEditBox {
    private int lineHeight = 25;
    private int width;
    private int padding = 25;
    private int scrollX = 0;
    private Image iconPlain;
    private Image iconNumeric;
    private Image iconAlpha;
    private boolean hidden;
    private Image iconAlphaUpper;
    private Image iconSymbols;
    private Image iconPlainLower;
    private Image iconPlainUpper;
    public boolean optionsShown;
    public String text;
    private int cursorIndex;
    private BitmapFont font;
    private TextRenderer renderer;

    public TextEditBox(int width, TextRenderer renderer, boolean hidden) {
        super();
        this.width = width;
        this.renderer = renderer;
        this.hidden = hidden;
        this.font = renderer.glyphs;
        // On an IOException the constructor returns with the icons left null, though the finally
        // block still runs.
        try {
            Image icons = Image.createImage(sm3.CONST_STR_IMG_MODE);
    
            this.iconPlain = Image.createImage(icons, 0, 0, 25, 25, 0);
            this.iconNumeric = Image.createImage(icons, 25, 0, 25, 25, 0);
            this.iconAlpha = Image.createImage(icons, 50, 0, 25, 25, 0);
            this.iconAlphaUpper = Image.createImage(icons, 75, 0, 25, 25, 0);
            this.iconSymbols = Image.createImage(icons, 50, 25, 25, 25, 0);
            this.iconPlainLower = Image.createImage(icons, 0, 25, 25, 25, 0);
            this.iconPlainUpper = Image.createImage(icons, 25, 25, 25, 25, 0);
        }
        catch(IOException e) {
            return;
        }
        finally {
            System.gc();
        }

    }

    public final void setCursor(int cursor) {
        // Wraps the index into the text, e.g. 9 on a 7-character text gives 2. An empty text makes
        // the modulo throw ArithmeticException.
        this.cursorIndex = cursor % this.text.length();
    }

    public final int getBoxHeight() {
        return hidden ? 0 : this.lineHeight;
    }

    public final void paintBox(Graphics g, int y, int mode, int shiftState) {
        int y2;
        if(this.hidden) {
            return;
        }

        int padding = this.padding;
        int charX = 6 + padding;
        // The bar occupies the lineHeight pixels directly above y.
        y2 = y - this.lineHeight;
        String text = null;
        int lineHeight;
        Image icon = null;
        lineHeight = this.lineHeight;
        int width = this.width;
        text = this.text;

        switch(mode) {
            case 0: {
                // Mode 0 is the only mode whose icon also depends on shiftState: 3 and 2 select
                // the two variants, and any other value gives the plain icon.
                if(shiftState == 3) {
                    icon = this.iconPlainLower;
                }
                else if(shiftState == 2) {
                    icon = this.iconPlainUpper;
                }
                else {
                    icon = this.iconPlain;
                }

                break;
            }
            case 1: {
                icon = this.iconNumeric;
                break;
            }
            case 2: {
                icon = this.iconAlpha;
                break;
            }
            case 3: {
                icon = this.iconAlphaUpper;
                break;
            }
            case 4: {
                icon = this.iconSymbols;
                break;
            }
        }

        g.setColor(220, 240, 250);
        g.fillRect(0, y2, width, lineHeight);
        g.drawImage(icon, 0, y2, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 0, 0);
        if(this.optionsShown) {
            // scroll horizontally so the cursor cell stays visible
            if(padding + this.cursorIndex * 25 + 25 > this.scrollX + width - padding) {
                // When the cursor cell passes the right edge, scroll so the cell's right edge
                // meets the box width, e.g. width 176 and cursor 7 give 25 + 175 + 25 - 176 = 49.
                // Otherwise the offset returns to 0.
                this.scrollX = padding + this.cursorIndex * 25 + 25 - width;
            }
            else {
                this.scrollX = 0;
            }

            int tx, ty, tw, th;
            tx = g.getClipX();
            ty = g.getClipY();
            tw = g.getClipWidth();
            th = g.getClipHeight();
            // The clip starts after the icon area, so scrolled cells never cover the mode icon.
            g.setClip(padding, y2, width - padding, lineHeight);
            g.translate(0 - this.scrollX, 0);
            for(int j = 0, len = text.length(); j < len; ++j) {
                char c = text.charAt(j);
                // Newline and space become '\b' and '\t' before drawing, so the renderer draws its
                // glyphs for those codes in their place.
                if(c == '\n') {
                    c = '\b';
                }
                else {
                    if(c == ' ') {
                        c = '\t';
                    }
                }

                // The frame starts 3 pixels left of the cell and is 4 pixels taller than a font
                // row.
                if(j == this.cursorIndex) {
                    TextRenderer.drawFrame(g, charX - 3, y2, 25, this.font.rowHeight + 4);
                }

                renderer.drawCharWithMarks(g, c, charX, y2);
                charX += 25;
            }

            g.translate(0 + this.scrollX, 0);
            g.setClip(tx, ty, tw, th);
        }
        else {
            // With options hidden, only the first character is drawn, 20 pixels from the right
            // edge. An empty text draws nothing.
            if(!text.equals("")) {
                char first = text.charAt(0);
                renderer.drawChar(g, first, width - 20, y2);
            }
        }
    }
}
