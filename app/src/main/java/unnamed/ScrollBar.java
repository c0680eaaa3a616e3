/*
 * Draws a vertical track at a given right edge, with a thumb sized from the content height and
 * placed from the caller's scroll offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar {
    private int trackMargin;
    private int height;
    private int x;
    private int itemHeight;
    private int contentHeight;
    private int thumbHeight;
    private int y;

    public ScrollBar(Object owner, int y, int height, int width, int itemHeight) {
        super();
        this.trackMargin = 4;
        this.height = height;
        this.x = width;
        this.itemHeight = itemHeight;
        this.y = y;
    }

    public final void setItemCount(int itemCount) {
        int height = this.height;
        this.contentHeight = this.itemHeight * itemCount;
        // itemCount must be above zero, or the division throws. For example, height 200, item
        // height 36 and ten items give 360 content and a thumb of 200 - 200 * 124 / 360 = 132.
        // Short content makes the result reach the full height, and then no thumb is drawn.
        this.thumbHeight = height - height * (this.contentHeight - height - this.itemHeight) / this.contentHeight;
    }

    public final void paintThumb(Graphics g, int scrollY) {
        int height = this.height;
        int contentHeight = this.contentHeight;
        int right = this.x;
        int trackMargin = this.trackMargin;
        // The offset is the scroll offset scaled by height / contentHeight, e.g. 44 * 200 / 360 =
        // 24.
        int thumbY = scrollY == 0 ? 0 : scrollY * height / contentHeight;
        g.setColor(186, 19, 25);
        g.fillRect(right - trackMargin, this.y, right, height);
        if(this.thumbHeight < height) {
            g.setColor(255, 255, 255);
            g.fillRect(right - (trackMargin - 2), this.y + thumbY + 2, right, this.thumbHeight);
        }
    }
}
