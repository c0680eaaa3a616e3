/*
 * Holds a two-language label and an optional 16x16 icon cut from the shared icon sheet at the
 * given coordinates. getLabel returns the label for the global language option.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class MenuItem
{
    private String[] labels;
    public Image icon;
    
    public MenuItem(final int iconX, final int iconY, final String englishLabel, final String localLabel) {
        this.labels = new String[2];
        this.labels[1] = englishLabel;
        this.labels[0] = localLabel;
        
        // Zero or negative coordinates leave icon null, as for the command items in OutboxScreen.
        if (iconX > 0 && iconY > 0) {
            try {
                this.icon = Image.createImage(Image.createImage(sm3.CONST_STR_IMG_ICONS), iconX, iconY, 16, 16, 0);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public final String getLabel() {
        return this.labels[sm3.options.language];
    }
}
