/*
 * Draws characters and strings from the glyph images of a BitmapFont. drawText moves a pen by each
 * glyph's advance and draws the glyph at the pen position plus xOffset, using the glyph's own
 * anchor. drawChar places one glyph at top-left, and drawCharWithMarks adds a '_' glyph above a
 * few characters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer {

	public BitmapFont glyphs = new BitmapFont();	
	
	public final void drawChar(Graphics g, char c, int x, int y) {					
		// The glyph's anchor and offsets are ignored here.
		g.drawImage(glyphs.getGlyph(c).image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The listed characters get the '_' glyph drawn 2 or 4 pixels above and are shifted right by 3
	 * or 8 pixels.
	 */
	public final void drawCharWithMarks(Graphics g, char c, int x, int y) {
		Glyph glyph = glyphs.getGlyph(c);
		switch (c) {

		case '\u103e':
			g.drawImage(glyphs.getGlyph('_').image, x, y - 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(glyph.image, x + 3, y + 2, glyph.anchor);
			return;

		case '\u103f':
			g.drawImage(glyphs.getGlyph('_').image, x, y - 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(glyph.image, x + 8, y + 2, glyph.anchor);
			return;

		case '\u1039':
			g.drawImage(glyphs.getGlyph('_').image, x, y - 4, Graphics.TOP | Graphics.LEFT);
			g.drawImage(glyph.image, x + 8, y + 2, glyph.anchor);
			return;

		case '\u1037':
			g.drawImage(glyphs.getGlyph('_').image, x, y - 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(glyph.image, x + 8, y + 2, glyph.anchor);
			return;

		case '\u1035':
			g.drawImage(glyphs.getGlyph('_').image, x, y - 4, Graphics.TOP | Graphics.LEFT);
			g.drawImage(glyphs.getGlyph('*').image, x, y + 12, Graphics.TOP | Graphics.LEFT);
			g.drawImage(glyph.image, x + 8, y, Graphics.TOP | Graphics.RIGHT);
			return;
		}

		g.drawImage(glyph.image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawFrame(Graphics g, int x, int y, int width, int height) {
		g.setColor(0, 0, 0);
		// drawRect covers width + 1 by height + 1 pixels, so height - 1 gives a frame exactly
		// height pixels tall, starting 3 pixels left of x.
		g.drawRect(x - 3, y, width, height - 1);
	}

	public final void drawText(Graphics g, String s, int x, int y) {

		int penX = x, length = s.length();
		char ch;
		// E.g. "ab" at x 10 with advances of 6: a is drawn at 10 plus its xOffset, b at 16 plus
		// its xOffset, and the pen ends at 22; a newline neither draws nor advances.
		for (int i = 0; i < length; i++) {
			if ((ch = s.charAt(i)) == '\n')
				continue;
			Glyph glyph = glyphs.getGlyph(ch);
			if (ch == ' ') {
				penX += glyph.advance;
			} else {
				g.drawImage(glyph.image, penX + glyph.xOffset, y, glyph.anchor);
				penX += glyph.advance;
			}
		}
	}		
}
