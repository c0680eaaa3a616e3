/*
 * Timer task that shows a RingtoneAlert with the new-message count in two languages. It fires only
 * when the receiver reports unread messages and has been idle for over 200 ms. After showing the
 * alert it clears the count and cancels itself, so each scheduling alerts at most once.
 */
package unnamed;

import com.sm3.sm3;

import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class NewMessageTimer extends TimerTask
{
    private Display display;
    private Displayable mainMenu;
    private TextRenderer renderer;
    
    public NewMessageTimer(final Display display, final Displayable mainMenu, final TextRenderer renderer) {
        this.display = display;
        this.mainMenu = mainMenu;
        this.renderer = renderer;
    }
    
    @Override
    public final void run() {
        final long now = System.currentTimeMillis();
        
        // This run is skipped if the receiver was active within the last 200 ms or nothing new has
        // arrived; the task stays scheduled and checks again on its next run.
        if (now - sm3.receiver.lastActivity <= 200L || sm3.receiver.newMessageCount <= 0) {
            return;
        }
        
        final StringBuffer sb = new StringBuffer();
        final Displayable current = this.display.getCurrent();
        final String[] contents = new String[2];
        
        sb.append("\u101c\u1030\u107e\u1000\u102e\u1038\u1019\u1004\u1039\u1038\u1021\u1010\u103c\u1000\u1039");
        sb.append(" SMS (");
        // The local-language text gets the count converted by the font's encodeDigits, while the
        // English text uses plain digits.
        sb.append(this.renderer.glyphs.encodeDigits(Integer.toString(sm3.receiver.newMessageCount)));
        sb.append(") \u1031\u1005\u102c\u1004\u1039\u1031\u101b\u102c\u1000\u1039\u101b\u103d\u102d\u1031\u1014\u1015\u102b\u101e\u100a\u1039");
        contents[0] = sb.toString();
        sb.delete(0, sb.length());
        sb.append("You've got ");
        sb.append(sm3.receiver.newMessageCount);
        sb.append(" new message");
        contents[1] = sb.toString();
        
        // With nothing on screen, or an Alert (which would come back to this alert when dismissed),
        // the alert returns to the main menu; otherwise it returns to whatever was showing.
        if (current == null || current instanceof Alert) {
            new RingtoneAlert("New Message", contents, this.display, this.mainMenu, this.renderer).show();
        }
        else {
            new RingtoneAlert("New Message", contents, this.display, current, this.renderer).show();
        }
        
        // The count is cleared after the alert is shown, so the same messages are not reported
        // again by another run.
        sm3.receiver.newMessageCount = 0;
        this.cancel();
    }
}
