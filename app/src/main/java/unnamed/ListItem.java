/*
 * Holds one row of an ItemListScreen: a main icon, an optional second icon, and the two text lines
 * the layouts draw.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ListItem {
    public Image icon;
    public Image secondIcon;
    public String text;
    public String subText;

    public ListItem(Object owner, Image icon, Image secondIcon, String text, String subText) {
        super();
        this.icon = icon;
        this.secondIcon = secondIcon;
        this.text = text;
        this.subText = subText;
    }
}
