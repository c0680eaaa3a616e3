/*
 * Lets the user change the stored options through LCDUI popup choices and saves them when Back is
 * pressed. One constructor, taking a MIDlet and used from the main menu, shows mode, speed and
 * language. The other, used from the editor, shows only mode and speed. Both set their choices
 * from sm3.options. commandAction turns the choices into a new Options, stores it both in
 * sm3.options and through MessageStore, and goBack returns to the previous screen. When midlet is
 * set, goBack first refreshes the main menu so its labels follow a language change.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class OptionsForm2 extends Form implements CommandListener, ItemStateListener {
    private Display display;
    private Displayable previous;

    //View Mode
    private ChoiceGroup modeGroup;
    private ChoiceGroup speedGroup;
    private ChoiceGroup languageGroup;
    private ChoiceGroup ringtoneGroup;

    private TextField textField;

    private Command backCommand;

    /**
     * A non-null midlet marks the main-menu variant; goBack and commandAction both branch on it.
     */
    private MIDlet midlet;

    public OptionsForm2(Display display,
                       Displayable previous,
                       MIDlet midlet,
                       TextRenderer renderer) {
        super("Option");

        this.display = display;
        this.previous = previous;
        this.midlet = midlet;

        String[] modes = {"Off", "On"};
        String[] speeds = {"1x (fastest)", "2x", "3x", "4x", "5x", "6x (slowest)"};
        String[] languages = {"Myanmar", "English"};
        String[] ringtones = {"Default", "Mail", "Woman", "Baby"};

        modeGroup = new ChoiceGroup("i-mode", Choice.POPUP, modes, null);
        // autoMode is used as the popup index: 0 for Off and 1 for On.
        modeGroup.setSelectedIndex(sm3.options.autoMode, true);
        append(modeGroup);

        speedGroup = new ChoiceGroup("i-speed", Choice.POPUP, speeds, null);
        // Inverse of commandAction, which stores (index + 3) * TextEditorCanvas.speedStep. With a step of 100, 300
        // maps back to 0 and 800 to 5. The two only agree while that step is 100, and a result
        // outside 0..5 throws.
        int speed = (sm3.options.speed / 100) - 3;
        speedGroup.setSelectedIndex(speed, true);

        append(speedGroup);

        languageGroup = new ChoiceGroup("Language (MM / ENG)", Choice.POPUP, languages, null);
        // The language index uses the same 0 = Myanmar, 1 = English order that the titles arrays
        // of other screens are indexed by.
        languageGroup.setSelectedIndex(sm3.options.language, true);
        append(languageGroup);

        // the ringtone group is prepared but not appended to the form
        ringtoneGroup = new ChoiceGroup("Ringtone", Choice.POPUP, ringtones, null);
        ringtoneGroup.setSelectedIndex(sm3.options.ringtone, true);

        backCommand = new Command("Back", Command.BACK, 0);
        addCommand(backCommand);
        // Only this variant registers an item state listener.
        setItemStateListener(this);
        setCommandListener(this);
    }

    // show sms options
    public OptionsForm2(Display display,
                       Displayable previous,
                       TextRenderer renderer) {
        super("Option");

        this.display = display;
        this.previous = previous;
        this.midlet = null;

        String[] modes = {"Off", "On"};
        String[] speeds = {"1x (fastest)", "2x", "3x", "4x", "5x", "6x (slowest)"};

        modeGroup = new ChoiceGroup("i-mode", Choice.POPUP, modes, null);
        modeGroup.setSelectedIndex(sm3.options.autoMode, true);
        append(modeGroup);

        speedGroup = new ChoiceGroup("i-speed", Choice.POPUP, speeds, null);
        // The same inverse speed mapping as in the first constructor; it throws if the stored
        // value maps outside 0 to 5.
        int speed = (sm3.options.speed / 100) - 3;
        speedGroup.setSelectedIndex(speed, true);

        append(speedGroup);

        backCommand = new Command("Back", Command.BACK, 0);
        addCommand(backCommand);
        // This variant has no item state listener and no language or ringtone groups, so
        // commandAction must not read them here.
        setCommandListener(this);
    }

    public final void show() {
        display.setCurrent(this);
    }

    /**
     * The cast assumes previous is a MainMenuForm, which holds wherever the four-argument
     * constructor is used in this code.
     */
    private void goBack() {
        // opened from the main menu: refresh it first
        if (this.midlet != null) {
            ((MainMenuForm) previous).refresh();
            display.setCurrent(previous);
        }
        display.setCurrent(previous);
        System.gc();
    }

    /**
     * LCDUI reports state changes only for items on the form, so this only runs for items that
     * have been appended.
     */
    public final void itemStateChanged(Item item) {
        // Check state changes for ringtone
        if (item.equals(ringtoneGroup)) {
            int selected = ringtoneGroup.getSelectedIndex();
            // Plays the selected ringtone as a preview.
            RingtonePlayer tonePlayer = new RingtonePlayer(selected);
            tonePlayer.play(1);
        }
    }

    /**
     * Every command leads to goBack, but only Back saves.
     */
    public final void commandAction(Command cmd, Displayable screen) {
        if (cmd.equals(backCommand)) {
            Options newOptions;
            int mode = modeGroup.getSelectedIndex();
            // Popup index 0..5 becomes a stored speed of (index + 3) * TextEditorCanvas.speedStep. Index 0 gives 3
            // steps, index 5 gives 8.
            int speed = (speedGroup.getSelectedIndex() + 3);
            // Example: popup index 2 ("3x") gives 5 steps, which is 500 with a step of 100.
            speed = speed * TextEditorCanvas.speedStep;

            if (textField != null && textField.getString().equals("")) {
                return;
                // check for sms mode
            } else if (this.midlet == null) {
                // just use current options
                int language = sm3.options.language;
                int ringtone = sm3.options.ringtone;

                newOptions = new Options(mode,
                                         speed,
                                         language,
                                         ringtone);
            } else {
                int language = languageGroup.getSelectedIndex();
                // ringtoneGroup is not on the form, so it still holds the index set from
                // sm3.options.ringtone, and the stored ringtone is unchanged.
                int ringtone = ringtoneGroup.getSelectedIndex();
                newOptions = new Options(mode,
                                         speed,
                                         language,
                                         ringtone);
            }
           // Replaced in memory as well as stored, because the editor's idle task and the menus read sm3.options
           // directly.
           sm3.options = newOptions;
            // Persists the options so they are reloaded at the next start.
            MessageStore.saveOptions(newOptions);
        }
        goBack();
    }
}
