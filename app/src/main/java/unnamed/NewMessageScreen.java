/*
 * Editor for composing the shared sm3.myMsg, with a menu to send it, save it as a draft, change
 * input options or leave, and a soft key bound to deleteChar. Sending is allowed while the serial
 * check is valid or the trial count is under its limit; otherwise the registration form opens.
 * Drafts are saved on a separate thread through run, and Back offers a save prompt unless the
 * message is empty.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class NewMessageScreen extends TextEditorCanvas
    implements Runnable
{
    private MenuItem saveDraftCommand = new MenuItem(0, 0, "Save Draft", "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
    private MenuItem sendCommand = new MenuItem(0, 0, "Send Message", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");    
    private MenuItem optionsCommand = new MenuItem(0, 0, "Options", "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
    private MenuItem deleteCommand = new MenuItem(16, 0x40, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
    
    private SendTask sendTask;
    
    public NewMessageScreen(Display d, Displayable prev, TextRenderer font)
    {
        // sm3.security is read here, so it must exist before any compose screen is built.
        super(sm3.mText[1], d, prev, font, false, sm3.security.valid ? 500 : 100);
        buildMenu();
        setListener(this);
    }

    private void buildMenu()
    { 
        setSoftKey(deleteCommand);
        addCommand(sendCommand);        
        addCommand(saveDraftCommand);
        addCommand(optionsCommand);
        addCommand(backCommand);
        setMenuHeader(new String[] { "\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039\u1019\u103d",
								   	"From New Message" });
        backKeyCommand = backCommand;
    }

    /**
     * Started as a new Thread from the Save Draft command, so the storage write runs off the event
     * thread.
     */
    public final void run()
    {
    	sm3.myMsg.body = getText();
        // Only a message with openedFrom 2 keeps its recordId; all others are saved with -1.
        if(sm3.myMsg.openedFrom != 2)
            sm3.myMsg.recordId = -1;
        if(MessageStore.saveDraft(sm3.myMsg) == 0)
        {
            // A failed save stays in the editor, so the text is not lost.
            AlertHelper.showAlert("SAVE FAILED", "Save Failed", 1, this, display);
            return;
        }
        // Only in that case is parentDisplayable cast to Reloadable, so the parent must
        // implement it whenever openedFrom is 2.
        if(sm3.myMsg.recordId > -1)
        {
            Reloadable draftScreen = (Reloadable)parentDisplayable;
            draftScreen.reload();
        }
        // On success the alert returns to parentDisplayable, leaving the editor.
        AlertHelper.showAlert("SAVE COMPLETE", "Save Successful", 2, parentDisplayable, display);
    }

    public final void onItemSelected(MenuItem cmd)
    {
        if(cmd.equals(backCommand))
        {
            String text = getText();
            // An empty message leaves without a prompt unless its openedFrom is 2.
            if(text.length() <= 0 && sm3.myMsg.openedFrom != 2)
            {
            	goBack();
                return;
            }
            
            sm3.myMsg.body = text;
            
            String[] title = new String[] {"\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039\u101c\u102d\u102f\u1021\u1015\u1039\u1015\u102b\u101e\u101c\u102c\u1038?" ,
            							   "Do you want to save to Draft?"};
            
            // The prompt is built with parentDisplayable, not this editor, as its previous screen.
            SaveMessageScreen draftScreen = new SaveMessageScreen(display, parentDisplayable, renderer, title, "Question");            
            draftScreen.show();
        } else
        if(cmd.equals(saveDraftCommand))
        {
        	new Thread(this).start();
        } else
        	if(cmd.equals(sendCommand))
            {
        		// With max_t_count at 10, an unregistered user whose t_count has reached 10 gets
        		// the SerialForm instead of a send.
        		if(sm3.security.valid || sm3.t_count < sm3.max_t_count)
        		{
        			  sm3.myMsg.body = getText();
                      // The text is copied into sm3.myMsg before the send starts; SendTask gets
                      // only the display, the parent and this editor.
                      sendTask = new SendTask(display, parentDisplayable, this);
                      sendTask.send();
        		}
        		else
        		{
        			SerialForm serial = new SerialForm(display, this);
        			serial.show();
        		}       		        		        	
            }
        	else
            if(cmd.equals(deleteCommand))
        	{
        		deleteChar();
        		repaint();
        	}
        	else
        	if(cmd.equals(optionsCommand))
            {                
            	// The three-argument form has only mode and speed, and it keeps the current
            	// language and ringtone.
            	OptionsForm optionsMenu = new OptionsForm(display, this, renderer);
                optionsMenu.show();
            }
    }    
}
