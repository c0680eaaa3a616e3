/*
 * Starts the SMS application and owns its shared static state. The constructor runs init, which
 * builds the display, the text renderer, an empty shared message, the stored trial count, the
 * options, the main menu, the SMS receiver and the serial code. It then opens a listening SMS
 * connection with this MIDlet as its listener. startApp only shows the main menu, because
 * everything else already exists. Each incoming message is handed to the receiver, and destroyApp
 * closes the connection so the port is released.
 */
package com.sm3;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import unnamed.AlertHelper;
import unnamed.TextRenderer;
import unnamed.MainMenuForm;
import unnamed.Message;
import unnamed.SmsReceiver;
import unnamed.MessageStore;
import unnamed.Options;
import unnamed.SerialCode;

public class sm33 extends MIDlet implements MessageListener {
   private Display display;
   private MessageConnection connection = null;
   private String address = CONST_STR_PROTOCOL + ":" + CONST_INT_SMS_PORT;
   private MainMenuForm mainMenu;
   private TextRenderer font;
   private int securityCode = 0;
   public static Options options;
   public static SerialCode security;
   public static Message myMsg;
   public static SmsReceiver receiver;
   /**
    * The order matters: options are loaded before MainMenuForm is built because building the menu
    * reads sm3.options.language, and the menu exists before the receiver and openReceiver, which
    * both use it.
    */
   private void init() {
      display = Display.getDisplay(this);
      // Create the text renderer
      font = new TextRenderer();
      // create the current message
     sm3.myMsg = new Message("", "");
      // Count number of sent messages
      sm3.t_count = MessageStore.readTrialCount();
      // Load option settings
      loadOptions();
      // create default form
     mainMenu = new MainMenuForm(display, this, font);
      // create a receiver listener
      receiver = new SmsReceiver(display, mainMenu);
      // Create registration object
      security = new SerialCode(8, false, securityCode);
      // Set before the listener, so a message that arrives at once does not run init again.
      sm3.loaded = true;
      openReceiver();
   }
   // default constructor
   public sm33() {
      // All setup happens here rather than in startApp, so the menu and listener exist before the
      // platform first calls startApp.
      init();
   }
   /**
    * Shows the main menu only; the menu and listener were already built by the constructor.
    */
   public void startApp() {
      // display default form
      mainMenu.show();
   }
   public void pauseApp() {
   }
   private static void loadOptions() {
     sm3.options = MessageStore.loadOptions();
   }
   /**
    * If Connector.open or setMessageListener throws, connection may stay null and no listener is
    * registered; the app keeps running with an error alert over the main menu.
    */
   public void openReceiver()  {
      try  {
         connection = (MessageConnection) Connector.open(address);
         connection.setMessageListener(this);
      } catch (Exception e) {
         // The exception text becomes the alert body, and the alert returns to mainMenu.
         String msg = e.getMessage();
         AlertHelper.showAlert("ERROR", msg, 1, mainMenu, display);
      }
   }
   /**
    * The platform calls this for each arriving message; the loaded guard lets init build the
    * shared objects if they are not there yet, before receiver is used.
    */
   public void notifyIncomingMessage(MessageConnection conn)  {
      if(!sm3.loaded) {
         init();
      }
      receiver.startListening(conn, font);
   }
   public void destroyApp(boolean unconditional) throws
      MIDletStateChangeException {
      // closing the connection frees the SMS port
      try {
         // The null check covers the case where openReceiver failed before a connection was
         // assigned.
         if (connection != null) connection.close();
      } catch (IOException e) {
      }
      System.gc();
   }
   public static boolean loaded = false;
   public static int t_count = 0;
   /**
    * Trial limit: ComposeScreen sends the registration form instead of sending once an
    * unregistered user's t_count reaches 10.
    */
   public static int max_t_count = 10;
   public final static String CONST_STR_PROTOCOL = "sms://";
   public final static String CONST_STR_IMG_ICONS = "/images/icons.png";
   public final static String CONST_STR_IMG_MODE = "/images/modedisplay.png";
   public final static int CONST_INT_SMS_PORT = 50000;
   public final static int CONST_INT_SMS_TIMEOUT = 5000;
}
