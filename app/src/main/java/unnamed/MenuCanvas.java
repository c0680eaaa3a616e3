/*
 * Full-screen numbered menu of MenuItem labels, drawn over a white fill with an optional title and
 * a centered background image. keyPressed moves selectedIndex with wrap-around, turns number keys
 * and select into an item for listener.onItemSelected, and hands the back and soft keys to the
 * parent. paint keeps the selected row visible with the same scroll rule ListScreen uses. It
 * numbers rows 1 to n-1 and the last row 0, so each row's digit key picks it. drawTitle indexes
 * header by the language option, so setHeader must be called before the first paint.
 */
package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {
	private final Vector items = new Vector();
	private Display display;
	
	private Displayable parentScreen;
	
	public MenuListener listener;
	
	private TextRenderer renderer;
	private BitmapFont glyphs;
	
	private int marginX = 5;
	private int marginY = 5;
	
	private int scrollOffset = 0;
	
	private int itemHeight;
	private int selectedIndex;
	
	public int backgroundColor;
	public int textColor;
	
	private MenuItem placeholder = null;
	
	private Image backgroundImage;
	
	private String[] header;
	
	public MenuCanvas(Display display, Displayable parent, TextRenderer renderer)
	{
		this.display = display;
		parentScreen = parent;
		this.renderer = renderer;
		this.glyphs = renderer.glyphs;
		
		try
		{
			// If the image cannot be loaded, backgroundImage stays null and drawBackground skips
			// it.
			backgroundImage = Image.createImage("/images/bg.png");
		} catch (Exception e) {}
		
		// The selection box is four pixels taller than a text row.
		this.itemHeight = glyphs.rowHeight + 4;
		
		setFullScreenMode(true);
		backgroundColor = 0xffffff;
		textColor = 0;
		
		// placeholder supplies the icon that paint draws at the bottom-right corner. A
		// NullPointerException from drawing it is caught there.
		placeholder = new MenuItem(32, 64, "", "");
	}
	
	public final void setHeader(String[] header) {
		this.header = header;
		// With title lines present, items start below the title rule drawn at rowHeight + 1.
		marginY = glyphs.rowHeight + 3;
	}
	
	public final void addItem(MenuItem item)
	{
		items.addElement(item);
	}
	
	private void returnToParent()
	{
		// Shows the parent and calls hideNotify directly, since this canvas is leaving the screen.
		display.setCurrent(parentScreen);
		hideNotify();
	}
	
	public final void show()
	{
		display.setCurrent(this);
		showNotify();
	}

	public final void keyPressed(int keyCode) {
		Vector items = this.items; // local optimized
		MenuItem item;
		
		switch (keyCode)
		{
		// Raw key codes are compared as labelled instead of going through getGameAction.
		case -1: // UP
			if (selectedIndex > 0) {
				selectedIndex --;
			} else {
				selectedIndex = items.size() - 1;
			}
			repaint();
			return;
		case -2: // DOWN
			if (selectedIndex < items.size() - 1) {
				selectedIndex ++;
			} else {
				selectedIndex = 0;
			}
			repaint();
			return;
		// The back key asks the parent screen to return to its own parent. SOFT RIGHT only shows the
		// parent again.
		case -11: // BACK
			((BaseScreen2) parentScreen).returnToParent();
			return;
		case -5: // SELECT
			item = (MenuItem) items.elementAt(selectedIndex);
		break;
		case -7: // SOFT RIGHT
			returnToParent();
			return;
		
		
		//// Numerals ////
		case KEY_NUM0:
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9:
			// Key 3 gives index 3 and picks item 2, the row labelled "3.". Key 0 picks the last
			// row, labelled "0.". With four items lastIndex is 3, so key 5 is ignored and key 4
			// picks item 3.
			int index = keyCode - KEY_NUM0;
			int lastIndex = items.size() - 1;
			if (index > lastIndex + 1)
				return;
			if (index == 0)
			{
				item = (MenuItem) items.elementAt(lastIndex);
				break;
			} else {
				item = (MenuItem) items.elementAt(index - 1);
			}
		break;
		default:
			return;
		}
		
		listener.onItemSelected(item);
	}
	
	private void fillBackground(Graphics g)
	{
		g.setColor(backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		g.setColor(textColor);
	}
	
	private void drawBackground(Graphics g)
	{
		int x = (getWidth()/2);
		int y= (getHeight()/2);
		
		if (backgroundImage != null)
			g.drawImage(backgroundImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
	
	private void drawTitle(Graphics g)
	{
		int language = sm3.options.language;
		if (!header[language].equals("")) {
			renderer.drawText(g, header[language], 2, 0);
			
			g.setColor(186, 19, 25);
			g.drawLine(0, glyphs.rowHeight + 1, getWidth(), glyphs.rowHeight + 1);
			
			g.setColor(0, 0, 0);
		}
	}
	
	public final void paint(Graphics g)
	{
		setFullScreenMode(true);
		
		int x = 0;
		int y = 0;
		int width = getWidth();
		// The list area stops 43 pixels above the bottom, and the placeholder icon is drawn just
		// below it at height + 1.
		int height = (getHeight() - 18 - 25);
		int marginWidth = marginX;
		int marginHeight = marginY;
		int rowHeight = glyphs.rowHeight;
		int selectedIndex = this.selectedIndex;
		
		int scrollOffset = this.scrollOffset;
		int itemHeight = this.itemHeight;
		
		TextRenderer renderer = this.renderer;
		
		Vector items = this.items;
		
		setFullScreenMode(true);
		
		fillBackground(g);
		drawTitle(g);
		drawBackground(g);
		
		int rowY = 0;
		
		int startMargin = marginWidth;
		
		// Moves the list below the title area. When setHeader has been called, marginY is
		// rowHeight + 3. The translate near the end of paint undoes this.
		g.translate(0, marginHeight);
		
		// Adjusts scrollOffset so the selected row fits inside the visible height. With rowHeight
		// 12, index 5 gives itemTop 85, the row pitch the rows are drawn at.
		int itemTop = (rowHeight + 5)*selectedIndex;
		
		// Example with rowHeight 12, itemHeight 16 and height 100: index 6 gives itemTop 102.
		// Since 118 > 100, scrollOffset becomes 18 and the row's bottom sits at the edge.
		if (itemTop + itemHeight > scrollOffset + height)
		{
			scrollOffset = itemTop + itemHeight - height;
		}
		else if (itemTop < scrollOffset)
		{
			scrollOffset = itemTop - 3;
		}
		
		this.scrollOffset = scrollOffset;
		
		int savClipX = g.getClipX();
		int savClipY = g.getClipY();
		int savClipW = g.getClipWidth();
		int savClipH = g.getClipHeight();
		
		try
		{
			int offsetY = 0;
			
			g.drawImage(placeholder.icon, width, ((height + offsetY) + 1), Graphics.RIGHT | Graphics.TOP);
		} catch (NullPointerException e) {}
		
		g.setClip(x, y, width, height);
		
		g.translate(0, 0 - scrollOffset);
		
		int num = items.size();
		// One buffer is reused for every row and emptied at the start of each pass.
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < num; i++)
		{
			if (i == selectedIndex)
			{
				g.setColor(186, 19, 25);
				g.drawRect(2, rowY, width - 8, itemHeight);
				
				g.setColor(backgroundColor); //white
			}
			
			buf.delete(0, buf.length());
			
			MenuItem item = (MenuItem) items.elementAt(i);
			
			// The last row is numbered 0 to match the key 0 handling in keyPressed.
			if (i == (num - 1))
			{
				buf.append(0);
			}
			else
			{
				buf.append(i + 1);
			}
			
			buf.append(". ");
			
			buf.append(item.getLabel());
			renderer.drawText(g, buf.toString(), startMargin, rowY);
			rowY += rowHeight + 5;
		}
		// Undoes the scroll shift before the margin shift is removed.
		g.translate(0, 0 + scrollOffset);
		
		this.scrollOffset = scrollOffset;
		
		g.translate(0, 0 - marginHeight);
		
		g.setClip(savClipX, savClipY, savClipW, savClipH);
	}
}
