package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen numbered menu. Items are labelled 1 to n-1 and the last is labelled 0, which matches
 * the numeral key handling.
 */
public final class MenuCanvas extends Canvas {
	private final Vector items = new Vector();
	private Display display;
	
	private Displayable parentScreen;
	
	public MenuListener listener;
	
	private TextRenderer context;
	private BitmapFont settings;
	
	private int marginX = 5;
	private int marginY = 5;
	
	private int scrollOffset = 0;
	
	private int itemHeight;
	private int selectedIndex;
	
	public int backgroundColor;
	public int textColor;
	
	private MenuItem placeholder = null;
	
	private Image backgroundImage;
	
	private String[] lines;
	
	public MenuCanvas(Display screen, Displayable parent, TextRenderer context)
	{
		this.display = screen;
		parentScreen = parent;
		this.context = context;
		this.settings = context.glyphs;
		
		try
		{
			backgroundImage = Image.createImage("/images/bg.png");
		} catch (Exception e) {}
		
		this.itemHeight = settings.rowHeight + 4;
		
		setFullScreenMode(true);
		backgroundColor = 0xffffff;
		textColor = 0;
		
		placeholder = new MenuItem(32, 64, "", "");
	}
	
	public final void setLines(String[] lines) {
		this.lines = lines;
		// With title lines present, items start below the title rule drawn at fontHeight + 1.
		marginY = settings.rowHeight + 3;
	}
	
	public final void addItem(MenuItem mc)
	{
		items.addElement(mc);
	}
	
	private void returnToParent()
	{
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
		MenuItem mc;
		
		switch (keyCode)
		{
		case -1: // UP
			int offset = selectedIndex;
			if (offset > 0) {
				selectedIndex --;
			} else {
				selectedIndex = items.size() - 1;
			}
			repaint();
			return;
		case -2: // DOWN
			offset = selectedIndex;
			if (offset < items.size() - 1) {
				selectedIndex ++;
			} else {
				selectedIndex = 0;
			}
			repaint();
			return;
		// SOFT LEFT asks the parent screen to return to its own parent. SOFT RIGHT only shows the
		// parent again.
		case -11: // SOFT LEFT
			((BaseScreen2) parentScreen).returnToParent();
			return;
		case -5: // SELECT
			mc = (MenuItem) items.elementAt(selectedIndex);
		break;
		case -7: // SOFT RIGHT
			returnToParent();
			return;
		
		
		//// Numerals ////
		case 48:	// 0
		case 49:	// 1
		case 50:	// 2
		case 51:	// 3
		case 52:	// 4
		case 53:	// 5
		case 54:	// 6
		case 55:	// 7
		case 56:	// 8
		case 57:	// 9
			// Keys 1 to 9 pick items 0 to 8, and key 0 picks the last item. With 4 items, key 3
			// picks index 2 and key 0 picks index 3.
			int index = keyCode - 48;
			int size = items.size() - 1;
			if (index > size + 1)
				return;
			if (index == 0)
			{
				mc = (MenuItem) items.elementAt(size);
				break;
			} else {
				mc = (MenuItem) items.elementAt(index - 1);
			}
		break;
		default:
			return;
		}
		
		listener.onItemSelected(mc);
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
		int selected = sm3.options.language;
		if (!lines[selected].equals("")) {
			context.drawText(g, lines[selected], 2, 0);
			
			g.setColor(186, 19, 25);
			g.drawLine(0, settings.rowHeight + 1, getWidth(), settings.rowHeight + 1);
			
			g.setColor(0, 0, 0);
		}
	}
	
	public final void paint(Graphics g)
	{
		setFullScreenMode(true);
		
		int x = 0;
		int y = 0;
		int width = getWidth();
		// The visible list height leaves 43 pixels free at the bottom. The placeholder icon is
		// drawn at that boundary.
		int height = (getHeight() - 18 - 25);
		int marginWidth = marginX;
		int marginHeight = marginY;
		int titleHeight = settings.rowHeight;
		int selectedIndex = this.selectedIndex;
		
		int scrollOffset = this.scrollOffset;
		int itemHeight = this.itemHeight;
		
		TextRenderer context = this.context;
		
		Vector items = this.items;
		
		setFullScreenMode(true);
		
		fillBackground(g);
		drawTitle(g);
		drawBackground(g);
		
		int selectedYaxis = 0;
		
		int startMargin = marginWidth;
		
		g.translate(0, marginHeight);
		
		// Adjusts scrollOffset so the selected row fits inside the visible height. With fontHeight
		// 12, index 5 gives itemTop 85, the row pitch the rows are drawn at.
		int itemTop = (titleHeight + 5)*selectedIndex;
		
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
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < num; i++)
		{
			if (i == selectedIndex)
			{
				g.setColor(186, 19, 25);
				g.drawRect(2, selectedYaxis, width - 8, itemHeight);
				
				g.setColor(backgroundColor); //white
			}
			
			buf.delete(0, buf.length());
			
			MenuItem mc = (MenuItem) items.elementAt(i);
			
			// The last item is labelled 0 so the label matches key 0.
			if (i == (num - 1))
			{
				buf.append(0);
			}
			else
			{
				buf.append(i + 1);
			}
			
			buf.append(". ");
			
			buf.append(mc.getLabel());
			context.drawText(g, buf.toString(), startMargin, selectedYaxis);
			selectedYaxis += titleHeight + 5;
		}
		// The translations are undone in reverse order, so the Graphics origin is unchanged when
		// the saved clip is restored.
		g.translate(0, 0 + scrollOffset);
		
		this.scrollOffset = scrollOffset;
		
		g.translate(0, 0 - marginHeight);
		
		g.setClip(savClipX, savClipY, savClipW, savClipH);
	}
}
