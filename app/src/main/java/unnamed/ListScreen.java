/*
 * Base for scrolling lists of rows that pair an icon with text. Subclasses add rows with addItem
 * and set the listener and defaultCommand. The key handlers move selectedIndex with wrap-around,
 * and drawContent scrolls so the selected row stays in view. layoutMode is fixed at construction
 * and decides how many text lines a row has and which icons are drawn. The selection box height
 * (itemSpan) and the row pitch used by drawContent both come from rowHeight and linesPerItem, so
 * the two must change together. Each addItem also passes the new row count to scrollBar.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ListScreen extends BaseScreen2 implements Reloadable {
	private Vector items;
	
	public int selectedIndex = 0;
	
	/**
	 * iconWidth is the horizontal room kept for each icon, and padding the gap around icons and
	 * text.
	 */
	private int iconWidth = 15, layoutMode = 0, textColor, padding = 4, itemSpan;
	private int linesPerItem;
	
	public MenuItem defaultCommand;
	
	private int scrollY = 0;
	private ScrollBar scrollBar;
	
	public ListScreen(String title, Display display, Displayable parent, TextRenderer renderer, int layoutMode)
	{
		super(display, parent, renderer, title);
		
		this.layoutMode = layoutMode;
		
		int lineHeight = glyphs.rowHeight;
		
		// Only mode 3 draws a single text line. Modes 0, 1 and 2 draw subText on a second line.
		switch (layoutMode)
		{
			case 3:
				linesPerItem = 1;
			break;
			default:
				linesPerItem = 2;
			break;
		}
		
		// Height of the selection box. With rowHeight 12 and two lines it is 12*2 + 3 = 27.
		this.itemSpan = (lineHeight*linesPerItem) + 3;
		
		items = new Vector();
		
		scrollBar = new ScrollBar(this, 0, getHeight(), getWidth(), (lineHeight*linesPerItem + 12));
	}
	
	public final void addItem(Image icon, Image secondIcon, String[] labels)
	{
		// labels must hold at least two entries, and labels[1] becomes the row's second line.
		items.addElement(new ListItem(this, icon, secondIcon, labels[0], labels[1]));
		scrollBar.setItemCount(items.size());
	}
	
	public final void addItem(String label, Image icon)
	{
		// This form stores no second line, which suits layout 3 since it draws only the first
		// text.
		items.addElement(new ListItem(this, icon, null, label, null));
		scrollBar.setItemCount(items.size());
	}
	
	public final void addItem(Image icon, String[] labels)
	{
		items.addElement(new ListItem(this, icon, null, labels[0], labels[1]));
		scrollBar.setItemCount(items.size());
	}
	
	public void onKeySelected(int keyCode)
	{
		// An empty list ignores every key, so FIRE never reaches the listener with nothing
		// selected.
		if (items.size() < 1) return;
		
		switch (getGameAction(keyCode))
		{
		case UP:
			if (selectedIndex > 0) {
				selectedIndex --;
			} else {
				selectedIndex = items.size() - 1;
			}
			break;
		
		case DOWN:
			if (selectedIndex < items.size() - 1) {
				selectedIndex ++;
			} else {
				selectedIndex = 0;
			}
			break;
		
		case FIRE:
			
			// After notifying the listener, control falls into default and reaches repaint like
			// the arrow keys.
			listener.onItemSelected(defaultCommand);
			// falls through (no break)
		default:
			// do nothing
			break;
		}
		
		repaint();
	}
	
	/**
	 * Held keys repeat only UP and DOWN, so holding select does not fire the command again.
	 */
	public void keyRepeated(int keyCode) {
		if (items.size() < 1) return;
		
		switch (getGameAction(keyCode))
		{
		case UP:
			if (selectedIndex > 0) {
				selectedIndex --;
			} else {
				selectedIndex = items.size() - 1;
			}
			break;
		
		case DOWN:
			if (selectedIndex < items.size() - 1) {
				selectedIndex ++;
			} else {
				selectedIndex = 0;
			}
			break;
		
		default:
			// do nothing
			break;
		}
		
		repaint();
	}
	
	public final void drawContent(Graphics g)
	{
		int itemSpan = this.itemSpan;
		int rowY = 0;
		int padding = this.padding;
		int selectedIndex = this.selectedIndex;
		int linesPerItem = this.linesPerItem;
		
		int scrollOffset = this.scrollY;
		
		int viewHeight = getHeight();
		int viewWidth = getWidth();
		int iconWidth = this.iconWidth;
		int rowHeight = glyphs.rowHeight;
		
		TextRenderer renderer = this.renderer;
		
		int offsetTop = 0;
		
		// The row pitch is rowHeight*linesPerItem + 7, which matches the
		// advance in the draw loop. With rowHeight 12 the pitch is 31, so row 3 starts at 93.
		int itemTop = ((rowHeight*linesPerItem + 7))*selectedIndex;
		
		// Example with viewHeight 100, rowHeight 12 and two lines: index 3 has itemTop 93 and span
		// 27. Since 120 > 0 + 100, scrollOffset becomes 20. Moving back to index 0 gives itemTop 0
		// < 20, so the offset becomes -3, leaving a 3-pixel gap above the first row.
		if (itemTop + itemSpan > scrollOffset + viewHeight)
		{
			scrollOffset = itemTop + itemSpan - viewHeight;
		}
		else if (itemTop < scrollOffset)
		{
			scrollOffset = itemTop - 3;
		}
		
		this.scrollY = scrollOffset;
		
		int savClipX = g.getClipX();
		int savClipY = g.getClipY();
		int savClipW = g.getClipWidth();
		int savClipH = g.getClipHeight();
		
		// Drawing is limited to the view, and the caller's clip saved above is put back at the
		// end.
		g.setClip(0, 0, viewWidth, viewHeight);
		
		this.scrollBar.paintThumb(g, scrollOffset);
		
		// Shifts the origin so rows can be drawn at list coordinates. The translate after the loop
		// undoes this shift.
		g.translate(0, offsetTop - scrollOffset);
		
		int num = items.size();
		Vector items = this.items; // local for optimization
		
		for (int i = 0; i < num; i++)
		{
			ListItem item = (ListItem) items.elementAt(i);
			
			if (i == selectedIndex)
			{
				// The selected row gets a red outline, and textColor is restored before its text
				// is drawn.
				g.setColor(186, 19, 25);
				g.drawRect(2, rowY, viewWidth - 8, itemSpan);
				g.setColor(textColor);
			}
			
			// A layoutMode outside 0 to 3 draws nothing and never advances rowY.
			switch (layoutMode)
			{
				case 0:
					g.drawImage(item.icon, padding, (rowY + 3), Graphics.LEFT | Graphics.TOP);
					renderer.drawText(g, item.text, padding + iconWidth + padding, rowY);
					
					renderer.drawText(g, item.subText, padding + iconWidth + padding + padding, (rowY+rowHeight));
					
					rowY += rowHeight*2 + 7;
				break;
				case 1:
					g.drawImage(item.icon, padding, (rowY + 3), Graphics.LEFT | Graphics.TOP);
					// The optional second icon sits right after the first. The text is shifted by
					// two icon widths whether or not it is drawn.
					if (item.secondIcon != null) g.drawImage(item.secondIcon, padding + iconWidth, (rowY + 3), Graphics.LEFT | Graphics.TOP);
					renderer.drawText(g, item.text, padding + iconWidth*2 + padding, rowY);
					
					renderer.drawText(g, item.subText, padding + iconWidth*2 + padding + padding, (rowY+rowHeight));
					
					rowY += rowHeight*2 + 7;
				break;
				case 2:
					renderer.drawText(g, item.text, (padding + padding), rowY);
					
					renderer.drawText(g, item.subText, (padding + padding + padding), (rowY+rowHeight));
					
					rowY += rowHeight*2 + 7;
				break;
				case 3:
					g.drawImage(item.icon, padding, (rowY + 3), Graphics.LEFT | Graphics.TOP);
					renderer.drawText(g, item.text, padding + iconWidth + padding, rowY);
					
					rowY += rowHeight*1 + 7;
				break;
			}
		}
		
		g.translate(0, offsetTop + scrollOffset);
		
		this.scrollY = scrollOffset;
	
		g.setClip(savClipX, savClipY, savClipW, savClipH);
	}
	
	/**
	 * Only clears the rows. Callers must add items again afterwards, as reload does.
	 */
	public final void clearItems() {
		items.removeAllElements();
		repaint();
	}
}
