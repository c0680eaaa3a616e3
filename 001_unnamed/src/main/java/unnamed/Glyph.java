package unnamed;

import javax.microedition.lcdui.Image;

public final class Glyph
{
	
    public int anchor;
    public Image image;
    public int advance;
    public int category;
    public int clipY;
    public int xOffset;    
    
    /**
     * ch is not stored and len becomes clipY; offsets shift drawing, while advance moves the pen.
     */
    public Glyph(Image i, char ch, int a, int adv, int xOff, int yOff, int len) {
        anchor = a;
        image = i;
        advance = adv;
        xOffset = xOff;
        category = yOff;    
        clipY = len;
    }
}
