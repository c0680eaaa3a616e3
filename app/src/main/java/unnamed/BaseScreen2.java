/*
 * Provides a full-screen canvas base that paints, in order, a white fill, an optional centred
 * background image, an optional title row, a soft-key status bar and finally the subclass content
 * from drawContent. The content is drawn with the origin shifted below the title. The first
 * setSoftKey becomes the left key; addItemCommand instead collects items in a MenuCanvas that the
 * right soft key opens. Key presses go to the listener: the right key opens the menu or reports
 * rightCommand, the left key reports leftCommand, and every other key goes to onKeySelected.
 * getHeight is overridden to return only the content height.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The basic content screen.
 */
 public abstract class BaseScreen2 extends Canvas implements MenuListener {
   
   private MenuItem leftCommand = null;
   private MenuItem rightCommand = null;
   /**
    * Created by the first addItemCommand. While it is non-null, the right soft key opens this menu
    * instead of reporting rightCommand.
    */
   private MenuCanvas commandMenu = null;
   private StatusBar statusBar = null;
   public MenuListener listener;
   public Display display;
   public Displayable returnScreen;
   public BitmapFont glyphs;
   /**
    * Zero while the title is empty, otherwise rowHeight + 2. paint shifts the origin down by this
    * amount before drawing the bar and content.
    */
   public int titleHeight;
   /**
    * Set to the status bar height when the bar is created, and subtracted in getHeight.
    */
   public int bottomHeight;
   public int backgroundColor;
   public int foregroundColor;
   private String title = "";
   public String subtitle = "";
   public TextRenderer renderer;
   private boolean statusBarShown = false;
   private  Image backgroundImage;
   
   public BaseScreen2( Display display, Displayable parent, TextRenderer renderer, String title ) {
      this.display = display;
      this.returnScreen = parent;
      this.renderer = renderer;
      this.title = title;
      this.glyphs = renderer.glyphs;
      if ( !title.equals("") )
         this.titleHeight = glyphs.rowHeight + 2;

	  // If the image cannot be loaded, backgroundImage stays null and drawBackground draws
	  // nothing.
	  try{
		this.backgroundImage = Image.createImage("/images/bg.png");
	  }catch(Exception e){}

      setFullScreenMode( true );
      backgroundColor = 0xFFFFFF;
      foregroundColor = 0;
   }
   
   public void show() {
      display.setCurrent( this );
      setFullScreenMode(true);
   }
   
   /**
    * Returns the height left for content. For example, a 320-pixel canvas with a 14-pixel glyph
    * row (titleHeight 16) and a 20-pixel bar gives 284. Code that needs the whole canvas calls
    * super.getHeight instead.
    */
   public int getHeight() {
      return super.getHeight()-titleHeight-bottomHeight;
   }
   
   public void returnToParent() {
      display.setCurrent( returnScreen );
   }
   
   public void setTitle( String value ) { title = value; }
   
   public String getTitle() {
      return title;
   }
   
   /**
    * The first call fills the left key and creates the status bar. Every later call overwrites the
    * right key, so a third call replaces the second.
    */
   public final void setSoftKey( MenuItem c ) {
      try {
         if(leftCommand == null) {
            leftCommand = c;
            ensureStatusBar();
         }  else {
            rightCommand = c;
         }
      } catch(NullPointerException ex) {
         leftCommand = c;
         ensureStatusBar();
      }
   }
   
   private void ensureStatusBar() {
      if( statusBar == null ) {
         statusBar = new StatusBar();
         statusBarShown = true;
         bottomHeight = statusBar.barHeight;
      }
   }
   
   /**
    * The first call stores a placeholder MenuItem with empty labels as rightCommand and creates
    * the menu; later calls add to that same menu.
    */
   public final void addItemCommand( MenuItem c ) {
      try {
         if( rightCommand == null ) {
            rightCommand = new MenuItem(32, 64, "", "");
            commandMenu = new MenuCanvas( display, this, renderer );
            commandMenu.addItem( c );
            ensureStatusBar();
         } else {
            commandMenu.addItem( c );
            ensureStatusBar();
         }
      } catch(NullPointerException em) {
         rightCommand = new MenuItem(32, 64, "", "");
         commandMenu = new MenuCanvas( display, this, renderer );
      }
   }
   
   /**
    * Call only after addItemCommand; commandMenu is null until then.
    */
   public final void setMenuHeader( String[] header ) {
      commandMenu.setHeader( header );
   }
   
   /**
    * Pushes the listener to the command menu only if the menu already exists. The subclasses here
    * call this after their addItemCommand calls, so their menu choices reach the listener.
    */
   public final void setListener( MenuListener listener ) {
      this.listener = listener;
      try{
         if( commandMenu != null )
            commandMenu.listener = listener;
      } catch ( Exception e ) {
         e.printStackTrace();
      }
   }
   
   /**
    * Any exception from the listener, including one from a null listener, is printed and swallowed
    * rather than leaving keyPressed.
    */
   public void keyPressed( int k ) {
      try {
         // -7 and -6 are the right and left soft keys
         switch( k ) {
            case -7:
               // Without an item menu the listener gets rightCommand, which is null when only one
               // soft key was set.
               if( commandMenu != null )
                  showMenu();
               else
                  listener.onItemSelected( rightCommand );
               break;
               
            case -6:
               if( leftCommand != null ) {
                  listener.onItemSelected( leftCommand );
               }
               break;
               
            default:
               listener.onKeySelected( k ); break;
         }
      } catch(Exception emm ) {
         emm.printStackTrace();
      }
   }
   
   public final void drawBackground( Graphics g ) {
    
    // Uses super's size, so the image is centred on the whole canvas rather than on the shortened
    // content area.
    int centerX = super.getWidth() / 2;
    int centerY = super.getHeight() / 2;
    
    if( backgroundImage != null )
       g.drawImage( backgroundImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER );
  }
   /**
    * This sets titleHeight to rowHeight + 2, the constructor's value, so the content area stays
    * the same after the first paint.
    */
   private void drawTitle( Graphics g ) {
      if( !title.equals("") ) {
         renderer.drawText( g, title, 2, 0);
         // The subtitle is right-aligned against the canvas width in the current system font, not
         // through the renderer.
         g.drawString( subtitle, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
         g.setColor( 186,19,25);
         // Draws the red rule one pixel below the glyph row, inside the rowHeight + 2 band.
         g.drawLine( 0, 1+glyphs.rowHeight, getWidth(), 1+glyphs.rowHeight );
         g.setColor( 0, 0, 0);
         titleHeight = glyphs.rowHeight + 2;
      }
   }
   
   private void showMenu() {
      try {
         commandMenu.show();
      } catch(NullPointerException emm) {
         emm.printStackTrace();
      }
   }
   
   /**
    * Requires the command bar, so setSoftKey or addItemCommand must come first.
    */
   public final void setStatusBarStyle( int style ) { statusBar.style = style; }
   public final void clearBackground( Graphics g ) {
      g.setColor( backgroundColor );
      // Uses super.getHeight so the fill covers the title and bar areas as well.
      g.fillRect( 0, 0, super.getWidth(), super.getHeight() );
      g.setColor( foregroundColor );
   }

   public void paint( Graphics g ) {
      setFullScreenMode(true);
      clearBackground( g );

      drawBackground( g );

      // The title is drawn before translating, so it sits at the real top of the canvas.
      drawTitle( g );

      // From here on, the bar and the content use coordinates whose zero is just below the title.
      g.translate(0, 0+titleHeight );
      
      if( statusBarShown ) {
         statusBar.paint( g, this, renderer, leftCommand, rightCommand );
      }
      
      drawContent( g );
      // Undoes the shift so the Graphics origin ends where it started.
      g.translate(0, 0-titleHeight );
   }

   /**
    * Subclasses draw with the origin at the top of the content area, and their usable height is
    * getHeight().
    */
   public abstract void drawContent( Graphics g );

 }
