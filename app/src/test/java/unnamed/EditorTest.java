/*
 * Drives the message editor through the headless phone in `Phone`, which starts the program in
 * memory and presses '1' on the main menu to reach `NewMessageScreen`. The tests press keys and
 * then read the editor's `keypad.mode`, `composing` flag and text. They cover the `#` mode cycle,
 * multi-tap with its idle commit, long presses, the symbol pickers, delete, and the options that
 * change timing and mode. Each test calls `Phone.start()` first, so it begins from empty record
 * stores.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import com.sm3.sm3;

public class EditorTest
{
  private static NewMessageScreen open() throws Exception
  {
    Phone.start();
    Phone.press( '1' );
    return Phone.waitFor( NewMessageScreen.class );
  }

  @Test
  public void poundCyclesMyanmarConsonantsVowelsUpperLowerAndDigits() throws Exception
  {
    NewMessageScreen editor = open();
    // Six samples taken before each `#` press show the cycle through five modes, 0 to 4. The sixth
    // press-free sample is back at 0, so the mode wraps after five presses.
    int[] modes = new int[ 6 ];
    for( int i = 0; i < modes.length; i++ )
    {
      modes[ i ] = editor.keypad.mode;
      Phone.press( '#' );
    }
    assertArrayEquals( new int[] { 0, 1, 2, 3, 4, 0 }, modes );
  }

  @Test
  public void aKeyCyclesItsLettersCommitsWhenIdleAndALongPressGivesTheDigit() throws Exception
  {
    NewMessageScreen editor = open();
    // From mode 0, two `#` presses reach mode 2, the upper-case letters. Two taps on key 2 then
    // land on its second letter, "B", which stays composing until the idle timer commits it.
    Phone.press( '#', '#' );
    Phone.type( "22" );
    assertEquals( "B", editor.getText() );
    assertTrue( editor.composing );
    Phone.until( "the idle commit", () -> !editor.composing );
    // A long press is raised by hand: press, a 600 ms hold, a repeat and a release. It adds the
    // digit '3' after the committed "B" instead of cycling letters.
    Phone.display().keyPressed( '3' );
    Thread.sleep( 600 );
    Phone.display().keyRepeated( '3' );
    Phone.display().keyReleased( '3' );
    Phone.sync();
    assertEquals( "B3", editor.getText() );
  }

  @Test
  public void fiveOnAnEmptyMessageInTheSecondMyanmarModeLeavesTheKeysWorking() throws Exception
  {
    NewMessageScreen editor = open();
    // Pressing '5' in mode 1 on an empty message must leave the keypad working, so the following
    // `#` still advances the mode to 2.
    Phone.press( '#', '5', '#' );
    assertEquals( 2, editor.keypad.mode );
  }

  /**
   * Counts live threads named "Timer-…", the default name that `java.util.Timer` gives its
   * threads.
   */
  private static long timers()
  {
    return Thread.getAllStackTraces().keySet().stream().filter( t -> t.getName().startsWith( "Timer-" ) ).count();
  }

  @Test
  public void theIdleTimerStopsWithTheEditorAndRunsAgainWhenItReturns() throws Exception
  {
    NewMessageScreen editor = open();
    // The timer count is taken while the editor is open, so its idle timer is included in the
    // baseline.
    long running = timers();
    Phone.press( Phone.RIGHT, Phone.RIGHT );
    Phone.waitFor( NewMessageScreen.class );
    Phone.press( '#', '#' );
    Phone.type( "2" );
    Phone.until( "the idle commit", () -> !editor.composing );
    // Once the save screen replaces the editor, the count must fall below the baseline, which
    // shows the editor's timer thread has ended.
    Phone.press( Phone.RIGHT, '0' );
    Phone.waitFor( SaveMessageScreen.class );
    Phone.until( "the editor's timer to end", () -> timers() < running );
  }

  @Test
  public void starOpensTheSymbolsAndTheChosenSymbolIsAdded() throws Exception
  {
    NewMessageScreen editor = open();
    Phone.press( '*' );
    // '*' opens the picker titled "Symbols"; selecting its preset choice inserts "!" and returns
    // to the same editor instance.
    assertEquals( "Symbols", Phone.waitFor( SymbolPickerForm.class ).getTitle() );
    Phone.command( "Select" );
    assertSame( editor, Phone.waitFor( NewMessageScreen.class ) );
    assertEquals( "!", editor.getText() );
  }

  @Test
  public void aChosenSpecialCharacterStays() throws Exception
  {
    NewMessageScreen editor = open();
    // Three taps on '0' open the "Special Characters" picker rather than committing a character.
    Phone.type( "000" );
    assertEquals( "Special Characters", Phone.waitFor( SymbolPickerForm.class ).getTitle() );
    Phone.command( "Select" );
    Phone.waitFor( NewMessageScreen.class );
    Phone.until( "the commit", () -> !editor.composing );
    // Waiting twice the commit delay lets any later idle commit fire. The editor must still be
    // shown with the chosen character unchanged.
    Thread.sleep( 2 * sm3.options.speed );
    assertSame( editor, Phone.current() );
    assertEquals( "\u1023", editor.getText() );
  }

  @Test
  public void deleteRemovesACharacterAndKeepsItsMode() throws Exception
  {
    NewMessageScreen editor = open();
    Phone.press( '#', '#' );
    Phone.type( "2" );
    Phone.until( "the idle commit", () -> !editor.composing );
    Phone.press( '#' );
    Phone.press( Phone.LEFT );
    assertEquals( "", editor.getText() );
    assertEquals( 2, editor.keypad.mode );
  }

  @Test
  public void theEditorsOptionsAreSavedAndUsed() throws Exception
  {
    NewMessageScreen editor = open();
    // The right soft key then '3' open the options form. Index 0 is chosen in the first two
    // groups, which gives the record "0|300|0|0" (mode, speed, language, ringtone).
    Phone.press( Phone.RIGHT, '3' );
    Form form = Phone.waitFor( OptionsForm.class );
    ( ( ChoiceGroup ) form.get( 0 ) ).setSelectedIndex( 0, true );
    ( ( ChoiceGroup ) form.get( 1 ) ).setSelectedIndex( 0, true );
    Phone.command( "Back" );
    assertSame( editor, Phone.waitFor( NewMessageScreen.class ) );
    assertEquals( java.util.Collections.singletonList( "0|300|0|0" ), Phone.plainRecords( "rOptions" ) );
    Phone.type( "9" );
    long typed = System.currentTimeMillis();
    Phone.until( "the idle commit", () -> !editor.composing );
    // With the speed set to 300, the commit comes within 800 ms. The mode stays 0 after typing,
    // because the first field is 0.
    assertTrue( System.currentTimeMillis() - typed < 800 );
    assertEquals( 0, editor.keypad.mode );
  }
}
