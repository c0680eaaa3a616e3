/*
 * Shows a text alert with one OK soft key while the ringtone from sm3.options plays. show starts
 * playback and makes the alert current. OK reaches goBack through onItemSelected, which stops and
 * closes the player, reloads the previous screen and returns to it. Any other key only stops the
 * ringtone and leaves the alert open. The two constructors differ only in the type of screen
 * returned to.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class RingtoneAlert extends OptionTextScreen {
    private MenuItem okCommand = null;
    private RingtonePlayer ringtone = null;

    public RingtoneAlert(String title, String[] content, Display display, MainMenuScreen mainMenu, TextRenderer font) {
        super(content, display, mainMenu, font);
        this.okCommand = new MenuItem(0, 0, "OK", "OK");
        this.ringtone = new RingtonePlayer(sm3.options.ringtone);
        setSoftKey(this.okCommand);
        setStatusBarStyle(1);
        setListener(this);
    }

    public RingtoneAlert(String title, String[] content, Display display, Displayable prevScreen, TextRenderer font) {
        super(content, display, prevScreen, font);
        this.okCommand = new MenuItem(0, 0, "OK", "OK");
        this.ringtone = new RingtonePlayer(sm3.options.ringtone);
        setSoftKey(this.okCommand);
        setStatusBarStyle(1);
        setListener(this);
    }

    public final void show() {
        this.ringtone.play(2);
        this.display.setCurrent(this);
    }

    public final void goBack() {
        // The player is stopped and then closed, so it cannot be restarted after this.
        this.ringtone.stop();
        this.ringtone.close();
        try {
            ((MainMenuScreen) this.parentDisplayable).reload();
        } catch (Exception ignored) {
        } finally {
            // The finally block returns to the previous screen even when it is not a
            // MainMenuScreen and the cast above fails.
            this.display.setCurrent(this.parentDisplayable);
        }
    }

    public final void onItemSelected(MenuItem menuItem) {
        this.goBack();
    }

    public final void onKeySelected(int key) {
        this.ringtone.stop();
    }
}
