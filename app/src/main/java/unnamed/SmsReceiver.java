/*
 * Receives one binary message per run on a background thread and files it in MessageStore as a
 * service or inbox message. startListening stores the connection, starts a thread running this
 * object's run, and schedules NewMessageTimer every 300 ms. run blocks on receive, decodes the
 * payload with RecordCodec and uses its kind to pick the store. A failure in either method becomes
 * an error alert over the screen current at entry, or over the main menu if there is none.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

public final class SmsReceiver extends Thread {
    private Display display;
    private MessageConnection connection;
    /**
     * Updated to System.currentTimeMillis before and after each receive.
     */
    public long lastActivity;
    private Displayable mainMenu;
    public Timer pollTimer;
    public int newMessageCount;

    public SmsReceiver(Display display, Displayable mainMenu) {
        super();
        this.connection = null;
        this.pollTimer = new Timer();
        this.newMessageCount = 0;
        this.display = display;
        this.mainMenu = mainMenu;
    }

    /**
     * Synchronized, so two calls cannot interleave their updates of the connection and the count.
     * Each call adds one more repeating timer task.
     */
    public final synchronized void startListening(MessageConnection connection, TextRenderer renderer) {
        Display display = this.display;
        Displayable current = display.getCurrent();
        try {
            ++this.newMessageCount;
            this.connection = connection;
            this.lastActivity = System.currentTimeMillis();
            new Thread(this).start();
            this.pollTimer.schedule(new NewMessageTimer(display, this.mainMenu, renderer), 0L, 300L);
        }
        catch(Exception ex) {
            AlertHelper.showAlert("ERROR", ex.getMessage(), 1, current == null ? this.mainMenu : current, display);
        }
    }

    public final void run() {
        Display display = this.display;
        Displayable current = display.getCurrent();
        try {
            if(this.newMessageCount > 0) {
                this.lastActivity = System.currentTimeMillis();
                BinaryMessage message = (BinaryMessage)this.connection.receive();
                RecordCodec codec = new RecordCodec(message.getPayloadData());
                String content = codec.text;
                String sender = message.getAddress();
                // The sender keeps only the text after the protocol prefix, stopping at the first
                // ':' after it when one exists.
                int prefixLength = sm3.CONST_STR_PROTOCOL.length();
                int portIndex = sender.indexOf(":", prefixLength);
                if(portIndex > 0) {
                    sender = sender.substring(prefixLength, portIndex);
                }
                else {
                    sender = sender.substring(prefixLength);
                }

                if(codec.kind == 1) {
                    // service message: "<channel>|<body>", channel may be an index into the preset names
                    int sep = content.indexOf("|");
                    // With no '|', sep is -1, so the channel is empty, parseInt fails, and the
                    // whole content becomes the body.
                    String channel = content.substring(0, Math.max(sep, 0));
                    // A number 0-9 is replaced by the preset name at that index. Any other value,
                    // including out-of-range numbers, is kept as sent because the exception is
                    // swallowed.
                    try {
                        channel = (new String[]{"Acme", "Acme YGN", "Acme MDY", "Update", "Promotion",
                                "\u1031\u107e\u1000\u102c", "Info", "\u1019\u102d\u102f\u1038\u1031\u101c\u101d\u101e",
                                "\u1031\u1017\u1012\u1004\u1039", "!IMPORTANT!"})[Integer.parseInt(channel)];
                    }
                    catch(RuntimeException ex) {
                    }

                    String body = content.substring(sep + 1);
                    MessageStore.addService(new Message(channel, body, new Date()));
                }
                else {
                    MessageStore.addInbox(new Message(sender, content, new Date()));
                }

                this.lastActivity = System.currentTimeMillis();
            }
        }
        catch(IOException ex) {
            AlertHelper.showAlert("ERROR", "Failed to receiver message", 1, current == null ? this.mainMenu : current, display);
        }
        catch(Exception ex) {
            AlertHelper.showAlert("ERROR", ex.getMessage(), 1, current == null ? this.mainMenu : current, display);
        }
    }
}
