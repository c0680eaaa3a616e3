package unnamed;

import javax.microedition.lcdui.Image;

public final class Glyph
{
	
    public int anchor;
    public Image image;
    public int advance;
    public int category;
    public int inputMode;
    public int xOffset;    
    
    /**
     * ch is not stored; offsets shift drawing, while advance moves the pen. category groups the
     * glyph for line breaking, and inputMode is the editor mode a deleted character restores (-1
     * for none).
     */
    public Glyph(Image image, char ch, int anchor, int advance, int xOffset, int category, int inputMode) {
        this.anchor = anchor;
        this.image = image;
        this.advance = advance;
        this.xOffset = xOffset;
        this.category = category;    
        this.inputMode = inputMode;
    }
}
