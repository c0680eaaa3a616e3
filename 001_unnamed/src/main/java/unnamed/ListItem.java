package unnamed;

import javax.microedition.lcdui.Image;

public final class ListItem {
    public Image icon;
    public Image secondIcon;
    public String text;
    public String subText;

    public ListItem(Object owner, Image image1, Image image2, String text1, String text2) {
        super();
        this.icon = image1;
        this.secondIcon = image2;
        this.text = text1;
        this.subText = text2;
    }
}
