/*
 * Full-screen canvas that lists MenuItem labels as a numbered, scrollable menu with an optional
 * header line and a centered background image. Items are appended with addItem and show puts the
 * menu on the Display. keyPressed moves the selection with wrap-around, or picks an item and hands
 * it to the public listener's onItemSelected. paint recomputes scrollY from the selected index on
 * every repaint so the highlighted row stays inside the list area, then restores the Graphics
 * translation and clip it changed. The leave keys return to the parent BaseCanvas, either through
 * its goBack or by making it current again.
 */
package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CommandMenu extends Canvas
{
    /**
     * MenuItem objects in display order; row i is labelled i+1, except the last row, which is
     * labelled 0.
     */
    private Vector items;
    private Display display;
    private BaseCanvas parentScreen;
    private TextRenderer renderer;
    private BitmapFont glyphs;
    /**
     * Receives every item picked by the select key or a digit key; keyPressed calls it directly,
     * so it has to be assigned before the menu takes input.
     */
    public MenuListener listener;
    private int marginX;
    private int marginY;
    /**
     * Scroll offset in pixels kept between paints, so the list only moves when the selection
     * leaves the visible area.
     */
    private int scrollY;
    private int itemHeight;
    private int selectedIndex;
    public int backgroundColor;
    public int textColor;
    private MenuItem placeholderItem;
    private String[] header;
    private Image backgroundImage;
    
    public CommandMenu(final Display display, final BaseCanvas parentScreen, final TextRenderer renderer) {
        this.items = new Vector();
        this.marginX = 5;
        this.marginY = 5;
        this.scrollY = 0;
        this.placeholderItem = null;
        this.display = display;
        this.parentScreen = parentScreen;
        this.renderer = renderer;
        this.glyphs = renderer.glyphs;
        try {
            this.backgroundImage = Image.createImage("/images/bg.png");
        }
        catch (Exception ex) {}
        // The highlight rectangle is four pixels taller than a text row, while paint spaces rows
        // rowHeight + 5 apart.
        this.itemHeight = this.glyphs.rowHeight + 4;
        this.setFullScreenMode(true);
        this.backgroundColor = 16777215;
        this.textColor = 0;
        // Both coordinates are positive, so this item carries a 16x16 icon from the icon sheet;
        // paint uses only that icon, drawn at the right edge below the list.
        this.placeholderItem = new MenuItem(32, 64, "", "");
    }
    
    public final void setHeader(final String[] header) {
        this.header = header;
        // Pushes the list below the header text and the rule drawHeader draws at rowHeight + 1.
        this.marginY = this.glyphs.rowHeight + 3;
    }
    
    public final void addItem(final MenuItem menuItem) {
        this.items.addElement(menuItem);
    }
    
    private void returnToParent() {
        this.display.setCurrent(this.parentScreen);
    }
    
    public final void show() {
        this.display.setCurrent(this);
        this.showNotify();
    }
    
    @Override
    public final void keyPressed(final int keyCode) {
        final Vector items = this.items;
        MenuItem menuItem = null;
        
        // -11 and -7 leave the menu, -1 and -2 move the selection up and down, and -5 selects the
        // highlighted item; unlisted keys are ignored.
        switch (keyCode) {
            case -11: {
                this.parentScreen.goBack();
                return;
            }
            case -7: {
                this.returnToParent();
                return;
            }
            case -1: {
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                }
                else {
                    // Wraps from the first row to the last; with an empty list this sets
                    // selectedIndex to -1, which the down key later resets to 0.
                    this.selectedIndex = items.size() - 1;
                }
                
                this.repaint();
                return;
            }
            case -2: {
                if (this.selectedIndex < items.size() - 1) {
                    ++this.selectedIndex;
                }
                else {
                    this.selectedIndex = 0;
                }
                
                this.repaint();
                return;
            }
            case -5: {
                if (items.size() == 0) {
                    return;
                }
                menuItem = (MenuItem)items.elementAt(this.selectedIndex);
                break;
            }
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9: {
                // digit keys pick an item directly; 0 picks the last one
                final int digit = keyCode - Canvas.KEY_NUM0;
                final int lastIndex = items.size() - 1;
                
                // Digit d picks item d-1, so with 3 items key 2 picks index 1 and key 4 is
                // ignored; key 0 passes this check and picks the last item.
                if (items.size() == 0 || digit > items.size()) {
                    return;
                }
                if (digit == 0) {
                    menuItem = (MenuItem)items.elementAt(lastIndex);
                    break;
                }
                menuItem = (MenuItem)items.elementAt(digit - 1);
                break;
            }
            default: {
                return;
            }
        }
        
        this.listener.onItemSelected(menuItem);
    }
    
    private void clearBackground(final Graphics graphics) {
        graphics.setColor(this.backgroundColor);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(this.textColor);
    }
    
    private void drawBackground(final Graphics graphics) {
        final int centerX = super.getWidth() / 2;
        final int centerY = super.getHeight() / 2;
        if (this.backgroundImage != null) {
            graphics.drawImage(this.backgroundImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    
    private void drawHeader(final Graphics graphics) {
        // The header is indexed by the same language option MenuItem uses for its labels. paint
        // calls this on every repaint, so setHeader must be called before the menu is first
        // painted; an empty header for the current language draws nothing.
        final int language = sm3.options.language;
        
        if (!this.header[language].equals("")) {
            this.renderer.drawText(graphics, this.header[language], 2, 0);
            graphics.setColor(186, 19, 25);
            graphics.drawLine(0, this.glyphs.rowHeight + 1, this.getWidth(), this.glyphs.rowHeight + 1);
            graphics.setColor(0, 0, 0);
        }
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        this.setFullScreenMode(true);
        final int width = this.getWidth();
        // Height of the visible list area: the screen height less 43 pixels kept at the bottom,
        // where the icon is drawn.
        final int listHeight = this.getHeight() - 18 - 25;
        int scrollY = 0;
        final int marginX = this.marginX;
        final int offsetY = this.marginY + 0;
        final int rowHeight = this.glyphs.rowHeight;
        final int selectedIndex = this.selectedIndex;
        final int previousScrollY = this.scrollY;
        final int itemHeight = this.itemHeight;
        final TextRenderer renderer = this.renderer;
        final Vector items = this.items;
        
        this.setFullScreenMode(true);
        this.clearBackground(graphics);
        this.drawHeader(graphics);
        this.drawBackground(graphics);
        // From here on, drawing is relative to the top of the list, below the header margin.
        graphics.translate(0, offsetY);
        final int selectedTop = (rowHeight + 5) * selectedIndex;
        
        // keep the selected row inside the visible area
        if (selectedTop + itemHeight > previousScrollY + listHeight) {
            // The list scrolls down by exactly the overflow: with rowHeight 12, itemHeight 16,
            // listHeight 200 and index 12, selectedTop is 204, so from scrollY 0 the new scrollY
            // is 220 - 200 = 20.
            scrollY = previousScrollY + (selectedTop + itemHeight - (previousScrollY + listHeight));
        }
        else if (selectedTop < previousScrollY) {
            // Scrolling up leaves the selected row 3 pixels below the top of the list.
            scrollY = selectedTop - 3;
        }
        else {
            scrollY = previousScrollY;
        }
        
        this.scrollY = scrollY;
        // The caller's clip is saved so it can be put back after the list is clipped to its own
        // area.
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();

        try {
            // The icon sits flush with the right edge just below the list area.
            graphics.drawImage(this.placeholderItem.icon, width, listHeight + 1, Graphics.TOP | Graphics.RIGHT);
        }
        catch (NullPointerException ignored) {}

        // The clip is set after the translate to offsetY, so it covers the list area below the
        // header.
        graphics.setClip(0, 0, width, listHeight);
        graphics.translate(0, 0 - scrollY);
        final int size = items.size();
        final StringBuffer sb = new StringBuffer();
        int itemY = 0;
        
        for (int i = 0; i < size; ++i) {
            if (i == selectedIndex) {
                graphics.setColor(186, 19, 25);
                graphics.drawRect(2, itemY, width - 8, itemHeight);
                graphics.setColor(this.backgroundColor);
            }
            
            // One buffer is reused for every row's number and label.
            sb.delete(0, sb.length());
            final MenuItem menuItem = (MenuItem)items.elementAt(i);
            
            // The last row is numbered 0, matching the 0 key in keyPressed.
            if (i == size - 1) {
                sb.append(0);
            }
            else {
                sb.append(i + 1);
            }
            
            sb.append(". ");
            sb.append(menuItem.getLabel());
            renderer.drawText(graphics, sb.toString(), marginX, itemY);
            itemY += rowHeight + 5;
        }
        
        // Undoes both translations in reverse order, so the Graphics origin and clip end where
        // paint received them.
        graphics.translate(0, 0 + scrollY);
        this.scrollY = scrollY;
        graphics.translate(0, 0 - offsetY);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
