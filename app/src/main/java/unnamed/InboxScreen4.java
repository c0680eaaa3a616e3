/*
 * Lists the messages from MessageStore.getInbox, each with a read-state icon and a reply-state
 * icon, and runs the chosen command on the message at selectedIndex. reload rebuilds the rows and
 * the messages vector in the same order, so a row index is also an index into messages. View,
 * reply and forward pass the message to the next screen through the shared sm3.myMsg after setting
 * openedFrom to 1. Reply and forward also set replyState to 1 or 2, which reload later shows as an
 * icon. Delete removes the record from "rInbox" and rebuilds the list.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class InboxScreen4 extends ScrollableMenu implements Reloadable {

  private MenuItem viewCommand = new MenuItem(0x00, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039");
  private MenuItem replyCommand = new MenuItem(0x00, 0, "Reply", "\u1005\u102c\u103b\u1015\u1014\u1039\u1019\u100a\u1039");
  private MenuItem forwardCommand = new MenuItem(0x00, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039");
  private MenuItem deleteCommand = new MenuItem(0x00, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
  private MenuItem detailCommand = new MenuItem(0x00, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
  private MenuItem backCommand = new MenuItem(0x00, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
  private static String[] inboxTitles = { "\u101d\u1004\u1039\u1005\u102c", "Inbox" };
  private Image readIcon;
  private Image unreadIcon;
  private Image repliedIcon;
  private Image forwardedIcon;
  private Vector messages;

  public InboxScreen4(Display display, MainMenuForm mainMenu, TextRenderer renderer) {
    super(inboxTitles, display, mainMenu, renderer, 1);
    try {
      // All four icons are cut from one sheet; if the sheet fails to load they stay null, and
      // System.gc in finally runs either way.
      Image icons = Image.createImage(sm3.CONST_STR_IMG_ICONS);
      readIcon = Image.createImage(icons, 18, 34, 12, 12, 0);
      unreadIcon = Image.createImage(icons, 2, 38, 12, 8, 0);
      repliedIcon = Image.createImage(icons, 34, 17, 13, 14, 0);
      forwardedIcon = Image.createImage(icons, 34, 33, 13, 14, 0);
    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      System.gc();
    }
    // reload clamps selectedIndex against the list size, and the line below then starts the
    // selection at the first row.
    reload();
    selectedIndex = 0;
    addCommand(viewCommand);
    addCommand(replyCommand);
    addCommand(forwardCommand);
    addCommand(deleteCommand);
    addCommand(detailCommand);
    addCommand(backCommand);
    setMenuHeader(new String[] { "\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox" });
    defaultCommand = viewCommand;
    setListener(this);
  }

  public void reload() {
    Image replyIcon = null;
    clearItems();
    Vector msgs = MessageStore.getInbox();
    int size = msgs.size();
    Message msg = null;
    for (int i = 0; i < size; i++) {
      msg = (Message) msgs.elementAt(i);
      int replyState = msg.replyState;
      // kind 1 = replied, kind 2 = forwarded
      if (replyState == 1) replyIcon = repliedIcon;
      else if (replyState == 2) replyIcon = forwardedIcon;
      else replyIcon = null;
      // Only a status of exactly "1" counts as read; any other value shows the unread icon.
      addItem(msg.status.equals("1") ? readIcon : unreadIcon, replyIcon, msg.toDisplayParts());
    }
    messages = msgs;
    // This keeps the selection on a row after the list shrinks: with 3 messages and the last one
    // selected, deleting it leaves size 2 and selectedIndex 1; an empty list gives 0.
    if (selectedIndex >= size) {
      selectedIndex = size > 0 ? size - 1 : 0;
    }
    repaint();
  }

  private Object selectedMessage() {
    return messages.elementAt(selectedIndex);
  }

  public void onItemSelected(MenuItem incomingCommand) {
	  // count stays 0 when messages is null, so every command except Back does nothing.
	  int count = 0;
	try {
		count = messages.size();
	} catch (NullPointerException e) {
	}
    if (incomingCommand.equals(viewCommand) && count > 0) {
      Message msg = (Message) selectedMessage();
      // Status "1" makes reload show the read icon; the message is saved back to "rInbox" before
      // the view opens.
      msg.flag = "-1";
      msg.status = "1";
      msg.openedFrom = 1;
      sm3.myMsg = msg;
      MessageStore.saveMessageTo(msg, "rInbox");
      String[] header = new String[] { "\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox" };
      MessageViewScreen view = new MessageViewScreen(display, this, renderer, false, header);
      view.show();
    } else if (incomingCommand.equals(backCommand)) {
      // A failed refresh of the main menu is swallowed, and finally makes goBack run in every
      // case.
      try {
        ((MainMenuForm) parentDisplayable).refresh();
      } catch (Exception e) {
      } finally {
        goBack();
      }
    } else if (incomingCommand.equals(detailCommand) && count > 0) {
      Message detail = (Message) selectedMessage();
      DetailScreen detailScreen = new DetailScreen(display, this, detail, "From");
      detailScreen.show();
    } else if (incomingCommand.equals(replyCommand) && count > 0) {
      Message msg = (Message) selectedMessage();
      msg.prepareReply();
      msg.replyState = 1;
      msg.openedFrom = 1;
      sm3.myMsg = msg;
      ComposeScreen editor = new ComposeScreen(display, this, renderer);
      editor.show();
    } else if (incomingCommand.equals(forwardCommand) && count > 0) {
      Message msg = (Message) selectedMessage();
      msg.prepareForward();
      msg.replyState = 2;
      msg.openedFrom = 1;
      sm3.myMsg = msg;
      ComposeScreen editor = new ComposeScreen(display, this, renderer);
      editor.show();
    } else if (incomingCommand.equals(deleteCommand) && count > 0) {
      MessageStore.deleteRecord("rInbox", ((Message) selectedMessage()).recordId);
      // reload rebuilds the rows and clamps the selection, then show displays this screen again.
      reload();
      show();
    }
  }

}
