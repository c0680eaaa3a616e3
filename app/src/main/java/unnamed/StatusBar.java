package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * status bar - shows the left and right commands below the canvas,
 * either as icons or as text labels
 * 
 *
 */
public final class StatusBar {

	public int barHeight = 25;

	/** whether or not to draw with icon labels or text labels */
	public int style = 0; // 0 means icons

	public StatusBar() {
	}

	/**
	 * paint the status bar on the graphics context with the specified icons
	 * 
	 * @param g
	 * @param canvas
	 * @param commandLeft
	 * @param commandRight
	 */

	public final void paint(final Graphics g, final Canvas canvas, final TextRenderer renderer, final MenuItem commandLeft, final MenuItem commandRight) {

		int div = 0;
		final int h1 = canvas.getHeight();
		final int w1 = canvas.getWidth();
		g.setColor(0xffffff);
		// The fill starts at the canvas height, so the bar lies below the canvas area.
		g.fillRect(0, h1, w1, h1 + barHeight);

		// if the buttons are icons, draw the images

		if (style == 0) {
			{
				// A missing command or icon raises NullPointerException, and that side is then
				// left blank.
				try {
					g.drawImage(commandLeft.icon, 0, h1 + 1, Graphics.LEFT | Graphics.TOP);

				} catch (final NullPointerException cn) {

				}
			}

			{

				try {
					g.drawImage(commandRight.icon, w1, h1 + 1, Graphics.RIGHT | Graphics.TOP);

				} catch (final NullPointerException cn) {

				}
			}
		} else {

			// if we need to draw strings

			{
				try {
					renderer.drawText(g, commandLeft.getLabel(), 0 + div, h1 + 1);
				} catch (final NullPointerException cn) {
				}
			}

			{
				try {
					final BitmapFont glyphs = renderer.glyphs;
					// The right label is right-aligned using its measured width. A 40-pixel label
					// on a 240-pixel screen starts at x = 200; div stays 0.
					final int textWidth = glyphs.measureWidth(commandRight.getLabel());
					renderer.drawText(g, commandRight.getLabel(), w1 - textWidth - div, h1 + 1);

				} catch (final NullPointerException e) {
				}
			}

		}
	} // paint

} // StatusBar
