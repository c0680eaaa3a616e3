/*
 * Implements a multi-tap text editor canvas. MultiTapKeypad maps digit keys to characters,
 * repeated presses of one key cycle the character at the caret, and a different key or finishInput
 * commits it. The text lives in one StringBuffer with cursorPos as the caret index. TextLayout
 * wraps that text into lines for caret placement, vertical moves and painting, and TextEditBox
 * shows a key's choices or the character before the caret. A Timer runs IdleCheckTask every 300 ms
 * while the canvas is shown. SymbolPickerForm also writes the public state fields (lastChar,
 * composing, released, repeated, pendingCommit). Text starts from sm3.myMsg.body, and unless the
 * editor is locked the title bar shows how many characters remain of maxLength.
 */
package unnamed;

import com.sm3.sm3;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public abstract class TextEditorCanvas extends BaseCanvas
{

  //vars
  private StringBuffer text = new StringBuffer();
  private Caret cursor;
  /**
   * Ranges from 0 to text.length(); while composing, the pending character sits at this index
   * until finishInput moves past it.
   */
  public int cursorPos = 0;
  private Timer timer = new Timer();
  /**
   * Key code of the character being composed, or -1 when none is; finishInput resets it.
   */
  public int lastKey = - 1;
  public long lastKeyTime;
  /**
   * Passed to pickChar to choose among the key's characters; it counts up on each press and is
   * reset to 0 when a different key starts or input finishes.
   */
  public int repeatCount;
  public MultiTapKeypad keypad;
  public boolean released;
  public boolean composing;
  public boolean repeated;
  public boolean pendingCommit;
  private TextLayout layout;
  private TextEditBox popup;
  /**
   * Last character typed or picked, before the newline and space mapping; typeCharacter and the
   * KEY_NUM5 handling act on it.
   */
  public char lastChar;
  private SymbolPickerForm symbolForm;
  private int margin = 5;
  /**
   * Vertical scroll of the text area in pixels, kept between paints so the caret stays in view.
   */
  private int scrollOffset = 0;
  /**
   * A locked editor still navigates but ignores typing and deletion and never updates the
   * remaining count.
   */
  private boolean locked;
  public int maxLength = 500;
  public static int speedStep = 100;

  public TextEditorCanvas( String title, Display m_display,
                  Displayable m_parentDisplayable, TextRenderer m_renderer, boolean locked, int maxLength )
  {
    super( m_display, m_parentDisplayable, m_renderer, title );
    this.maxLength = maxLength;
    this.locked = locked;

    int width = this.getWidth();

    keypad = new MultiTapKeypad();
    glyphs = m_renderer.glyphs;

    popup = new TextEditBox( width, m_renderer, locked );

    this.cursor = new Caret( 0, margin, 0, this.glyphs );

    symbolForm = new SymbolPickerForm( m_display, this, m_renderer );

    this.layout = new TextLayout( width - margin, margin, 0, this.glyphs );

    IdleCheckTask idleCheck = new IdleCheckTask( this );
    // Starts at once and repeats every 300 ms; hideNotify and showNotify stop and restart it.
    this.timer.schedule( idleCheck, 0, 300 );

    this.text.append( sm3.myMsg.body );
    this.showRemaining();
    // The caret starts after the initial text.
    this.cursorPos = this.text.length();
  }

  /**
   * Same as the other constructor, but maxLength keeps its default of 500.
   */
  public TextEditorCanvas( String title, Display m_display,
                  Displayable m_parentDisplayable, TextRenderer m_renderer, boolean locked )
  {
    super( m_display, m_parentDisplayable, m_renderer, title );
    this.locked = locked;

    int width = this.getWidth();

    keypad = new MultiTapKeypad();
    glyphs = m_renderer.glyphs;

    popup = new TextEditBox( width, m_renderer, locked );

    this.cursor = new Caret( 0, margin, 0, this.glyphs );

    symbolForm = new SymbolPickerForm( m_display, this, m_renderer );

    this.layout = new TextLayout( width - margin, this.margin, 0, this.glyphs );

    IdleCheckTask idleCheck = new IdleCheckTask( this );
    this.timer.schedule( idleCheck, 0, 300 );

    this.text.append( sm3.myMsg.body );
    this.showRemaining();
    this.cursorPos = this.text.length();
  }

  // shows the number of remaining characters in the title bar
  private void showRemaining()
  {
    if( !locked )
    {
      StringBuffer buf = new StringBuffer();
      // Example: maxLength 500 with 480 characters gives "20".
      buf.append( this.maxLength - this.text.length() );
      this.infoText = buf.toString();
      this.repaint( 0, this.getHeight(), this.getWidth(), 25 );
    }
  }

  public final String getText()
  {
    return this.text.toString();
  }

  public final void appendText( String str )
  {
    this.text.append( str );
  }

  public final void deleteAt( int pos )
  {
    text.deleteCharAt( pos );
  }

  public final void insertCharAt( int pos, char c )
  {
    this.text.insert( pos, c );
  }

  private void moveUp()
  {
    if( (this.cursor.lineIndex > 0) && !this.popup.optionsShown )
    {
      // Column of the caret within its line, reused to land on the same column one line up;
      // wrapOffset clamps it to that line's end.
      int curOffset = this.layout.offsetInLine( this.cursor.lineIndex,
                                                this.cursorPos );
      this.cursorPos = this.wrapOffset( this.cursor.lineIndex - 1, curOffset );

      // The popup shows the character before the new caret, or nothing at the start of the text.
      if( this.cursorPos > 0 )
      {
        // popup
        this.popup.text = String.valueOf( this.text.charAt( this.cursorPos - 1 ) );
      }
      else
      {
        // popup
        this.popup.text = "";
      }
      this.repaint();
    }
  }

  private void moveDown()
  {
    // All caret moves are ignored while a key's choices are showing, so a composing character
    // keeps its index.
    if( (this.cursor.lineIndex < this.layout.lineCount) && !this.popup.optionsShown )
    {
      int curOffset = this.layout.offsetInLine( this.cursor.lineIndex,
                                                this.cursorPos );

      // popup
      this.popup.text = String.valueOf( this.text.charAt( this.cursorPos ) );

      this.cursorPos = this.wrapOffset( this.cursor.lineIndex + 1, curOffset );
      this.repaint();
    }
  }

  private void moveRight()
  {
    if( this.cursorPos < this.text.length() && !this.popup.optionsShown )
    {
      // popup
      this.popup.text = String.valueOf( this.text.charAt( this.cursorPos ) );
      this.cursorPos++;
      this.repaint();
    }
  }

  private void moveLeft()
  {
    if( this.cursorPos > 0 && !this.popup.optionsShown )
    {
      this.cursorPos--;

      // popup
      if( this.cursorPos > 0 )
      {
        this.popup.text = String.valueOf( this.text.charAt( this.cursorPos - 1 ) );
      }
      else
      {
        this.popup.text = "";
      }
      this.repaint();
    }
  }

  // ---------------------------------------------------------------
  // Keyboard
  // ---------------------------------------------------------------
  public final boolean handleNavigationKey( int keyCode )
  {
    boolean result = false;

    // Codes -1 to -4 are handled as up, down, left and right; true means the key was consumed even
    // when the move did nothing.
    switch( keyCode )
    {
      case -1:
      {
        this.moveUp();
        result = true;
        break;
      }

      case -2:
      {
        this.moveDown();
        result = true;
        break;
      }

      case -3:
      {
        this.moveLeft();
        result = true;
        break;
      }

      case -4:
      {
        this.moveRight();
        result = true;
        break;
      }
    }
    return result;
  }

  public final void onKeySelected( int key )
  {
    boolean navigate = this.handleNavigationKey( key );

    // Navigation keys never type, and a locked editor ignores every other key.
    if( !this.locked && !navigate )
    {
      this.cursor.visible = true;
      this.lastKeyTime = System.currentTimeMillis();

      switch( key )
      {
        case Canvas.KEY_POUND:
        {
          // # only changes the keypad mode and refreshes the count.
          this.advance( false, true );
          return;
        }
        case Canvas.KEY_STAR:
        {
          keypad.justTyped = true;
          this.showSymbols( 0 );
          return;
        }
        // In mode 1 with auto mode on and shiftState not 3, 5 ends the current composition instead
        // of typing; every other case breaks out to normal multi-tap typing below.
        case Canvas.KEY_NUM5:
        {
          if( keypad.mode == 1 && sm3.options.autoMode == 1 &&
                          keypad.shiftState != 3 )
          {
            if( composing )
            {
              if( keypad.shiftState == 1 )
              { // move the character in front of the previous one
                if( this.cursorPos != 0 )
                {
                  deleteAt( this.cursorPos );
                  insertCharAt( this.cursorPos - 1, lastChar );
                  keypad.shiftState = 0;
                }
              }
              else if( lastChar == '\u1022' )
              {
                // The composing character is removed and shiftState becomes 3.
                deleteAt( this.cursorPos );
                keypad.shiftState = 3;
              }
              else
              {
                // The stored character is replaced by lastChar, then finishInput commits it and
                // moves the caret past it.
                deleteAt( this.cursorPos );
                insertCharAt( this.cursorPos, lastChar );
                keypad.shiftState = 0;
              }
              this.finishInput( true, false, true );
            }
            else if( this.text.length() > 0 )
            {
              // With nothing composing, the keypad mode is chosen from the text's final character.
              this.commitLast( );
            }
            return;
          }
          break;
        }
        // -8 deletes; -5 is swallowed so it never types.
        case -8:
        {
          this.deleteChar();
          keypad.justTyped = true;
          this.repaint();
          return;
        }
        case -5:
        {
          return;
        }
      } // KeyPressed switch

      try
      {
        // At maxLength even a same-key cycle is refused, because this check runs before
        // replaceCharacter.
        if( text.length() >= maxLength )
          return;
        if( this.lastKey == - 1 )
        { // no keys have been pressed recently
          // key - KEY_NUM0 maps KEY_NUM0..KEY_NUM9 to 0..9.
          this.insertCharacter( this.keypad.pickChar( key - Canvas.KEY_NUM0, this.repeatCount ) );
          this.lastKey = key;
        }
        else if( key == this.lastKey )
        { // the same key as before
          this.replaceCharacter( this.keypad.pickChar( key - Canvas.KEY_NUM0, this.repeatCount ) );
        }
        else
        {
          // A different key first commits the pending character through typeCharacter, passing
          // false in mode 1 and true otherwise, then starts a new character with repeatCount 0.
          boolean allowAdvance = true;
          if( keypad.mode == 1 )
          {
            allowAdvance = false;
          }
          this.typeCharacter( allowAdvance );
          this.repeatCount = 0;
          this.insertCharacter( this.keypad.pickChar( key - Canvas.KEY_NUM0, this.repeatCount ) );
          this.lastKey = key;
        }

        // Mode 4 commits each character at once. Other modes keep composing and show the key's
        // choices with the current one marked. Example: pressing 2 twice picks pickChar(2, 0) and
        // then overwrites it with pickChar(2, 1).
        if( keypad.mode != 4 )
        {
          String keyLabel = this.keypad.getKeyLabels( key - Canvas.KEY_NUM0 );
          this.popup.text = keyLabel;
          this.popup.setCursor( this.repeatCount );
          this.popup.optionsShown = true;
          this.repeatCount++;
          this.pendingCommit = false;
          this.composing = true;
          this.released = false;
          this.repeated = false;
        }
        else
        {
          this.finishInput( true, false, true );
        }
        this.repaint();

      }
      catch( ArithmeticException e )
      {
        // ignored
      }
    }
  }

  /**
   * Reads the final character, so text must not be empty. A glyph category of 0 selects mode 0,
   * anything else mode 1.
   */
  private void commitLast(  )
  {
    char lastChar = this.text.charAt( this.text.length() - 1 );
    Glyph g = this.glyphs.getGlyph( lastChar );

    this.pendingCommit = false;
    if( g.category == 0 )
    {
      this.keypad.setMode( 0, true, true );
    }
    else
    {
      this.keypad.setMode( 1, true, true );
    }
    this.repaint();
  }

  /**
   * formIndex 0 opens the symbol page; any other value opens the special-character page for the
   * current keypad mode.
   */
  public final void showSymbols( int formIndex )
  {
    symbolForm.showPage( formIndex, keypad.mode );
    symbolForm.show();
  }

  /**
   * The idle timer stops while the editor is hidden, so a closed editor leaves no timer thread
   * behind, and starts again when the editor is shown.
   */
  protected void hideNotify()
  {
    this.timer.cancel();
    this.timer = null;
  }

  /**
   * timer is null only after hideNotify, so the first showing keeps the constructor's timer.
   */
  protected void showNotify()
  {
    if( this.timer == null )
    {
      this.timer = new Timer();
      this.timer.schedule( new IdleCheckTask( this ), 0, 300 );
    }
  }

  public void keyReleased( int keyCode )
  {
    this.lastKeyTime = System.currentTimeMillis();
    // lastKeyTime then measures time since the key was let go.
    this.released = true;
  }

  public void keyRepeated( int keyCode )
  {
    if( this.handleNavigationKey( keyCode ) )
    {
      return;
    }

    // Delete, * and # do nothing when held.
    switch( keyCode )
    {
      case -8:
      {
        return;
      }
      case Canvas.KEY_STAR:
      {
        return;
      }
      case Canvas.KEY_POUND:
      {
        return;
      }

      default:
      {
        // handle the case where a repeated key event occurs
        // more than 0.5 seconds after a previous one.
        if( ( System.currentTimeMillis() - this.lastKeyTime > 500 ) &&
                        this.composing && keypad.mode != 1 )
        {
          this.repeated = true;

          // replace the composed character with the key's digit
          if( keypad.mode == 0 )
          {
            // Mode 0 uses myanmarDigitAt and other modes use digitAt; mode 1 never reaches here
            // because of the check above.
            this.replaceCharacter( MultiTapKeypad.myanmarDigitAt( keyCode - Canvas.KEY_NUM0 ) );
          }
          else
          {
            this.replaceCharacter( MultiTapKeypad.digitAt( keyCode - Canvas.KEY_NUM0 ) );
          }
          this.finishInput( true, false, true );

          this.repaint();
        }
      }
    }
  }

  public final void deleteChar()
  {
    // While composing, the character at cursorPos itself is removed and the caret stays put;
    // otherwise the character before the caret is removed.
    if( this.popup.optionsShown )
    {
      char curChar = this.text.charAt( this.cursorPos );
      Glyph glyph = this.glyphs.getGlyph( curChar );
      this.text.deleteCharAt( this.cursorPos );
      // A glyph inputMode of -1 marks a character that does not change the mode. Any other value is
      // used as the mode to switch to.
      if( glyph.inputMode > - 1 )
      { // If a base character ...
        this.keypad.setMode( glyph.inputMode, true, false );
      }
      // Ends the composition without moving the caret or advancing the mode.
      this.finishInput( false, false, false );
    }
    else
    {
      if( this.cursorPos > 0 )
      {
        this.cursorPos--;
        char curChar = this.text.charAt( this.cursorPos );
        Glyph glyph = this.glyphs.getGlyph( curChar );
        this.text.deleteCharAt( this.cursorPos );
        if( glyph.inputMode > - 1 )
        { // If a base character ...
          this.keypad.setMode( glyph.inputMode, true, true );
        }
        this.showRemaining();
      }
    }
  }

  /**
   * Inserts at the caret without moving it, so the next press of the same key can overwrite it.
   * Newline is stored as '\b' and space as '\t'.
   */
  public final void insertCharacter( char c )
  {
    char characterToWrite;
    this.lastChar = c;
    if( this.lastChar == '\n' )
    {
      characterToWrite = '\b';
    }
    else if( this.lastChar == ' ' )
    {
      characterToWrite = '\t';
    }
    else
    {
      characterToWrite = this.lastChar;
    }

    if( this.cursorPos == this.text.length() )
    { // cursor at the end
      this.text.append( characterToWrite );
    }
    else
    { // cursor in the middle
      this.text.insert( this.cursorPos, characterToWrite );
    }
  }

  /**
   * Needs cursorPos < text.length(), that is, a character already inserted at the caret.
   */
  private void replaceCharacter( char character )
  {
    char characterToWrite;
    this.lastChar = character;

    if( this.lastChar == '\n' )
    {
      characterToWrite = '\b';
    }
    else if( this.lastChar == ' ' )
    {
      characterToWrite = '\t';
    }
    else
    {
      characterToWrite = this.lastChar;
    }

    this.text.setCharAt( this.cursorPos, characterToWrite );

  }

  /**
   * Maps column wrapOffset on line n to a text index; a column past the line's length gives
   * lineEnd(n). Example: column 12 on an 8-character line gives that line's end.
   */
  private int wrapOffset( int n, int wrapOffset )
  {
    if( wrapOffset >= this.layout.lineLength( n ) )
    {
      return this.layout.lineEnd( n );
    }
    return this.layout.lineOffset( n, wrapOffset );
  }

  public final void advance( boolean canInit, boolean allowAdvance )
  {
    this.keypad.toggleMode( canInit, allowAdvance );
    this.showRemaining();
  }

  /**
   * Ends the current composition: optionally moves the caret past it and clears the multi-tap
   * state and popup choices. The keypad mode advances only in modes 0 and 1, with allowAdvance set
   * and auto mode on, and keepComposition is passed on to advance.
   */
  public final void finishInput( boolean advanceCursor,
                                 boolean allowAdvance,
                                 boolean keepComposition )
  {
    if( this.cursorPos < this.text.length() && advanceCursor )
    {
      this.cursorPos++;
    }
    this.showRemaining();

    this.released = false;
    this.composing = false;
    this.repeated = false;
    this.lastKey = - 1;
    this.repeatCount = 0;

    if( keypad.mode < 2 && allowAdvance )
    {
      if( sm3.options.autoMode == 1 )
      {
        this.advance( true, keepComposition );
      }
    }
    this.popup.optionsShown = false;
    this.repaint();
  }

  /**
   * Commits lastChar at cursorPos before a new key starts. It returns 0 for the three picks that
   * remove themselves, 1 for a newline or space in mode 1, and 2 otherwise.
   */
  public final int typeCharacter( boolean advanceMode )
  {
    int result = 2;
    if( lastChar == '*' )
    {
      // '*' removes itself and opens the special-character page instead.
      this.showSymbols( 1 );
      this.deleteAt( this.cursorPos );
      this.finishInput( false, false, true );
      return 0;
    }
    if( lastChar == '\u1022' )
    {
      this.deleteAt( this.cursorPos );
      keypad.shiftState = 3;
      this.finishInput( false, true, false );
      return 0;
    }
    if( lastChar == '\u1035' )
    {
      this.deleteAt( this.cursorPos );
      keypad.shiftState = 2;
      this.finishInput( false, true, false );
      return 0;
    }

    if( keypad.shiftState == 2 )
    {
      this.replaceCharacter( lastChar );
      this.cursorPos++;
      this.insertCharacter( '\u1039' );
      keypad.shiftState = 0;
    }
    else if( keypad.shiftState == 1 && this.cursorPos > 0 )
    { // move the character in front of the previous one
      char previous = this.text.charAt( this.cursorPos - 1 );
      Glyph previousGlyph = this.glyphs.getGlyph( previous );

      this.text.charAt( this.cursorPos );
      // The character moves only when the previous glyph's category is 1; otherwise it stays where
      // it was typed.
      if( this.cursorPos != 0 && previousGlyph.category == 1 )
      {
        this.deleteAt( this.cursorPos );
        this.insertCharAt( this.cursorPos - 1, lastChar );
      }
      keypad.shiftState = 0;
    }
    else
    {
      this.deleteAt( this.cursorPos );
      if( lastChar == '\u1073' )
      {
        this.insertCharAt( this.cursorPos, '\u102c' );
        this.cursorPos++;
        this.insertCharAt( this.cursorPos, '\u1038' );
      }
      else
      {
        this.insertCharAt( this.cursorPos, lastChar );
      }
      keypad.shiftState = 0;
    }
    // Outside mode 1, a newline or space never advances the mode; any other character passes
    // advanceMode on.
    if( ( lastChar == '\n' || lastChar == ' ' ) && keypad.mode == 1 )
    {
      this.finishInput( true, advanceMode, false );
      result = 1;
    }
    else
    {
      if( lastChar == '\n' || lastChar == ' ' )
      {
        this.finishInput( true, false, false );
      }
      else
      {
        this.finishInput( true, advanceMode, false );
      }
    }
    return result;
  }

  public final void paintContent( Graphics g )
  {
    int clipX;
    int clipY;
    int clipWidth;
    int clipHeight;
    int height = getHeight();
    int x, y;
    x = 0;
    y = 0;

    int posY = 0;

    int width = this.getWidth();

    // height of the text area above the popup box
    int viewHeight = height - this.popup.getBoxHeight();
    // The scroll is worked out in a local and written back at the end.
    int scroll = this.scrollOffset;

    cursor.cursorIndex = cursorPos;

    // When not composing, the popup shows the character before the caret, or the first character
    // when the caret is at 0.
    if( ( !popup.optionsShown ) && ( text.length() > 0 ) )
    { // set the popup to show the previous character
      // if in single (normal) mode
      popup.text = String.valueOf( text.charAt( ( cursorPos <= 0 ) ? 0 : ( cursorPos - 1 ) ) );
    }
    else if( ( text.length() == 0 ) && ( keypad.shiftState != 3 ) )
    {
      popup.text = "";
    }

    // Empty text draws only the box and a caret at the top left.
    if( text.toString().equals( "" ) )
    { // no text
      popup.paintBox( g, height, keypad.mode, keypad.shiftState );
      g.translate( x, posY - scroll );
      cursor.xOffset = 0;
      cursor.yOffset = 0;
      cursor.draw( g );
      g.translate( x, posY + scroll );
    }
    else
    {
      // get cursor position for current cursorPos
      layout.locateCaret( cursor, text.toString() );

      // Example: viewHeight 100, caret y 120 with height 12 and scroll 0 gives scroll 32, putting
      // the caret's bottom on the view's bottom edge.
      if( cursor.yOffset + cursor.height > scroll + viewHeight &&
                      cursor.yOffset > scroll )
      {
        // If the cursor is below the bottom, scroll so
        // that it is at the bottom.
        scroll = ( cursor.yOffset + cursor.height - viewHeight );
      }
      else if( cursor.yOffset < scroll )
      {
        // If the cursor is above the top, scroll so
        // that it is at the top.
        scroll = cursor.yOffset;
      }

      popup.paintBox( g, height, keypad.mode, keypad.shiftState );

      clipX = g.getClipX();
      clipY = g.getClipY();
      clipWidth = g.getClipWidth();
      clipHeight = g.getClipHeight();
      // Clips the text to the area above the popup box and restores the earlier clip after
      // painting.
      g.setClip( x, y, width, viewHeight );
      g.translate( x, posY - scroll );
      layout.paint( text.toString(), g, renderer, cursor );
      g.translate( x, posY + scroll );
      g.setClip( clipX, clipY, clipWidth, clipHeight );

    }

    this.scrollOffset = scroll;
  }
}
