package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

/**
 * Sends sm3.myMsg from the editor. A message without a number (new or forwarded) asks for one
 * first. A sent message goes to Sent Items and counts against the trial; a failed one goes to the
 * Outbox.
 */
public final class SendTask implements Runnable, CommandListener
{
    private Display display;
    private Displayable returnTo;
    private Displayable editor;
    private Command sendCommand = new Command("Send", Command.OK, 0);
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private TextField numberField;

    public SendTask(Display display, Displayable returnTo, Displayable editor)
    {
        this.display = display;
        this.returnTo = returnTo;
        this.editor = editor;
    }

    public final void send()
    {
        if (sm3.myMsg.title.length() > 0) {
            new Thread(this).start();
            return;
        }
        Form form = new Form("Send Message");
        this.numberField = new TextField("To : ", sm3.myMsg.title, 20, TextField.PHONENUMBER);
        form.append(this.numberField);
        form.addCommand(this.sendCommand);
        form.addCommand(this.backCommand);
        form.setCommandListener(this);
        this.display.setCurrent(form);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == this.sendCommand) {
            sm3.myMsg.title = this.numberField.getString();
            // MicroEmulator does not hide a form that an alert replaces, and the form's text field
            // would keep the keys of every screen after it: the form leaves, then the send starts.
            final Thread sender = new Thread(this);
            this.display.setCurrent(this.returnTo);
            this.display.callSerially(new Runnable() {
                public void run() {
                    sender.start();
                }
            });
        }
        else {
            this.display.setCurrent(this.editor);
        }
    }

    /**
     * On its own thread, as the Outbox sends.
     */
    public final void run()
    {
        Message message = sm3.myMsg;
        try {
            send(message.title, message.body);
        }
        catch (Exception ex) {
            message.flag = "0";
            MessageStore.addOutbox(message);
            this.reloadList();
            String text = ex instanceof IOException ? "Sending Message to " + message.title + " failed..." : ex.getMessage();
            AlertHelper.showAlert("SEND FAILED", text, 1, this.returnTo, this.display);
            return;
        }
        message.flag = "-1";
        MessageStore.addSent(message);
        MessageStore.writeTrialCount();
        // A reply or forward from the Inbox marks the stored message; its body and title in
        // memory are the new message's.
        if (message.openedFrom == 1 && message.recordId > -1) {
            Message original = MessageStore.readMessage("rInbox", message.recordId);
            original.replyState = message.replyState;
            MessageStore.saveMessageTo(original, "rInbox");
        }
        this.reloadList();
        AlertHelper.showAlert("SEND COMPLETE", "Message sent to " + message.title, 2, this.returnTo, this.display);
    }

    /**
     * The screen the editor came from is a list (or the main menu): its rows and counts follow.
     */
    private void reloadList()
    {
        ((Reloadable) this.returnTo).reload();
    }

    /**
     * Sends text as a binary SMS to the number's SMS port.
     */
    public static void send(String number, String text) throws IOException
    {
        String url = sm3.CONST_STR_PROTOCOL + number + ":" + sm3.CONST_INT_SMS_PORT;
        MessageConnection connection = (MessageConnection) Connector.open(url);
        try {
            BinaryMessage message = (BinaryMessage) connection.newMessage(MessageConnection.BINARY_MESSAGE);
            message.setAddress(url);
            message.setPayloadData(new RecordCodec(text).payload);
            connection.send(message);
        }
        finally {
            connection.close();
        }
    }
}
