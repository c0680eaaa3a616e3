/*
 * Character picker form opened by a TextEditorCanvas: page 0 shows a symbol list, and any other
 * page shows a special-character list set up for the editor's keypad mode. Select appends the
 * chosen character to the owner's text, updates the owner's input state and returns to the owner;
 * Cancel only returns. showPage has to come before show, because the constructor leaves the form
 * empty and showPage also sets which list Select reads.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SymbolPickerForm extends Form implements CommandListener
{
  private Display display;
  private TextEditorCanvas owner;
  private CharPickerItem symbolsList;
  private CharPickerItem2 specialList;
  /**
   * 0 for the symbol page, any other value for the special-character page; set in showPage and
   * read by commandAction.
   */
  private int mode = 0;
  public Command selectCommand = new Command( "Select", Command.OK, 0 );
  private Command cancelCommand = new Command( "Cancel", Command.CANCEL, 0 );

  public SymbolPickerForm( Display p_display,
                           TextEditorCanvas m_owner,
                           TextRenderer p_renderer )
  {
    super( "" );
    this.owner = m_owner;
    this.display = p_display;

    this.symbolsList = new CharPickerItem( "", p_display, this,
                                           m_owner, p_renderer );
    this.specialList = new CharPickerItem2( "", p_display, this,
                                            m_owner, p_renderer );

    this.addCommand( this.selectCommand );
    this.addCommand( this.cancelCommand );
    this.setCommandListener( this );
  }

  public final void show()
  {
    this.display.setCurrent( this );
  }

  private void goBack()
  {
    this.display.setCurrent( this.owner );
  }

  public final void showPage( int formIndex, int preEditorMode )
  {
    // Clears the other list first, so only one list is ever on the form.
    this.deleteAll();
    this.mode = formIndex;
    if( this.mode == 0 )
    {
      this.setTitle( "Symbols" );
      this.append( this.symbolsList );
    }
    else
    {
      this.setTitle( "Special Characters" );
      this.specialList.setPage( preEditorMode );
      this.append( this.specialList );
    }
  }

  public final void commandAction( Command c, Displayable d )
  {
    if( c.equals( selectCommand ) )
    {
      String addition;
      if( this.mode == 0 )
      {
        // The symbol is appended at the end of the text, and finishInput then moves the caret one
        // place on and ends any composition.
        addition = String.valueOf( symbolsList.currentChar() );
        owner.appendText( addition );

        this.owner.finishInput( true, false, true );
      }
      else
      {
        // The special character stays open as a composition, with the same flags onKeySelected
        // sets after a multi-tap press except that released is true.
        addition = String.valueOf( specialList.currentChar() );
        owner.appendText( addition );
        owner.lastChar = addition.charAt( 0 );
        owner.pendingCommit = false;
        owner.composing = true;
        owner.released = true;
        owner.repeated = false;
      }

      this.goBack();
    }
    else if( c.equals( cancelCommand ) )
    {
      this.goBack();
    }
  }
}
