/*
 * Application entry point: the constructor builds the static state other screens read (options,
 * the menu labels in mText, the shared message myMsg, the trial count, the serial check and the
 * SMS receiver), startApp shows the main menu, and an SMS server connection on port 50000 passes
 * incoming messages to the receiver. The static fields are the program's shared state, so when
 * OptionsForm replaces options and mText, every screen sees the change. initialize must finish
 * before any screen is built, because MainMenuScreen and NewMessageScreen read mText and either
 * options or security in their constructors.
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
import unnamed.MainMenuScreen;
import unnamed.Message;
import unnamed.MessageStore;
import unnamed.Options;
import unnamed.SerialCode;
import unnamed.SmsReceiver;
import unnamed.TextRenderer;

public class sm3 extends MIDlet
  implements MessageListener
{
	private Display display;
	
	private MessageConnection messageConnection = null;
	
    /**
     * With no host after the scheme, Connector.open gives a server connection that receives
     * messages sent to this port.
     */
    private String url = "sms://:50000";
    
	private MainMenuScreen mainMenu;
	
	private TextRenderer font;
	
	private int securityLevel = 0;
	
	/**
	 * Read from MessageStore at startup; while security is not valid, NewMessageScreen allows
	 * sending only as long as this stays below max_t_count.
	 */
	public static int t_count = 0;
	
	public static int max_t_count = 10;
	
	public static boolean loaded = false;
	
	public static final String CONST_STR_PROTOCOL = "sms://";
	
	public static final String CONST_STR_IMG_ICONS = "/images/icons.png";
	
	public static final String CONST_STR_IMG_MODE = "/images/modedisplay.png";
	
	public static final int CONST_INT_SMS_PORT = 50000;
	
	public static final int CONST_INT_SMS_TIMEOUT = 5000;
	
	/**
	 * Two blocks of 12 labels, one per language, in the same item order; only the first 11 of each
	 * block reach mText, e.g. for English, index 12+2=14 ("Inbox") lands in mText[2].
	 */
	public static final String[] menu_text = {
				"\u1019\u102c\u1010\u102d\u1000\u102c",
				"\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039", "\u101d\u1004\u1039\u1005\u102c",
				"[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069",
				"\u1005\u102c\u107e\u1000\u1019\u1039\u1038", "\u1011\u103c\u1000\u1039\u1005\u102c",
				"\u1015\u102d\u102f\u103f\u101b\u1014\u1039", "sm\u0107",
				"\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039",
				"\u1019\u103d\u1010\u1039\u1015\u102f\u1036\u1010\u1004\u1039\u101b\u1014\u1039",
				"\u1011\u103c\u1000\u1039\u101b\u1014\u1039", "\u1031\u101b\u103c\u1038\u1001",
				"Main Menu","New Message","Inbox",
				"[i] Service",
				"Draft", "Sent Items",
				"Outbox", "sm\u0107",
				"Options", "Registration", "Exit", "View Message" };    
	
	public static Options options;
	
	public static SerialCode security;
	
	public static Message myMsg;
	
	public static SmsReceiver receiver;
	
	/**
	 * Index 0 is the menu title and 1 to 10 are the menu items in display order.
	 */
	public static String[] mText = new String[11];
	
  public sm3()
  {
      initialize();
  }

  /**
   * Order matters: options must load before Check_MenuText reads options.language, and mainMenu must
   * exist before openReceiver because its error alert returns to it. loaded is set before
   * openReceiver, so a message that arrives at once does not run all of this again.
   */
  private void initialize()
  {      
	  display = Display.getDisplay(this);
	  font = new TextRenderer();
	  myMsg = new Message("", "");      
	  t_count = MessageStore.readTrialCount();
	  loadOptions();
	  Check_MenuText();
	  mainMenu = new MainMenuScreen(display, this, font);
      receiver = new SmsReceiver(display, mainMenu);
      security = new SerialCode(8, false, securityLevel);
      loaded = true;
      openReceiver();
  }
  
  /**
   * Language 0 copies menu_text[0..10] and language 1 copies [12..22]; any other language makes
   * arraycopy throw.
   */
  public static void Check_MenuText()
  {  	
	  System.arraycopy(menu_text, options.language * 12, mText, 0, 11);
  }
  
  public void startApp()
  {      
      mainMenu.show();      
  }

  private static void loadOptions()
  {
    options = MessageStore.loadOptions();
  }
  
  public void openReceiver()
  {
	  try
	  {
		  // If open or setMessageListener throws, the alert returns to the main menu and
		  // messageConnection may stay null, which destroyApp checks.
		  messageConnection = (MessageConnection)Connector.open(url);
		  // From here on, each arriving message calls notifyIncomingMessage on this object.
		  messageConnection.setMessageListener(this);		  
	  }
	  catch(Exception ex)
	  {
		  AlertHelper.showAlert("ERROR", ex.getMessage(), 1, mainMenu, display);
	  }
  }
  
  public void notifyIncomingMessage(MessageConnection connection)
  {
	if (!loaded) 
		initialize();      
	  
	receiver.startListening(connection, font);      
  }

  /**
   * The connection stays open and its listener stays set while paused.
   */
  public void pauseApp()
  {
  }

  public void destroyApp(boolean unconditional)
    throws MIDletStateChangeException
  {
	  if (messageConnection == null)
		  return;
	  try
	  {
		  // Removing the listener stops further notifications and closing frees the port; an
		  // IOException is ignored so shutdown goes on.
		  messageConnection.setMessageListener(null);
		  messageConnection.close();
	  }
	  catch (IOException e)
	  {;}
  }
}
