/*
 * Shows a text alert with one OK soft key and plays the configured ringtone while it is on screen.
 * show starts the tone, other keys only silence it, and OK runs goBack, which stops and closes the
 * player, reloads the parent when it is a MainMenu, and puts the parent back on the display.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class AlertScreen2 extends OptionTextScreen
{
	private MenuItem okCommand = new MenuItem(0, 0, "OK", "OK");
	private RingtonePlayer ringtone;

	public AlertScreen2(String title, String[] texts, Display display, MainMenu menu, TextRenderer renderer) {		
		super(texts, display, menu, renderer);
		

		ringtone = new RingtonePlayer(sm3.options.ringtone);

		setSoftKey(okCommand);
		setStatusBarStyle(1);
		setListener(this);
	}
	
	public AlertScreen2(String title, String[] texts, Display display, Displayable parent, TextRenderer renderer) {		
		super(texts, display, parent, renderer);
		

		ringtone = new RingtonePlayer(sm3.options.ringtone);

		setSoftKey(okCommand);
		setStatusBarStyle(1);
		setListener(this);
	}
	
	public final void show() {
		try {
			// The loop count 2 goes to the player, and any playback failure is ignored so the
			// alert still appears.
			ringtone.play(2);
		}
		catch (Exception e) {}
		display.setCurrent(this);
	}

	public final void goBack() {
		ringtone.stop();
		ringtone.close();

		try	{
			MainMenu mainMenu = (MainMenu)parentDisplayable;
			mainMenu.reload();
		}
		catch (Exception e) {
			// If the parent is not a MainMenu, the cast throws and reload is skipped, but the
			// finally block still shows the parent.
			return;
		}
		finally {
			display.setCurrent(parentDisplayable);			
		}
	}

	public final void onItemSelected(MenuItem command) {
		goBack();
	}

	public final void onKeySelected(int keyCode) {
		ringtone.stop();
	}
}
