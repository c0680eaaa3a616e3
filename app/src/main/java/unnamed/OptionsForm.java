/*
 * Form that edits the input mode and key speed from the values in sm3.options, and also the
 * language and ringtone when it is opened with a midlet. Back builds a new Options from the
 * selections, makes it sm3.options, saves it through MessageStore and then returns. When the form
 * was opened from the main menu, it also refreshes mText and reloads that menu, so a language
 * change shows at once. Each constructor preselects from sm3.options, so a stored value outside
 * the choice ranges makes it throw. Choosing a ringtone plays it as a preview.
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

public final class OptionsForm extends Form
    implements CommandListener, ItemStateListener
{
	private Display display;
    private Displayable previous;
    private ChoiceGroup modeGroup;
    private ChoiceGroup speedGroup;
    private ChoiceGroup languageGroup;
    private ChoiceGroup ringtoneGroup;
    private TextField nameField;
    private Command backCommand;
    /**
     * Non-null only when opened from the main menu; it selects the full form and means previous is
     * a MainMenuScreen, which goBack relies on.
     */
    private MIDlet midlet;

    public OptionsForm(Display d, Displayable prev, MIDlet app, TextRenderer font)
    {
        super("Option");
        display = d;
        previous = prev;
        midlet = app;        
      
        String choices1[] = {
        		"Off", "On"
            };
            // options.autoMode must be 0 or 1, or setSelectedIndex throws.
            modeGroup = new ChoiceGroup("i-mode", Choice.POPUP, choices1, null);
            modeGroup.setSelectedIndex(sm3.options.autoMode, true);
            append(modeGroup);
            String choices2[] = {
		                            "1x (fastest)", "2x", "3x", "4x", "5x", "6x (slowest)"
		                       };
            speedGroup = new ChoiceGroup("i-speed", Choice.POPUP, choices2, null);
            // The speed index is speed/100 - 3, e.g. 500 gives 2 ("3x"); speed must be 300..899
            // for an index in 0..5.
            int sel = sm3.options.speed / 100 - 3;
            speedGroup.setSelectedIndex(sel, true);
            append(speedGroup);             
            
            String choices3[] = {"Myanmar","English"};
            languageGroup = new ChoiceGroup("Language (MM / ENG)", Choice.POPUP, choices3, null);
			// 0 is Myanmar and 1 is English, the same language index Check_MenuText uses.
			languageGroup.setSelectedIndex(sm3.options.language, true);      
			append(languageGroup);
			
			String choices4[] = {"Default", "Mail", "Woman", "Baby"};
            ringtoneGroup = new ChoiceGroup("Ringtone", Choice.POPUP, choices4, null);
			// options.ringtone must be 0 to 3 for the four choices.
			ringtoneGroup.setSelectedIndex(sm3.options.ringtone, true);      
			append(ringtoneGroup);
                                                
            backCommand = new Command("Back", Command.BACK, 0);
            addCommand(backCommand);
            // Only this constructor registers the item listener, so ringtone previews happen only
            // in the full form.
            setItemStateListener(this);
            setCommandListener(this);        
    }

    public OptionsForm(Display d, Displayable prev, TextRenderer font)
    {
    	super("Option");
        display = d;
        previous = prev;        
        midlet = null;
      
        String choices[] = {
        		"Off", "On"
            };
            modeGroup = new ChoiceGroup("i-mode", Choice.POPUP, choices, null);
            modeGroup.setSelectedIndex(sm3.options.autoMode, true);
            append(modeGroup);
            String choices2[] = {
		                            "1x (fastest)", "2x", "3x", "4x", "5x", "6x (slowest)"
		                       };
            speedGroup = new ChoiceGroup("i-speed", Choice.POPUP, choices2, null);
            int sel = sm3.options.speed / 100 - 3;
            speedGroup.setSelectedIndex(sel, true);
            append(speedGroup);
                                 
            backCommand = new Command("Back", Command.BACK, 0);
            addCommand(backCommand);            
            // No item listener is set here, as this form has no ringtone group.
            setCommandListener(this);            
    }

    public final void show()
    {
    	display.setCurrent(this);
    }

    private void goBack()
    {
    	// Check_MenuText must run before reload, or the menu is rebuilt with the old language's
    	// labels; a previous screen that is not a MainMenuScreen would make the cast throw.
    	if(midlet != null)
    	{
    		MainMenuScreen mainMenu = (MainMenuScreen)previous;
        	sm3.Check_MenuText();
        	mainMenu.reload();
        	display.setCurrent(previous);
    	}

    	display.setCurrent(previous);
        System.gc();
    }

    public final void itemStateChanged(Item i)
    {
    	// Each change of ringtone plays the newly selected index at once, before anything is
    	// saved.
    	if(i.equals(ringtoneGroup))
    	{
    		RingtonePlayer rp = new RingtonePlayer(ringtoneGroup.getSelectedIndex());
    		rp.play(1);
    	}    	
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        // Only Back saves; goBack below runs for any command.
        if(cmd.equals(backCommand))
        {
            // The saved speed is baseline * (index + 3), e.g. index 2 gives baseline * 5. Reading
            // it back as speed/100 - 3 returns the same index only when speedStep is 100.
            int baseline = TextEditorCanvas.speedStep;
            if(nameField != null && nameField.getString().equals(""))
                return;
            Options s;
            // This form has no language or ringtone groups, so the current language and ringtone are
            // kept.
            if(midlet == null)
            {
            	s = new Options(modeGroup.getSelectedIndex(), baseline * (speedGroup.getSelectedIndex() + 3), sm3.options.language, sm3.options.ringtone);
            }
            else
            {
            	// The language index saved here is the one Check_MenuText multiplies by 12.
            	s = new Options(modeGroup.getSelectedIndex(), baseline * (speedGroup.getSelectedIndex() + 3), languageGroup.getSelectedIndex(), ringtoneGroup.getSelectedIndex());            
            }
            // sm3.options is replaced before saving, and other code such as IdleCheckTask reads it
            // directly, so the new speed applies at once.
            sm3.options = s;
            MessageStore.saveOptions(s);            
        }
        goBack();
    }
}
