/*
 * Keeps a vector of ListItem rows and paints them as a vertically scrolling list with an outlined
 * selection and a scroll bar. Subclasses fill it through the add methods, each of which updates
 * the scroll bar's item count. Key handlers move selectedIndex with wrap-around and repaint, and
 * paintContent derives scrollOffset from selectedIndex on each paint so the selected row stays in
 * view. layoutMode, fixed at construction, picks which icons and texts each row draws.
 */
package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScrollableMenu extends BaseCanvas implements Reloadable {
    private Vector items;
    public int selectedIndex = 0;
    private int iconWidth = 15;
    private int layoutMode = 0;
    private int textColor, margin = 4, itemHeight, lineCount;
    /**
     * defaultCommand is the item handed to the listener when key -20 is pressed.
     */
    public MenuItem defaultCommand = new MenuItem(0, 0, "AA", "AA");
    private int scrollOffset = 0;
    private ScrollBar scrollBar;

    public ScrollableMenu(String[] titles, Display display, Displayable parent, TextRenderer renderer, int layoutMode) {
        super(display, parent, renderer, titles[sm3.options.language]);
        this.layoutMode = layoutMode;
        int lineHeight = glyphs.rowHeight;
        // layout 3 shows a single line per item
        lineCount = layoutMode == 3 ? 1 : 2;
        // Height of the selection outline, e.g. rowHeight 12 with two lines gives 27.
        itemHeight = lineHeight * lineCount + 3;
        items = new Vector();
        scrollBar = new ScrollBar(this, 0, getHeight(), getWidth(), lineHeight * lineCount + 12);
    }

    // Adds an item with two icons and a text pair
    public final void addItem(Image icon, Image secondIcon, String[] labels) {
        // labels must hold at least two entries; labels[0] becomes the text and labels[1] the
        // subtext.
        items.addElement(new ListItem(this, icon, secondIcon, labels[0], labels[1]));
        scrollBar.setItemCount(items.size());
    }

    // Adds an item with an icon and a single text
    public final void addTextItem(String label, Image icon) {
        items.addElement(new ListItem(this, icon, null, label, null));
        scrollBar.setItemCount(items.size());
    }

    // Adds an item with an icon and a text pair
    public final void addItemStrings(Image icon, String[] labels) {
        items.addElement(new ListItem(this, icon, null, labels[0], labels[1]));
        scrollBar.setItemCount(items.size());
    }

    /**
     * Key -20 fires defaultCommand, -6 moves down and wraps from the last row to 0, -1 moves up
     * and wraps from 0 to the last row; e.g. with 3 items at index 2, -6 gives 0. An empty list
     * ignores keys and skips the repaint.
     */
    public void onKeySelected(int key) {
        if (items.size() < 1) {
            return;
        }
        switch (key) {
            case -20:
                listener.onItemSelected(defaultCommand);
                break;
            case -6:
                selectedIndex = (selectedIndex < items.size() - 1) ? selectedIndex + 1 : 0;
                break;
            case -1:
                selectedIndex = (selectedIndex > 0) ? selectedIndex - 1 : items.size() - 1;
                break;
        }

        repaint();
    }

    /**
     * Same wrap-around moves as onKeySelected, but holding a key never repeats defaultCommand.
     */
    public void keyRepeated(int key) {
        if (items.size() < 1) {
            return;
        }
        switch (key) {
            case -1:
                selectedIndex = (selectedIndex > 0) ? selectedIndex - 1 : items.size() - 1;
                break;

            case -6:
                selectedIndex = (selectedIndex < items.size() - 1) ? selectedIndex + 1 : 0;
                break;
        }

        repaint();
    }

    public final void paintContent(Graphics g) {
        int itemHeight;
        itemHeight = this.itemHeight;
        int margin = this.margin;
        int selectedIndex = this.selectedIndex;
        int lineCount = this.lineCount;
        int scrollOffset = this.scrollOffset;
        int selectY;
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        int layoutMode = this.layoutMode;
        int iconWidth = this.iconWidth;
        int lineHeight = glyphs.rowHeight;
        TextRenderer renderer = this.renderer;
        // The row stride here, lineHeight * lineCount + 7, matches how far each layout case
        // advances y. Example: rowHeight 12, two lines, stride 31 and itemHeight 27; index 5 gives
        // selectY 155, and with view height 100 and offset 0, 182 > 100 so the offset becomes 82.
        // Moving above the view sets the offset 3 pixels above the row, so index 0 gives -3.
        if ((selectY = (lineHeight * lineCount + 7) * selectedIndex) + itemHeight > (scrollOffset + viewHeight)) {
            scrollOffset = (selectY + itemHeight) - viewHeight;
        } else {
            if (selectY < scrollOffset) {
                scrollOffset = selectY - 3;
            }
        }
        // Stored for the next paint, so the list only scrolls when the selection leaves the
        // visible range.
        this.scrollOffset = scrollOffset;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // The caller's clip is saved above and drawing is limited to the canvas area until it is
        // restored.
        g.setClip(0, 0, viewWidth, viewHeight);
        // The thumb is drawn before the translation, so it stays in screen coordinates.
        scrollBar.paintThumb(g, scrollOffset);
        g.translate(0, 0 - scrollOffset);
        int y = 0, size = this.items.size();
        Vector items = this.items;
        for (int i = 0; i < size; i++) {
            ListItem item = (ListItem) items.elementAt(i);
            // The selected row gets a red outline, then the colour is set back to textColor for
            // its text.
            if (i == selectedIndex) {
                g.setColor(0xba1319);
                g.drawRect(2, y, viewWidth - 8, itemHeight);
                g.setColor(this.textColor);
            }
            // A layoutMode other than 0 to 3 draws nothing for the row and does not advance y.
            switch (layoutMode) {
                case 0: // icon, text and subtext
                    g.drawImage(item.icon, margin, y + 3, Graphics.TOP | Graphics.LEFT);
                    renderer.drawText(g, item.text, margin + iconWidth + margin, y);
                    y += lineHeight;
                    renderer.drawText(g, item.subText, margin + iconWidth + margin + margin, y);
                    y += lineHeight + 7;
                    break;
                case 2: // text and subtext
                    renderer.drawText(g, item.text, margin + margin, y);
                    y += lineHeight;
                    renderer.drawText(g, item.subText, margin + margin + margin, y);
                    y += lineHeight + 7;
                    break;
                case 3: // icon and text
                    g.drawImage(item.icon, margin, y + 3, Graphics.TOP | Graphics.LEFT);
                    renderer.drawText(g, item.text, margin + iconWidth + margin, y);
                    y += lineHeight + 7;
                    break;
                case 1: // two icons, text and subtext
                    g.drawImage(item.icon, margin, y + 3, Graphics.TOP | Graphics.LEFT);
                    if (item.secondIcon != null) {
                        g.drawImage(item.secondIcon, margin + iconWidth, y + 3, Graphics.TOP | Graphics.LEFT);
                    }
                    // Text sits past two icon widths even when secondIcon is null, so columns line
                    // up across rows.
                    renderer.drawText(g, item.text, margin + iconWidth * 2 + margin, y);
                    y += lineHeight;
                    renderer.drawText(g, item.subText, margin + iconWidth * 2 + margin + margin, y);
                    y += lineHeight + 7;
                    break;
            }
        }

        // Undoes the earlier translation; this.scrollOffset already equals the local value used
        // above.
        g.translate(0, 0 + this.scrollOffset);
        this.scrollOffset = scrollOffset;
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * selectedIndex is left as is. Callers such as OutboxScreen3.reloadMessages clamp it after
     * refilling.
     */
    public final void clearItems() {
        items.removeAllElements();
        repaint();
    }
}
