/*
 * Provides a full-screen canvas base that draws a shared frame around subclass content: a colour
 * fill, a centred background image, an optional title bar with right-aligned infoText, and a
 * status bar showing the two soft-key items. getHeight is overridden to return only the space
 * between topOffset and bottomOffset. paint shifts the origin down by topOffset before the status
 * bar and paintContent draw. Soft keys and a command menu are built up through setSoftKey and
 * addCommand. keyPressed routes keys to those items, to the menu, or to the listener given to
 * setListener.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseCanvas extends Canvas implements MenuListener
{
  public Display display;
  /**
   * Screen that goBack makes current again.
   */
  public Displayable parentDisplayable;
  public TextRenderer renderer;
  public BitmapFont glyphs;

  private MenuItem leftCommand = null;
  private MenuItem rightCommand = null;
  public MenuItem backKeyCommand = null;
  private CommandMenu menu = null;
  private StatusBar statusBar = null;
  /**
   * Receives soft-key selections and every key that keyPressed does not consume; setListener also
   * hands it to the menu.
   */
  public MenuListener listener;
  private String title = "";
  /**
   * Space is reserved only for a non-empty title: rowHeight + 2 at construction, then rowHeight +
   * 3 once drawTitleBar has run.
   */
  public int topOffset; // top
  /**
   * Stays 0 until setSoftKey or addCommand creates the status bar, then holds its barHeight.
   */
  public int bottomOffset;
  public int backgroundColor;
  public int textColor;
  /**
   * Painted only when the title is non-empty.
   */
  public String infoText = "";
  private boolean statusBarShown = false;

  /**
   * Stays null when the resource cannot be loaded, and drawBackground then draws nothing.
   */
  private Image backgroundImage;

  public BaseCanvas( Display m_display, Displayable m_parentDisplayable,
                 TextRenderer m_renderer, String m_title )
  {
    this.display = m_display;
    this.parentDisplayable = m_parentDisplayable;
    this.renderer = m_renderer;
    this.title = m_title;
    this.glyphs = this.renderer.glyphs;

    // With an empty title, topOffset stays 0 and drawTitleBar draws nothing.
    if( !m_title.equals( "" ) )
    {
      this.topOffset = ( this.glyphs.rowHeight + 2 );
    }

    try
    {
      // A load failure is swallowed, so the canvas paints without an image.
      backgroundImage = Image.createImage( "/images/bg.png" );
    }
    catch( Exception e )
    {
    }

    this.setFullScreenMode( true );

    this.backgroundColor = 0xffffff;
    this.textColor = 0x000000;
  }

  public void show()
  {
    this.display.setCurrent( this );
    this.setFullScreenMode( true );
  }

  public int getHeight()
  {
    // Example: a 320-pixel canvas with topOffset 14 and bottomOffset 20 reports 286; code needing
    // the full canvas calls super.getHeight().
    return ( super.getHeight() - this.topOffset - this.bottomOffset );
  }

  public void goBack()
  {
    this.display.setCurrent( this.parentDisplayable );
  }

  public void setTitle( String label )
  {
    this.title = label;
  }

  public String getTitle()
  {
    return this.title;
  }

  /**
   * The first item becomes the left soft key and creates the status bar; every later call replaces
   * the right soft key.
   */
  public final void setSoftKey( MenuItem item )
  {
    try
    {
      if( this.leftCommand == null )
      {
        this.leftCommand = item;
        this.ensureStatusBar();
      }
      else
      {
        this.rightCommand = item;
      }
    }
    catch( NullPointerException e )
    {
      this.leftCommand = item;
      this.ensureStatusBar();
    }
  }

  /**
   * Creates the status bar once and reserves its height at the bottom.
   */
  private void ensureStatusBar()
  {
    if( this.statusBar == null )
    {
      this.statusBar = new StatusBar();
      this.statusBarShown = true;
      this.bottomOffset = this.statusBar.barHeight;
    }
  }

  /**
   * The first command creates the menu, so from then on the right soft key opens it instead of
   * reporting rightCommand. setListener copies the listener to the menu only if the menu already
   * exists, so it has to be called after the first addCommand.
   */
  public final void addCommand( MenuItem item )
  {
    try
    {
      if( this.rightCommand == null )
      {
        // Placeholder item with empty labels that fills the right soft-key slot for the status
        // bar.
        this.rightCommand = new MenuItem( 32, 64,
                                          "", "" );
        this.menu = new CommandMenu( this.display, this, this.renderer );
        this.menu.addItem( item );
        this.ensureStatusBar();
      }
      else
      {
        this.menu.addItem( item );
        this.ensureStatusBar();
      }
    }
    catch( NullPointerException exc )
    {
      this.rightCommand = new MenuItem( 32, 64,
                                        "", "" );
      this.menu = new CommandMenu( this.display, this, this.renderer );
      this.menu.addItem( item );
    }
  }

  /**
   * Needs a prior addCommand, because the menu is created there.
   */
  public final void setMenuHeader( String[] labels )
  {
    this.menu.setHeader( labels );
  }

  public final void setListener( MenuListener m_listener )
  {
    listener = m_listener;
    try
    {
      if( this.menu != null )
      {
        menu.listener = listener;
      }
    }
    catch( Exception exc )
    {
      exc.printStackTrace();
    }
  }

  /**
   * -6 and -7 are treated as the left and right soft keys, and -11 runs backKeyCommand. Every other
   * key, and -11 after backKeyCommand, goes to the listener. A missing listener only prints a trace.
   */
  public void keyPressed( int keyCode )
  {
    try
    {
      switch( keyCode )
      {
        // Selection goes to this canvas's own onItemSelected rather than to listener.
        case -11:
        {
          if( this.backKeyCommand != null )
          {
            onItemSelected( this.backKeyCommand );
          }
          break;
        }
        case -6:
        {
          if( this.leftCommand != null )
          {
            listener.onItemSelected( this.leftCommand );
            return;
          }
          return;
        }
        case -7:
        {
          // Once any command exists, the right key opens the menu instead of reporting
          // rightCommand.
          if( this.menu != null )
          {
            // Shows the menu.
            this.showMenu();
            return;
          }
          listener.onItemSelected( this.rightCommand );
          return;
        }
      }

      listener.onKeySelected( keyCode );
    }
    catch( NullPointerException e )
    {
      e.printStackTrace();
    }
  }

  public final void drawBackground( Graphics g )
  {
    // Centre of the whole canvas, since the background is drawn before paint translates the
    // origin.
    int x = super.getWidth() / 2;
    int y = super.getHeight() / 2;
    if( this.backgroundImage != null )
    {
      g.drawImage( this.backgroundImage, x, y,
                   Graphics.HCENTER | Graphics.VCENTER );
    }
  }

  private void drawTitleBar( Graphics g )
  {
    if( !this.title.equals( "" ) )
    {
      int x = 2;
      renderer.drawText( g, title, x, 0 );
      g.drawString( this.infoText, getWidth(), 0,
                    Graphics.TOP | Graphics.RIGHT );
      g.setColor( 186, 19, 25 );
      // Separator line just below the title text row.
      g.drawLine( 0, this.glyphs.rowHeight + 1, getWidth(),
                  this.glyphs.rowHeight + 1 );
      g.setColor( 0, 0, 0 );
      // Rewritten on every paint, so the translate in paint uses the title bar's actual height.
      this.topOffset = ( this.glyphs.rowHeight + 3 );
    }
  }

  private void showMenu()
  {
    try
    {
      this.menu.show();
    }
    catch( NullPointerException ex )
    {
      ex.printStackTrace();
    }
  }

  /**
   * Needs the status bar to exist, that is, a prior setSoftKey or addCommand.
   */
  public final void setStatusBarStyle( int m_mode )
  {
    this.statusBar.style = m_mode;
  }

  public final void clearBackground( Graphics g )
  {
    g.setColor( backgroundColor );
    g.fillRect( 0, 0, super.getWidth(), super.getHeight() );
    g.setColor( textColor );
  }

  public void paint( Graphics g )
  {
    this.setFullScreenMode( true );
    this.clearBackground( g );
    this.drawBackground( g );
    this.drawTitleBar( g );
    // Content and status bar draw in shifted coordinates; the opposite translate at the end
    // restores the origin for the next paint.
    g.translate( 0, 0 + this.topOffset );
    if( this.statusBarShown )
    {
      this.statusBar.paint( g, this, this.renderer, this.leftCommand, this.rightCommand );
    }
    this.paintContent( g );

    g.translate( 0, 0 - this.topOffset );
  }

  public abstract void paintContent( Graphics g );
}
