/*
 * Builds an lcdui Alert with a title and message and shows it on the given Display. The Display
 * returns to the supplied Displayable once the alert is dismissed or times out.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class AlertHelper
{
    public static void showAlert(final String title, final String message, final int type, final Displayable displayable, final Display display) {
        final Alert alert = new Alert(title);
        alert.setString(message);
        
        // Type 1 gives an error alert and 2 an info alert; any other value leaves the alert with
        // no type set.
        switch (type) {
            case 1: {
                alert.setType(AlertType.ERROR);
                break;
            }
            case 2: {
                alert.setType(AlertType.INFO);
                break;
            }
        }
        
        display.setCurrent(alert, displayable);
    }
    
    public static void showTimedAlert(final String title, final String message, final int type, final Displayable displayable, final Display display, final int timeout) {
        final Alert alert = new Alert(title);
        alert.setString(message);
        // The timeout goes straight to Alert.setTimeout, so it is in milliseconds or
        // Alert.FOREVER.
        alert.setTimeout(timeout);
        
        switch (type) {
            case 1: {
                alert.setType(AlertType.ERROR);
                break;
            }
            case 2: {
                alert.setType(AlertType.INFO);
                break;
            }
        }
        
        display.setCurrent(alert, displayable);
    }
}
