package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * A modal alert that shows a message's title, date and time. OK returns to the previous screen.
 */
public final class DetailScreen extends javax.microedition.lcdui.Alert implements CommandListener {

	/** the display on which this alert is installed */
	private Display display;

	/** place where we go post-dismissal from this alert */
	private Displayable previous;

	/**
	 * display the detail of a given Message
	 * 
	 * @param display
	 * @param previous
	 * @param message
	 * @param from
	 */
	public DetailScreen(final Display display, final Displayable previous, final Message message, final String label) {
		super("Message Detail");

		final Command close = new Command("OK", Command.OK, 0);

		this.display = display;
		this.setType(AlertType.INFO);
		this.setImage(null);

		this.previous = previous;

		final StringBuffer sb = new StringBuffer();
		final String separator = " : ";
		final String newline = " \n ";
		// The label prefixes both the title line and the Date label. Lines are separated by "
		// \n ".
		sb.append(label).append(separator).append(message.title).append(newline).append(label).append("Date").append(separator).append(message.dateText()).append(newline).append("Time").append(separator).append(message.timeText());

		this.setString(sb.toString());
		// With no timeout, only the OK command dismisses the alert.
		this.setTimeout(Alert.FOREVER);

		this.setCommandListener(this);
	}

	private void returnToPrevious() {
		display.setCurrent(previous);
	}

	public final void show() {
		display.setCurrent(this);
	}

	/**
	 * Every command returns to the previous screen, whatever c is.
	 */
	public final void commandAction(final Command c, final Displayable d) {
		returnToPrevious();
	}

} // DetailScreen
