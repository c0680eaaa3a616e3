package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** 
 * Data Model
 * this class represents static methods on the model of the application
 */

public final class MessageStore { // storage layer

    /**
     * index is a record id. Store errors are ignored.
     */
    public static void deleteRecord(String rname, int index) {
	try {

	    RecordStore rs = RecordStore.openRecordStore(rname, true);

	    rs.deleteRecord(index);

	    rs.closeRecordStore();

	} catch (RecordStoreException rse) {
	}
    }

    /**
     * write the trial count into record #1
     * 
     */
    public static void writeTrialCount() {
	try {
	    // The shared counter goes up before the write, so memory and the store advance together.
	    // The store keeps it as decimal text.
	    int t = ++sm3.t_count;

	    String s = String.valueOf(t);
	    byte[] bytes = s.getBytes();

	    RecordStore rs = RecordStore.openRecordStore("rTrial", true);
	    int len = rs.getNumRecords();
	    // Once a record exists, record 1 is overwritten, so the store never grows beyond one
	    // record.
	    if ((len > 0)) {
		rs.setRecord(1, bytes, 0, bytes.length);
	    } else {
		rs.addRecord(bytes, 0, bytes.length);
	    }
	    rs.closeRecordStore();
	} catch (RecordStoreException rse) {
	}
    }

    /**
     * read the trial value from the records
     * 
     * @return
     */
    public static int readTrialCount() {
	// Returns 0 when there is no record or when the stored text fails to parse.
	int t = 0;
	try {
	    RecordStore rs = RecordStore.openRecordStore("rTrial", true);
	    int len = rs.getNumRecords();
	    if (len > 0) {
		byte[] bytearray = rs.getRecord(1);
		String s = new String(bytearray);

		t = Integer.parseInt(s);
	    }
	    rs.closeRecordStore();
	} catch (Exception rse) {
	    rse.printStackTrace();
	}
	return t;
    }



    /**
     * save the given message into given rms
     * 
     * @param message
     * @param rms
     */

    public static void saveMessageTo(Message message, String rms) {
	updateRecord(rms, message);
    }

    public static int addInbox(Message message) {
	return addRecord("rInbox", message);
    }

    /**
     * gets the Inbox messages, ordered chronologically
     * 
     * @return
     */
    public static Vector getInbox() {
	return readRecords("rInbox", false);
    }

    /**
     * read service box records
     * 
     * @return
     */
    public static Vector getService() {
	return readRecords("rService", false);
    }

    /**
     * read sentbox records
     * 
     * @return
     */
    public static Vector getSentBox() {
	return readRecords("rSentBox", false);
    }

    /**
     * adds the given message into the sentbox
     * 
     * @param message
     * @return
     */

    public static int addSent(Message message) {

	return addRecord("rSentBox", message);
    }

    /**
     * add the message to the Draft, or update it when it is already stored
     * 
     * @param message
     * @return
     */
    public static int saveDraft(Message message) {

	int index = -1;
	// recordId holds the draft's record id, and a negative value means it is not stored yet. An
	// update returns -1, and a failed add or update 0.
	if (message.recordId < 0) {
	    index = addRecord("rDraft", message);
	} else if (!updateRecord("rDraft", message)) {
	    index = 0;
	}
	return index;
    }

    public static int countUnreadInbox() {
	Message m;
	int unread = 0;
	Vector v = readRecords("rInbox", false);
	for (int i = 0, vLen = v.size(); i < vLen; i++) {
	    m = (Message) v.elementAt(i);
	    // A status of "0" counts as unread.
	    if (m.status.equals("0")) {
		unread++;
	    }
	}
	return unread;
    }

    public static int countUnreadService() {
	Message m;
	int unread = 0;
	Vector v = readRecords("rService", false);
	for (int i = 0, vLen = v.size(); i < vLen; i++) {
	    m = (Message) v.elementAt(i);
	    if (m.status.equals("0")) {
		unread++;
	    }
	}
	return unread;
    }

    public static int countOutbox() {
	// The outbox is read with the outbox flag set to true, unlike the other boxes.
	Vector v = readRecords("rOutBox", true);
	return v.size();
    }

    /**
     * @return
     */
    public static Vector getDrafts() {
	return readRecords("rDraft", false);
    }

    public static void updateOutbox(Message m) {
	updateRecord("rOutBox", m);
    }

