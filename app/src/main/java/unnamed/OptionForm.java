/*
 * Settings form built from LCDUI items. The constructor that takes a MIDlet adds language and
 * ringtone choices; the other offers only i-mode and speed. On Back, commandAction builds a new
 * Options from the selections and stores it in sm3.options and in MessageStore2. The short form
 * keeps the current language and ringtone. goBack then returns to the previous screen, first
 * rebuilding MainMenu's labels when the full form is open. Changing the ringtone plays a preview.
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

public final class OptionForm extends Form implements CommandListener, ItemStateListener {
    
    private Display display;
    private Displayable previous;
    private ChoiceGroup modeGroup;
    private ChoiceGroup speedGroup;
    private ChoiceGroup langGroup;
    private ChoiceGroup ringGroup;
    private TextField nameField;
    private Command backCommand;
    /**
     * Null marks the short form. commandAction and goBack both branch on it.
     */
    private MIDlet mainMidlet;

    public OptionForm(Display display, Displayable previous, MIDlet mainMidlet, TextRenderer renderer) {
        super("Option");
        this.display = display;  
        this.previous = previous;
        this.mainMidlet = mainMidlet;
        String[] onOff = {"Off", "On"};
        modeGroup = new ChoiceGroup("i-mode", Choice.POPUP, onOff, null);
        // autoMode is used directly as an index, so it must be 0 or 1.
        modeGroup.setSelectedIndex(sm3.options.autoMode, true);
        this.append(modeGroup);
        String[] speeds = {"1x (fastest)", "2x", "3x", "4x", "5x", "6x (slowest)"};
        speedGroup = new ChoiceGroup("i-speed", Choice.POPUP, speeds, null);
        // Speed is read as speed / 100 - 3, so 300 selects 1x and 800 selects 6x; values outside
        // 300..899 make setSelectedIndex throw. Saving multiplies by TextEditorCanvas.speedStep instead,
        // so the two agree only while that step is 100.
        int selIdx = (sm3.options.speed / 100) - 3;
        speedGroup.setSelectedIndex(selIdx, true);
        this.append(speedGroup);
        String[] lang = {"Myanmar", "English"};
        langGroup = new ChoiceGroup("Language (MM / ENG)", Choice.POPUP, lang, null);
        // Index 0 is Myanmar and 1 is English, the same values Check_MenuText multiplies by 12.
        langGroup.setSelectedIndex(sm3.options.language, true);
        this.append(langGroup);
        
        //ringtone group
        String ringTones[] = {"Default", "Mail", "Woman", "Baby"};
        ringGroup = new ChoiceGroup("Ringtone", Choice.POPUP, ringTones, null);
        // ringtone must be 0..3 to index the four names.
        ringGroup.setSelectedIndex(sm3.options.ringtone, true);
        this.append(ringGroup);
        backCommand = new Command("Back", Command.BACK, 0);
        this.addCommand(backCommand);
        // Only the full form listens for item changes, because only it has ringGroup.
        this.setItemStateListener(this);
        this.setCommandListener(this);
    }

    /**
     * Leaves langGroup and ringGroup null. commandAction avoids reading them when mainMidlet is
     * null.
     */
    public OptionForm(Display display, Displayable previous, TextRenderer renderer) {
        super("Option");
        this.display = display;
        this.previous = previous;
        this.mainMidlet = null;
        String[] onOff = {"Off", "On"};
        modeGroup = new ChoiceGroup("i-mode", Choice.POPUP, onOff, null);
        modeGroup.setSelectedIndex(sm3.options.autoMode, true);
        this.append(modeGroup);
        String[] speeds = {"1x (fastest)", "2x", "3x", "4x", "5x", "6x (slowest)"};
        speedGroup = new ChoiceGroup("i-speed", Choice.POPUP, speeds, null);
        int selIdx = (sm3.options.speed / 100) - 3;
        speedGroup.setSelectedIndex(selIdx, true);
        this.append(speedGroup);
        backCommand = new Command("Back", Command.BACK, 0);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void show() {
        this.display.setCurrent(this);
    }

    private void goBack() {
        // Only the full form is built from MainMenu, so the cast holds there. Check_MenuText must
        // run before reload so the rebuilt rows use the new language.
        if (mainMidlet != null) {
            MainMenu mainMenu = (MainMenu) previous;
            sm3.Check_MenuText();
            mainMenu.reload();            
            this.display.setCurrent(previous);
        }
        this.display.setCurrent(previous);
        // Asks for garbage collection after leaving the form.
        System.gc();
    }

    public final void itemStateChanged(Item item) {
        if (item.equals(ringGroup)) {
            // A new player is built and played on each ringtone change.
            RingtonePlayer p = new RingtonePlayer(ringGroup.getSelectedIndex());
            p.play(1);
        }

    }

    public final void commandAction(Command com, Displayable disp) {
        if (com.equals(backCommand)) {
            // Saved speed is step * (index + 3). With a step of 100, index 2 ("3x") stores 500.
            int step = TextEditorCanvas.speedStep;
            if (nameField != null) {
                // While nameField is set and empty, Back neither saves nor leaves.
                if (nameField.getString().equals("")) {
                    return;
                }
            }

            Options o;
            if (mainMidlet == null) {
                // The short form has no language or ringtone choices, so it carries over the
                // current values.
                o = new Options(modeGroup.getSelectedIndex(), step * (speedGroup.getSelectedIndex() + 3),sm3.options.language, sm3.options.ringtone);
            } else {
                o = new Options(modeGroup.getSelectedIndex(), step * (speedGroup.getSelectedIndex() + 3),langGroup.getSelectedIndex(), ringGroup.getSelectedIndex());
            }
            // Replaces the shared Options object, then writes it to the store.
            sm3.options = o;
            MessageStore2.saveOptions(o);
        }
        // Reached for any command, so leaving always follows a save.
        goBack();
    }
}
