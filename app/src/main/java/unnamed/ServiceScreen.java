/*
 * Lists the service messages held by MessageStore, with a read or unread icon on each row, and
 * lets the user view, inspect, delete or leave them. reload refetches the messages and rebuilds
 * every row from them, keeping the rows and the messages vector aligned by index, so selectedIndex
 * picks the same message in both. Viewing marks the message read and saves it before the view
 * opens; the view's Back calls reload, so the icon follows.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class ServiceScreen extends ItemListScreen
{

    private Image readIcon;
    private Image unreadIcon;
    private Vector messages;

    private MenuItem viewCommand = new MenuItem(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
    private MenuItem deleteCommand = new MenuItem(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
    private MenuItem detailCommand = new MenuItem(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
    private MenuItem backCommand = new MenuItem(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");       
        
    public ServiceScreen(Display d, MainMenuScreen m, TextRenderer font)
    {
        super(sm3.mText[3], d, m, font, 0);
        try
        {            
            // Both icons are 16x16 cuts from the row at y=32 of the shared icon sheet: unread at
            // x=0, read at x=16. If the sheet fails to load, both icons stay null.
            Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            readIcon = Image.createImage(icons, 16, 32, 16, 16, 0);
            unreadIcon = Image.createImage(icons, 0, 32, 16, 16, 0);
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
        finally
        {System.gc();}
        
        reload();
        // reload has already clamped the index; it is then reset so the list opens on its first
        // row.
        selectedIndex = 0;
        addCommand(viewCommand);
        addCommand(deleteCommand);
        addCommand(detailCommand);
        addCommand(backCommand);
        defaultCommand = viewCommand;
        setMenuHeader(new String[] { "[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d",
								    "From [i] Service" });
        backKeyCommand = backCommand;                
        setListener(this);
    }

    public final void reload()
    {
        clearItems();
        Vector serviceMessages = MessageStore.getService();
        int count = serviceMessages.size();
        for(int i = 0; i < count; i++)
        {
            Message m = (Message)serviceMessages.elementAt(i);
            // A status of "1" means read; any other value shows as unread.
            addImageItem(m.status.equals("1") ? readIcon : unreadIcon, m.toDisplayParts());            
        }

        messages = serviceMessages;
        // Clamps the index after the list shrinks: 3 rows with index 2, one deleted, leaves 2 rows
        // and index 1; an empty list gives 0.
        if(selectedIndex >= count)
            selectedIndex = count > 0 ? count - 1 : 0;
        repaint();        
    }

    private Object selectedMessage()
    {
        return messages.elementAt(selectedIndex);
    }

    public final void onItemSelected(MenuItem cmd)
    {
        int count;
        // A null messages vector counts as zero rows, so View, Detail and Delete do nothing and
        // only Back acts.
        try
        {
            count = messages.size();
        }
        catch(NullPointerException ex)
        {
            count = 0;
        }
        if(cmd.equals(viewCommand) && count > 0)
        {
            Message msg = (Message)selectedMessage();
            // The changes are saved to "rService" before the view opens, so the reload on Back
            // shows the read icon.
            msg.flag = "-1";
            msg.status = "1";
            msg.openedFrom = 5;
            sm3.myMsg = msg;
            MessageStore.saveMessageTo(msg, "rService");
			String[] header = new String[] { "[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d",                         
										   "From [i] Service" };
            MessageViewScreen view = new MessageViewScreen(display, this, renderer, true, header);            
            view.show();
            return;
        }
        if(cmd.equals(backCommand))
            try
            {
                // If the parent is not a MainMenuScreen, the exception is swallowed; goBack runs
                // either way.
                MainMenuScreen parent = (MainMenuScreen)parentDisplayable;
                parent.reload();
            }
            catch(Exception ex)
            {;}
            finally
            {goBack();}
        else
        if(cmd.equals(detailCommand) && count > 0)
        {
            Message m = (Message)selectedMessage();
            DetailScreen detail = new DetailScreen(display, this, m, "From");
            detail.show();
        } else
        if(cmd.equals(deleteCommand) && count > 0)
        {
            // recordId serves as the record key in "rService"; the list is rebuilt afterwards.
            MessageStore.deleteRecord("rService", ((Message)selectedMessage()).recordId);
            reload();
            show();
        }
    }
}