    public static int addOutbox(Message m) {
	return addRecord("rOutBox", m);
    }

    /**
     * adds a record to the service box
     * 
     * @param m
     * @return
     */

    public static int addService(Message m) {
	return addRecord("rService", m);
    }

    public static Vector getOutbox() {
	return readRecords("rOutBox", true);
    }

    public static void saveOptions(Options o) {
	try {
	    String s = o.toString();
	    byte bytes[] = s.getBytes();
	    RecordStore rs = RecordStore.openRecordStore("rOptions", true);
	    int len = rs.getNumRecords();
	    if ((len > 0)) {
		rs.setRecord(1, bytes, 0, bytes.length);
	    } else {
		rs.addRecord(bytes, 0, bytes.length);
	    }
	    rs.closeRecordStore();
	} catch (RecordStoreException rse) {
	}
    }

    /**
     * 
     * @return an Options object with stored values or default values
     */

    public static Options loadOptions() {
	// These defaults are returned when there is no stored record or when reading or parsing fails.
	Options o = new Options(1, 800, 0, 0);
	try {
	    RecordStore rs = RecordStore.openRecordStore("rOptions", true);
	    int len = rs.getNumRecords();
	    if (len > 0) {
		byte[] bytearray = rs.getRecord(1);
		String s = new String(bytearray);
		o = new Options(s);
	    }
	    rs.closeRecordStore();
	} catch (Exception rse) {
	}
	return o;
    }

    // ///////// non-external API methods ////////////

    /**
     * add the given message to the records and return the index
     * 
     * @param rname
     * @param message
     * @return
     */
    private static int addRecord(String rname, Message message) {
	// Returns the new record id, or 0 on failure. RMS record ids start at 1, so 0 never names a
	// stored record.
	int index = 0;
	try {
	    RecordCodec codec = new RecordCodec(message.toString());
	    byte[] bytes = codec.payload;

	    RecordStore rs = RecordStore.openRecordStore(rname, true);
	    index = rs.addRecord(bytes, 0, bytes.length);
	    rs.closeRecordStore();
	} catch (RecordStoreException rse) {
	}
	return index;
    }

    /**
     * obtain all records from a chosen rms
     * 
     * @param rname
     * @param outbox
     *                flag passed on to each Message read
     * @return
     */
    private static Vector readRecords(String rname, boolean outbox) {
	Vector elements = new Vector();
	try {
	    RecordStore rs = RecordStore.openRecordStore(rname, true);
	    // No filter is used, the order comes from MessageTimeComparator, and the enumeration is
	    // not kept updated.
	    RecordEnumeration re = rs.enumerateRecords(null, new MessageTimeComparator(), false);
	    int id = 0;

	    while (re.hasNextElement()) {
		id = re.nextRecordId();
		byte[] bytearray = rs.getRecord(id);
		RecordCodec codec = new RecordCodec(bytearray);
		String s = codec.text;
		// Each Message is given its record id, which later updates and deletes rely on.
		Message m = new Message(s, id, outbox);

		// always adds in as ordered list
		elements.addElement(m);
	    }
	    re.destroy();
	    rs.closeRecordStore();
	} catch (RecordStoreException rse) {
	}
	return elements;
    }

    /**
     * called to read a single message knowing the id in question
     * 
     * @param rname
     * @param id
     * @return
     */

    public static Message readMessage(String rname, int id) {
	// Returns null when the record or the store cannot be read.
	Message m = null;
	try {
	    RecordStore rs = RecordStore.openRecordStore(rname, true);

	    byte[] bytearray = rs.getRecord(id);
	    RecordCodec codec = new RecordCodec(bytearray);
	    String s = codec.text;
	    m = new Message(s, id);
	    rs.closeRecordStore();
	} catch (RecordStoreException rse) {
	}
	return m;
    }

    public static boolean updateRecord(String rname, Message m) {
	try {
	    RecordCodec codec = new RecordCodec(m.toString());
	    byte[] bytes = codec.payload;

	    RecordStore rs = RecordStore.openRecordStore(rname, true);
	    // recordId must be an id returned by addRecord.
	    rs.setRecord(m.recordId, bytes, 0, bytes.length);
	    rs.closeRecordStore();
	} catch (RecordStoreException rse) {
	    return false;
	}
	return true;
    }

} // MessageStore
