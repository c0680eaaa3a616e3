/*
 * Starts the application and keeps its shared state in public static fields, then listens for SMS
 * on port 50000. The constructor calls init, which loads the trial count and options from
 * MessageStore2, copies one language's labels into mText and builds the main menu, the SmsReceiver
 * and a SerialCode. init then opens an sms server connection with this object as its listener.
 * Each incoming message is handed to receiver.startListening together with the shared
 * TextRenderer. startApp only shows the menu that init already built.
 */
package com.sm3;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import unnamed.AlertHelper;
import unnamed.MainMenu;
import unnamed.Message;
import unnamed.MessageStore2;
import unnamed.Options;
import unnamed.SerialCode;
import unnamed.SmsReceiver;
import unnamed.TextRenderer;

public class sm32 extends MIDlet implements MessageListener {

	/**
	 * Set in init from Display.getDisplay and cleared in destroyApp.
	 */
	private Display display;
    /**
     * Stays null when Connector.open fails in openReceiver, because no retry is made.
     */
    private MessageConnection messageConnection = null;
    // this is the sms:// port for the API to listen to 
    private String listenAddress = "sms://:50000";
    private MainMenu mainMenu;
    private TextRenderer font;
    /**
     * Passed as the last SerialCode argument in init.
     */
    private int retryCount = 0;
    /**
     * Loaded from MessageStore2 in init.
     */
    public static int t_count = 0;
    /**
     * Limit compared against t_count.
     */
    public static int max_t_count = 10;
    /**
     * Set to true in init; notifyIncomingMessage runs init only while this is false.
     */
    public static boolean loaded = false;
    public static final String CONST_STR_PROTOCOL = "sms://";
    public static final String CONST_STR_IMG_ICONS = "/images/icons.png";
    public static final String CONST_STR_IMG_MODE = "/images/modedisplay.png";
    public static final int CONST_INT_SMS_PORT = 50000;
    public static final int CONST_INT_SMS_TIMEOUT = 5000;
    
    // Myanmar labels at 0..11, English labels at 12..23; Check_MenuText copies one set into mText
    public static final String[] menu_text = {"\u1019\u102c\u1010\u102d\u1000\u102c","\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039","\u101d\u1004\u1039\u1005\u102c","\u005b\u0069\u005d\u0020\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069","\u1005\u102c\u107e\u1000\u1019\u1039\u1038","\u1011\u103c\u1000\u1039\u1005\u102c","\u1015\u102d\u102f\u103f\u101b\u1014\u1039","\u0073\u006d\u0107","\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039","\u1019\u103d\u1010\u1039\u1015\u102f\u1036\u1010\u1004\u1039\u101b\u1014\u1039","\u1011\u103c\u1000\u1039\u101b\u1014\u1039","\u1031\u101b\u103c\u1038\u1001","Main Menu", "New Message", "Inbox", "[i] Service", "Draft", "Sent Items", "Outbox", "sm\u0107", "Options","Registration","Exit","View Message"}; 
    public static Options options;
    public static SerialCode security;
    public static Message myMsg;
    public static SmsReceiver receiver;
    /**
     * Holds 11 labels, because Check_MenuText copies 11 of each language's 12 entries.
     */
    public static String[] mText=new String[11];
    /**
     * Runs init here rather than in startApp, so mainMenu already exists when startApp shows it.
     */
    public sm32() {
    	init();
    }

    /**
     * Order matters: options must be loaded before Check_MenuText reads the language, mText must
     * be filled before MainMenu takes its title, and loaded is set before openReceiver, whose
     * listener may be called at once.
     */
    private void init() {
        display = Display.getDisplay(this);
        font = new TextRenderer();
        myMsg = new Message("", "");
        t_count = MessageStore2.loadTrialCount();
        loadOptions();        
        Check_MenuText();
        mainMenu = new MainMenu(display, this, font);
        receiver = new SmsReceiver(display, mainMenu);
        security = new SerialCode(8, false, retryCount);
        loaded = true;
        openReceiver();
    }
    /**
     * Copies from offset language * 12. Language 1 copies menu_text[12..22], "Main Menu" through
     * "Exit", so "View Message" at 23 is left out. options must be loaded first, and a language
     * above 1 throws, since offset 24 plus 11 runs past the 24 entries.
     */
    public static void Check_MenuText(){
    	System.arraycopy(menu_text, options.language * 12, mText, 0, 11);
    }
    public void startApp() {
        mainMenu.show();
    }
    private static void loadOptions() {
        options = MessageStore2.loadOptions();
    }

    /**
     * Registers this MIDlet as the listener on a server connection. On failure it shows an alert
     * with the exception message over mainMenu.
     */
    public void openReceiver() {
        try {
            messageConnection = (MessageConnection) Connector.open(listenAddress);
            messageConnection.setMessageListener(this);

        } catch (Exception ex) {
            AlertHelper.showAlert("ERROR", ex.getMessage(), 1, mainMenu, display);
        }
    }

    public void notifyIncomingMessage(MessageConnection connection) {
        // loaded is set before init opens the receiver, so only a message that arrives before
        // init runs at all starts it here.
        if (!loaded) {
            init();
        }
        // Hands the connection the platform passed in to the receiver, and does nothing else with
        // it.
        receiver.startListening(connection, font);
    }

    /**
     * Left empty, so the SMS connection stays open while the application is paused.
     */
    public void pauseApp() {
        
    }

    /**
     * Under MIDP, throwing MIDletStateChangeException asks to stay alive. The platform honours
     * that request only when unconditional is false. The display is cleared before the throw
     * either way.
     */
    public void destroyApp(boolean unconditional) throws
            MIDletStateChangeException {
        display.setCurrent(null);
        throw new MIDletStateChangeException();
    }
}
