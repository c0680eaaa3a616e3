/*
 * Full-screen canvas base for the app's screens. paint clears to white, draws an optional title
 * bar with a separator, a centered background image and a status bar with soft-key labels, then
 * hands the rest to the subclass's drawContent. The left soft key fires one command, and the right
 * fires either a command or a popup MenuCanvas of added commands; other keys go to the listener.
 * contentTop and contentBottom are removed from the height that getHeight reports, so subclasses
 * lay out only inside the content area.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen extends Canvas implements MenuListener
{
	public Display display;
	public Displayable parentScreen;
	public TextRenderer renderer;
	public BitmapFont glyphs;

	private MenuItem leftCommand = null;
	private MenuItem rightCommand = null;
	private MenuCanvas commandMenu = null;
	private StatusBar statusBar = null;

	public MenuListener listener;

	private String title = "";
	public int contentTop; 
	public int contentBottom;
	public int backgroundColor;
	public int foregroundColor;
	public String infoText = "";

	private boolean statusBarShown = false;
	private Image backgroundImage;

	public BaseScreen(Display display, Displayable parentScreen, TextRenderer renderer, String title)
	{
		this.display = display;
		this.parentScreen = parentScreen;
		this.renderer = renderer;
		this.title = title;
		glyphs = renderer.glyphs;
		// Space is reserved for the title bar only when there is a title. drawTitleBar later sets
		// contentTop to rowHeight + 3.
		if (!title.equals("")) { this.contentTop = glyphs.rowHeight + 2; }
		setFullScreenMode(true);
	
		try	{
			backgroundImage = Image.createImage("/images/bg.png");
		}
		catch (Exception e) {}

		backgroundColor = 0xffffff;
		foregroundColor = 0x000000;
	}

	public void show() {
		display.setCurrent(this);
	}

	/**
	 * Returns the content height, not the canvas height. For example, a 320 px canvas with
	 * contentTop 15 and contentBottom 20 reports 285.
	 */
	public int getHeight() {
		return super.getHeight() - contentTop - contentBottom;
	}

	public void goBack() {
		display.setCurrent(parentScreen);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * The first command becomes the left soft key and creates the status bar. Any later call
	 * replaces the right soft key.
	 */
	public final void setSoftKey(MenuItem command) {
		try	{
			if (this.leftCommand == null)
			{
				this.leftCommand = command;
				ensureStatusBar();
			}
			else
			{
				this.rightCommand = command;
			}
		}
		catch (NullPointerException e) {
			this.leftCommand = command;
			ensureStatusBar();
		}
	}

	/**
	 * Creates the status bar once and reserves its bar height at the bottom of the content area.
	 */
	private void ensureStatusBar() {
		if (statusBar == null) {
			statusBar = new StatusBar();
			statusBarShown = true;
			contentBottom = statusBar.barHeight;
		}
	}

	/**
	 * The first added command creates a placeholder right command with empty labels and the
	 * MenuCanvas that lists the commands. From then on the right soft key opens that menu instead
	 * of firing rightCommand.
	 */
	public final void addCommand(MenuItem command) {
		try	{
			if (this.rightCommand == null)
			{
				this.rightCommand = new MenuItem(32, 64, "", "");
				this.commandMenu = new MenuCanvas(display, this, renderer);
				this.commandMenu.addItem(command);
				ensureStatusBar();
			}
			else
			{
				this.commandMenu.addItem(command);
				ensureStatusBar();
			}
		}
		catch (NullPointerException e) {
			this.rightCommand = new MenuItem(32, 64, "", "");
			this.commandMenu = new MenuCanvas(display, this, renderer);
		}
	}	

	/**
	 * Call addCommand first, because commandMenu is still null until then.
	 */
	public final void setMenuHeader(String[] header) {
		commandMenu.setHeader(header);
	}

	/**
	 * The listener is also handed to an existing command menu, so menu choices reach the same
	 * handler. Call this after the last addCommand.
	 */
	public final void setListener(MenuListener listener) {
		this.listener = listener;
		try {
			if (this.commandMenu != null) {
				this.commandMenu.listener = listener;
			}
		}
		catch (Exception e) {
e.printStackTrace();
		}
	}

	public void keyPressed(int key) {
		try {
			switch (key) {
			// left soft key
			case -6:
				if (leftCommand != null) {
					listener.onItemSelected(leftCommand);
				}
				else {
					return;
				}
				break;
			// right soft key
			case -7:
				if (commandMenu != null) {
					this.showMenu();
				}
				else {
					listener.onItemSelected(rightCommand);
				}
				break;
			// Keys other than the two soft keys go to listener.onKeySelected. If no listener is
			// set, the NullPointerException is caught and printed.
			default:
				listener.onKeySelected(key);
				break;
			}
		}
		catch (NullPointerException e) {
e.printStackTrace();
			
		}
	}

	public final void drawBackground(Graphics g) {
		// Centers on the full canvas through super.getHeight, because this class's getHeight
		// excludes the title and status bar.
		int x = super.getWidth() / 2;
		int y = super.getHeight() / 2;
		if (backgroundImage != null) {
			g.drawImage(backgroundImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	private void drawTitleBar(Graphics g) {
		if (!title.equals("")) {
			renderer.drawText(g, title, 2, 0);

			g.drawString(infoText, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);

			g.setColor(0xba1319);
			g.drawLine(0, glyphs.rowHeight + 1, getWidth(), glyphs.rowHeight + 1);
			g.setColor(0x000000);
			// The separator is at rowHeight + 1, so content starts one free pixel below it.
			contentTop = glyphs.rowHeight + 3;
		}
	}

	private void showMenu() {
		try {
			commandMenu.show();
		}
		catch (NullPointerException e) {
e.printStackTrace();
		}
	}

	/**
	 * statusBar exists only after setSoftKey or addCommand, so call this after one of them.
	 */
	public final void setStatusBarStyle(int style) {
		statusBar.style = style;
	}

	public final void clearBackground(Graphics g) {
		g.setColor(this.backgroundColor);
		g.fillRect(0, 0, super.getWidth(), super.getHeight());
		g.setColor(this.foregroundColor);
	}

	public void paint(Graphics g) {
		// The title bar is drawn before the translation so it stays at y=0 and updates contentTop.
		// drawContent then draws with y=0 at the top of the content area, and the translation is
		// undone so the next paint starts at the origin.
		this.setFullScreenMode(true);
		this.clearBackground(g);
		this.drawTitleBar(g);
		this.drawBackground(g);

		g.translate(0, contentTop);

		if (this.statusBarShown) statusBar.paint(g, this, renderer, leftCommand, rightCommand);
		this.drawContent(g);
		g.translate(0, -contentTop);
	}

	public abstract void drawContent(Graphics g);

}
