/*
 * Base for scrollable lists of ListItem rows, drawn in one of four layouts fixed at construction:
 * 0 is an icon with two text lines, 1 is two icons with two lines, 2 is text only with two lines,
 * and 3 is an icon with one line. The add methods append rows and resize the ScrollBar thumb. Key
 * handlers move selectedIndex with wrap-around and repaint. paintContent then derives the scroll
 * offset from the selection, so scrolling always follows the selection.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ItemListScreen extends BaseCanvas implements Reloadable {
    private Vector items;
    public int selectedIndex = 0;
    private int iconWidth;
    private int layout;
    private int textColor2;
    private int margin;
    private int rowHeight;
    private int rowLines;
    /**
     * Vertical scroll offset in pixels; only paintContent writes it.
     */
    private int scrollY;
    /**
     * Passed to onItemSelected when FIRE is pressed on a non-empty list.
     */
    public MenuItem defaultCommand;
    private ScrollBar scrollBar;

    public ItemListScreen(String title, Display displayRef, Displayable parentDisplayable, TextRenderer font,
            int layout) {
        super(displayRef, parentDisplayable, font, title);
        this.iconWidth = 15;
        this.layout = 0;
        this.margin = 4;
        this.scrollY = 0;
        this.layout = layout;
        int lineHeight;
        lineHeight = glyphs.rowHeight;
        // Layout 3 draws one text line per row and the others draw two. rowHeight is the height of
        // the selection frame, e.g. lineHeight 12 gives 3 + 24 = 27.
        this.rowLines = layout == 3 ? 1 : 2;
        this.rowHeight = 3 + lineHeight * this.rowLines;
        this.items = new Vector();
        // The bar spans the full canvas height at its right edge, and each item counts as 12 +
        // lineHeight * rowLines pixels when the thumb is sized.
        this.scrollBar = new ScrollBar(this, 0, this.getHeight(), this.getWidth(), 12 + lineHeight * this.rowLines);
    }

    /**
     * labels needs at least two entries, because index 1 becomes the second text line.
     */
    public final void addItem(Image icon, Image secondIcon, String[] labels) {
        this.items.addElement(new ListItem(this, icon, secondIcon, labels[0], labels[1]));
        this.scrollBar.setItemCount(this.items.size());
    }

    public final void addLabeledItem(String label, Image icon) {
        this.items.addElement(new ListItem(this, icon, null, label, null));
        this.scrollBar.setItemCount(this.items.size());
    }

    public final void addImageItem(Image image, String[] labels) {
        this.items.addElement(new ListItem(this, image, null, labels[0], labels[1]));
        this.scrollBar.setItemCount(this.items.size());
    }

    /**
     * Ignored on an empty list. UP on the first item wraps to the last, and DOWN on the last wraps
     * to the first. FIRE forwards defaultCommand without moving the selection.
     */
    public void onKeySelected(int keyCode) {
        if (this.items.size() < 1) {
            return;
        }
        switch (this.getGameAction(keyCode)) {
        case Canvas.UP: {
            if (this.selectedIndex > 0) {
                --this.selectedIndex;
                break;
            }
            this.selectedIndex = this.items.size() - 1;
            break;
        }
        case Canvas.DOWN: {
            if (this.selectedIndex < this.items.size() - 1) {
                ++this.selectedIndex;
                break;
            }
            this.selectedIndex = 0;
            break;
        }
        case Canvas.FIRE: {
            this.onItemSelected(this.defaultCommand);
        }
        }
        this.repaint();
    }

    /**
     * Moves the selection with the same wrap-around as onKeySelected, so holding a key keeps
     * moving it, but FIRE is not repeated.
     */
    public void keyRepeated(int keyCode) {
        if (this.items.size() < 1) {
            return;
        }
        switch (this.getGameAction(keyCode)) {
        case Canvas.UP: {
            if (this.selectedIndex > 0) {
                --this.selectedIndex;
                break;
            }
            this.selectedIndex = this.items.size() - 1;
            break;
        }
        case Canvas.DOWN: {
            if (this.selectedIndex < this.items.size() - 1) {
                ++this.selectedIndex;
                break;
            }
            this.selectedIndex = 0;
            break;
        }
        }
        this.repaint();
    }

    public final void paintContent(Graphics g) {
        int rowHeight = this.rowHeight;
        int margin = this.margin;
        int selected = this.selectedIndex;
        int rowLines = this.rowLines;
        int scroll = this.scrollY;
        int height = this.getHeight();
        int width = this.getWidth();
        int layout = this.layout;
        int iconWidth = this.iconWidth;
        int lineHeight = glyphs.rowHeight;
        int textX = margin + iconWidth + margin;
        int subTextX = margin + iconWidth + margin + margin;
        // Each row advances y by lineHeight * rowLines + 7 in the loop below, so this is the
        // selected row's top in content coordinates. For example, lineHeight 12 with two lines and
        // selection 7 gives 31 * 7 = 217.
        int rowTop = (lineHeight * rowLines + 7) * selected;
        // keep the selected row inside the visible area
        if (rowTop + rowHeight > height + scroll) {
            // When the selected row is below the view, scroll until its frame bottom meets the
            // canvas bottom, e.g. 217 + 27 - 200 = 44 on a 200-pixel canvas.
            scroll = rowTop + rowHeight - height;
        } else if (rowTop < scroll) {
            // When the selected row is above the view, place its top 3 pixels below the top edge.
            scroll = rowTop - 3;
        }
        this.scrollY = scroll;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.setClip(0, 0, width, height);
        // The thumb is painted before translating, so the bar stays fixed while the rows scroll.
        this.scrollBar.paintThumb(g, scroll);
        // Rows are drawn in content coordinates. Every item is drawn, and the clip hides the ones
        // off screen.
        g.translate(0, 0 - scroll);
        int size = this.items.size();
        Vector items = this.items;
        int y = 0;
        int index = 0;
        while (index < size) {
            ListItem item = (ListItem) items.elementAt(index);
            // The selected row gets a red frame rowHeight tall, drawn before its icon and text.
            if (index == selected) {
                g.setColor(186, 19, 25);
                g.drawRect(2, y, width - 8, rowHeight);
                g.setColor(this.textColor2);
            }
            switch (layout) {
            case 0: {
                g.drawImage(item.icon, margin, y + 3, Graphics.TOP | Graphics.LEFT);
                renderer.drawText(g, item.text, textX, y);
                y += lineHeight;
                renderer.drawText(g, item.subText, subTextX, y);
                y += lineHeight + 7;
                break;
            }
            case 1: {
                g.drawImage(item.icon, margin, y + 3, Graphics.TOP | Graphics.LEFT);
                // The second icon is optional. Layout 1 places it right after the first icon and
                // shifts the text right by one extra icon width.
                if (item.secondIcon != null) {
                    g.drawImage(item.secondIcon, margin + iconWidth, y + 3, Graphics.TOP | Graphics.LEFT);
                }
                renderer.drawText(g, item.text, margin + iconWidth * 2 + margin, y);
                y += lineHeight;
                renderer.drawText(g, item.subText, margin + iconWidth * 2 + margin + margin, y);
                y += lineHeight + 7;
                break;
            }
            case 2: {
                renderer.drawText(g, item.text, margin + margin, y);
                y += lineHeight;
                renderer.drawText(g, item.subText, margin + margin + margin, y);
                y += lineHeight + 7;
                break;
            }
            case 3: {
                g.drawImage(item.icon, margin, y + 3, Graphics.TOP | Graphics.LEFT);
                renderer.drawText(g, item.text, textX, y);
                y += lineHeight + 7;
                break;
            }
            }
            ++index;
        }
        // Undo the translation and restore the caller's clip, so the Graphics returns in screen
        // coordinates.
        g.translate(0, 0 + scroll);
        this.scrollY = scroll;
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public final void clearItems() {
        this.items.removeAllElements();
        this.repaint();
    }
}
