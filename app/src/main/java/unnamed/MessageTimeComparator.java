/*
 * Orders RMS records newest first by the number stored between the first and second '|' of each
 * decoded record's text. It returns FOLLOWS (1) when the first record is older, so later times
 * sort earlier. A record lacking two '|' or holding a non-numeric field throws.
 */
package unnamed;

import javax.microedition.rms.RecordComparator;

public final class MessageTimeComparator implements RecordComparator {
    public MessageTimeComparator() {
        super();
    }

    public final int compare(byte[] first, byte[] second) {
        String firstContent = new RecordCodec(first).text;
        String secondContent = new RecordCodec(second).text;
        int firstSep = firstContent.indexOf("|");
        long firstTime = Long.parseLong(firstContent.substring(firstSep + 1, firstContent.indexOf("|", firstSep + 1)));
        int secondSep = secondContent.indexOf("|");
        long secondTime = Long.parseLong(secondContent.substring(secondSep + 1, secondContent.indexOf("|", secondSep + 1)));
        return firstTime == secondTime ? 0 : firstTime < secondTime ? 1 : -1;
    }
}
