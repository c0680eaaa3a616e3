package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base class for scrolling lists. layoutMode 0 is an icon with two lines, 1 is two icons with two
 * lines, 2 is text only, and 3 is an icon with one line.
 */
public abstract class ListScreen extends BaseScreen2 implements Reloadable {
	private Vector items;
	
	public int selectedIndex = 0;
	
	private int iconWidth = 15, layoutMode = 0, textColor, padding = 4, itemSpan;
	private int linesPerItem;
	
	public MenuItem defaultCommand;
	
	private int scrollY = 0;
	private ScrollBar scrollBar2;
	
	public ListScreen(String title, Display screen, Displayable parent, TextRenderer context, int mode)
	{
		super(screen, parent, context, title);
		
		layoutMode = mode;
		
		int lineHeight = layout.rowHeight;
		
		switch (layoutMode)
		{
			case 3:
				linesPerItem = 1;
			break;
			default:
				linesPerItem = 2;
			break;
		}
		
		// Height of the selection box. With fontHeight 12 and two lines it is 12*2 + 3 = 27.
		this.itemSpan = (lineHeight*linesPerItem) + 3;
		
		items = new Vector();
		
		scrollBar2 = new ScrollBar(this, 0, getHeight(), getWidth(), (lineHeight*linesPerItem + 12));
	}
	
	/**
	 * labels must hold at least two strings: the title and the subtitle.
	 */
	public final void addItem(Image smallIcon, Image bigIcon, String[] labels)
	{
		items.addElement(new ListItem(this, smallIcon, bigIcon, labels[0], labels[1]));
		scrollBar2.setItemCount(items.size());
	}
	
	public final void addItem(String label, Image smallIcon)
	{
		items.addElement(new ListItem(this, smallIcon, null, label, null));
		scrollBar2.setItemCount(items.size());
	}
	
	public final void addItem(Image smallIcon, String[] labels)
	{
		items.addElement(new ListItem(this, smallIcon, null, labels[0], labels[1]));
		scrollBar2.setItemCount(items.size());
	}
	
	public void onKeySelected(int keyCode)
	{
		// An empty list ignores every key, including FIRE.
		if (items.size() < 1) return;
		
		switch (getGameAction(keyCode))
		{
		case UP:
			int offset = selectedIndex;
			if (offset > 0) {
				selectedIndex --;
			} else {
				selectedIndex = items.size() - 1;
			}
			break;
		
		case DOWN:
			offset = selectedIndex;
			if (offset < items.size() - 1) {
				selectedIndex ++;
			} else {
				selectedIndex = 0;
			}
			break;
		
		// FIRE passes defaultCommand to the listener, then falls into default and repaints.
		case FIRE:
			
			listener.onItemSelected(defaultCommand);
			// falls through (no break)
		default:
			// do nothing
			break;
		}
		
		repaint();
	}
	
	public void keyRepeated(int keyCode) {
		if (items.size() < 1) return;
		
		switch (getGameAction(keyCode))
		{
		case UP:
			int offset = selectedIndex;
			if (offset > 0) {
				selectedIndex --;
			} else {
				selectedIndex = items.size() - 1;
			}
			break;
		
		case DOWN:
			offset = selectedIndex;
			if (offset < items.size() - 1) {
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
		int selectedYaxis = 0;
		int padding = this.padding;
		int selectedIndex = this.selectedIndex;
		int linesPerItem = this.linesPerItem;
		
		int scrollOffset = this.scrollY;
		
		int itemHeight = getHeight();
		int viewWidth = getWidth();
		int selected = layoutMode;
		int selectedColor = textColor;
		int iconWidth = this.iconWidth;
		int titleHeight = layout.rowHeight;
		
		TextRenderer context = this.appContext;
		
		int offsetTop = 0;
		
		// The row pitch is fontHeight*linesPerItem + 7. For layouts 0 to 2 this matches the
		// advance in the draw loop. With fontHeight 12 the pitch is 31, so row 3 starts at 93.
		int itemTop = ((titleHeight*linesPerItem + 7))*selectedIndex;
		
		if (itemTop + itemSpan > scrollOffset + itemHeight)
		{
			scrollOffset = itemTop + itemSpan - itemHeight;
		}
		else if (itemTop < scrollOffset)
		{
			// Leaves a 3-pixel gap above the selected row when scrolling up.
			scrollOffset = itemTop - 3;
		}
		
		this.scrollY = scrollOffset;
		
		int savClipX = g.getClipX();
		int savClipY = g.getClipY();
		int savClipW = g.getClipWidth();
		int savClipH = g.getClipHeight();
		
		// Limits drawing to the view. The saved clip is restored at the end.
		g.setClip(0, 0, viewWidth, itemHeight);
		
		// Drawn before the translate, so the scroll bar stays fixed while the rows scroll.
		this.scrollBar2.paintThumb(g, scrollOffset);
		
		g.translate(0, offsetTop - scrollOffset);
		
		int num = items.size();
		Vector items = this.items; // local for optimization
		
		for (int i = 0; i < num; i++)
		{
			ListItem item = (ListItem) items.elementAt(i);
			
			if (i == selectedIndex)
			{
				g.setColor(186, 19, 25);
				g.drawRect(2, selectedYaxis, viewWidth - 8, itemSpan);
				g.setColor(selectedColor);
			}
			
			switch (selected)
			{
				case 0:
					g.drawImage(item.icon, padding, (selectedYaxis + 3), Graphics.LEFT | Graphics.TOP);
					context.drawText(g, item.text, padding + iconWidth + padding, selectedYaxis);
					
					context.drawText(g, item.subText, padding + iconWidth + padding + padding, (selectedYaxis+titleHeight));
					
					selectedYaxis += titleHeight*2 + 7;
				break;
				case 1:
					g.drawImage(item.icon, padding, (selectedYaxis + 3), Graphics.LEFT | Graphics.TOP);
					// The second icon is optional and only layout 1 draws it.
					if (item.secondIcon != null) g.drawImage(item.secondIcon, padding + iconWidth, (selectedYaxis + 3), Graphics.LEFT | Graphics.TOP);
					context.drawText(g, item.text, padding + iconWidth*2 + padding, selectedYaxis);
					
					context.drawText(g, item.subText, padding + iconWidth*2 + padding + padding, (selectedYaxis+titleHeight));
					
					selectedYaxis += titleHeight*2 + 7;
				break;
				case 2:
					context.drawText(g, item.text, (padding + padding), selectedYaxis);
					
					context.drawText(g, item.subText, (padding + padding + padding), (selectedYaxis+titleHeight));
					
					selectedYaxis += titleHeight*2 + 7;
				break;
				case 3:
					g.drawImage(item.icon, padding, (selectedYaxis + 3), Graphics.LEFT | Graphics.TOP);
					context.drawText(g, item.text, padding + iconWidth + padding, selectedYaxis);
					
					selectedYaxis += titleHeight*1 + 7;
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
	public final void initScrollBar() {
		items.removeAllElements();
		repaint();
	}
}
