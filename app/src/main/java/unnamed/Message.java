/*
 * Holds one message and converts it to and from the pipe-separated text kept in each record, in
 * the order body|timestamp|title|replyState|last field. The parsing constructors fill the fields
 * from that text, and toString writes them back in the same order. The last field is read as flag
 * for outbox records and as status otherwise. The timestamp is epoch milliseconds kept as text,
 * and setTimestamp also sets a calendar fixed to GMT+6:30, which dateText and timeText read.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class Message {
    /**
     * Kept in step with timestamp by setTimestamp, so it always reflects the last value set.
     */
    private Calendar calendar;
    public int recordId;
    private String timestamp;
    public int replyState;
    public String title;
    public String body;
    public String flag;
    public String status;
    public int openedFrom;

    /**
     * Parses a stored record as a non-outbox message, so the last field becomes status and flag is
     * "-1".
     */
    public Message(String fields, int recordId) {
        super();
        this.replyState = 0;
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+6:30"));
        this.recordId = recordId;
        this.parseFields(fields, false);
    }

    public Message(String fields, int recordId, boolean outbox) {
        super();
        this.replyState = 0;
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+6:30"));
        this.recordId = recordId;
        this.parseFields(fields, outbox);
    }

    /**
     * A recordId of -1 marks the message as not yet stored. Status "0" with flag "-1" makes
     * toString write the status form.
     */
    public Message(String title, String body) {
        super();
        this.replyState = 0;
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+6:30"));
        this.recordId = -1;
        this.setTimestamp(Long.toString(System.currentTimeMillis()));
        this.title = title;
        this.body = body;
        this.status = "0";
        this.flag = "-1";
        this.replyState = 0;
    }

    public Message(String title, String body, Date date) {
        super();
        this.replyState = 0;
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+6:30"));
        this.recordId = -1;
        this.setTimestamp(Long.toString(date.getTime()));
        this.title = title;
        this.body = body;
        this.status = "0";
        this.flag = "-1";
        this.replyState = 0;
    }

    /**
     * Resets to the state of a new message, stamped with the current time.
     */
    public final void clear() {
        this.recordId = -1;
        this.setTimestamp(Long.toString(System.currentTimeMillis()));
        this.title = "";
        this.body = "";
        this.status = "0";
        this.flag = "-1";
        this.replyState = 0;
        this.openedFrom = 0;
    }

    /**
     * Keeps the title and empties the body.
     */
    public final void prepareReply() {
        this.body = "";
    }

    public final void prepareForward() {
        this.title = "";
    }

    /**
     * The body runs up to the first "|", so a body containing "|" shifts every later field.
     */
    private void parseFields(String text, boolean outbox) {
        String sep = "|";
        int i1 = text.indexOf(sep);
        int i2 = text.indexOf(sep, i1 + 1);
        int i3 = text.indexOf(sep, i2 + 1);
        int i4 = text.indexOf(sep, i3 + 1);
        this.body = text.substring(0, i1);
        this.setTimestamp(text.substring(i1 + 1, i2));
        try {
            this.title = text.substring(i2 + 1, i3);
        }
        catch(IndexOutOfBoundsException e) {
            this.title = "";
        }

        // The fourth field must be integer text, or parseInt throws NumberFormatException.
        this.replyState = Integer.parseInt(text.substring(i3 + 1, i4));
        // With outbox set, the last field is kept as flag and status is fixed at "0". Otherwise
        // that field is status and flag is "-1".
        if(outbox) {
            this.flag = text.substring(i4 + 1, text.length());
            this.status = "0";
            return;
        }

        this.flag = "-1";
        this.status = text.substring(i4 + 1, text.length());
    }

    public final String dateText() {
        StringBuffer buf = new StringBuffer();
        String sep = "|";
        buf.append(this.calendar.get(Calendar.DAY_OF_MONTH));
        buf.append(sep);
        // Calendar.MONTH counts from 0, so the first month is shown as 1.
        buf.append(this.calendar.get(Calendar.MONTH) + 1);
        buf.append(sep);
        buf.append(this.calendar.get(Calendar.YEAR));
        return buf.toString();
    }

    public final String timeText() {
        StringBuffer buf = new StringBuffer();
        String sep = ":";
        // Uses the 12-hour clock, where an hour of 0 is shown as 12. Fields are not zero-padded,
        // so 13:05:09 becomes "1:5:9 PM".
        buf.append(this.calendar.get(Calendar.HOUR) == 0 ? 12 : this.calendar.get(Calendar.HOUR));
        buf.append(sep);
        buf.append(this.calendar.get(Calendar.MINUTE));
        buf.append(sep);
        buf.append(this.calendar.get(Calendar.SECOND));
        buf.append(" ");
        buf.append(this.calendar.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM");
        return buf.toString();
    }

    private void setTimestamp(String value) {
        this.timestamp = value;
        // value must be decimal milliseconds, or parseLong throws NumberFormatException.
        this.calendar.setTime(new Date(Long.parseLong(value)));
    }

    public final String[] toDisplayParts() {
        String[] result = new String[2];
        result[0] = this.title;
        String body = this.body;
        // A body longer than 8 characters is cut to its first 8 characters plus "...", so a
        // 10-character body shows as 11 characters.
        if (body.length() > 8) {
            result[1] = new StringBuffer().append(body.substring(0, 8)).append("...").toString();
        } else {
            result[1] = body;
        }
        return result;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        // A flag of "-1" selects the status form, and any other flag is written in status's place.
        // This matches how parseFields reads the last field back.
        if(this.flag.equals("-1")) {
            buf.append(this.body);
            buf.append("|");
            buf.append(this.timestamp);
            buf.append("|");
            buf.append(this.title);
            buf.append("|");
            buf.append(this.replyState);
            buf.append("|");
            buf.append(this.status);
        }
        else {
            buf.append(this.body);
            buf.append("|");
            buf.append(this.timestamp);
            buf.append("|");
            buf.append(this.title);
            buf.append("|");
            buf.append(this.replyState);
            buf.append("|");
            buf.append(this.flag);
        }

        return buf.toString();
    }
}
