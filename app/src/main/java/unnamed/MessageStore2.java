/*
 * Static persistence over MIDP record stores. Each message box is its own store ("rInbox",
 * "rService", "rSentBox", "rOutBox", "rDraft") with one RecordCodec-encoded message string per
 * record. "rTrial" and "rOptions" each keep a single record at id 1. Each method opens the store
 * with creation enabled, does its work and closes it. Record store exceptions are caught and shown
 * only through return values: record id 0, false, an empty Vector, null or default options.
 * loadMessages gives each Message its record id, which callers later pass to deleteRecord,
 * updateMessage and saveDraft.
 */
package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MessageStore2
{
	public static void saveTrialCount()
	{
		try
		{
			// The counter is incremented in memory before the write, so it moves on even if
			// storing fails. It is stored as decimal text.
			byte[] cntBytes = String.valueOf((++sm3.t_count)).getBytes();
		
			RecordStore rs = RecordStore.openRecordStore("rTrial", true);
			// The first save adds the record, and later saves overwrite record 1.
			int count = rs.getNumRecords();
			if (count>0) {
				rs.setRecord(1, cntBytes, 0, cntBytes.length);
			} else {
				rs.addRecord(cntBytes, 0, cntBytes.length);
			}
			rs.closeRecordStore();
		}
		catch (RecordStoreException ex) {}
	}
	public static int loadTrialCount()
	{
		int cnt=0;
		try {
			RecordStore rs = RecordStore.openRecordStore("rTrial", true);
			
			int count = rs.getNumRecords();
			if (count>0)
			{
				byte[] bytecnt = rs.getRecord(1);
				String stringcnt = new String(bytecnt);
				// An empty store, a storage error or text that is not a number all give 0.
				cnt=Integer.parseInt(stringcnt);
			}
			rs.closeRecordStore();
		}
		catch (Exception ex) {}
		return cnt;
	}
	
////////////////////////////////////////////////////////////////////

	public static void deleteRecord(String storename, int recordID)
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore(storename, true);
			// A failed delete, such as an unknown id, is printed and otherwise ignored.
			rs.deleteRecord(recordID);
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only overwrites the existing record at msg.recordId; it never adds one. The argument order
	 * differs from updateMessage.
	 */
	public static void saveMessage(Message msg, String storename)
	{
		updateMessage(storename, msg);
	}
	
	// ADD
	
	public static int addInbox(Message msg)
	{
		return addRecord("rInbox", msg);
	}
	
	// GETTERS
	
	public static Vector getInbox()
	{
		return loadMessages("rInbox", false);
	}
	
	public static Vector getService()
	{
		return loadMessages("rService", false);
	}
	
	public static Vector getSentBox()
	{
		return loadMessages("rSentBox", false);
	}
	
	public static int addSentBox(Message msg)
	{
		return addRecord("rSentBox", msg);
	}
	
	/**
	 * A negative recordId means the draft has never been stored, so only then is a record added
	 * and its new id returned. An update returns -1, and a failed add or update 0.
	 */
	public static int saveDraft(Message msg)
	{
		int id = -1;
		
		// A new draft with recordId -1 is added and gets its new id back. A stored draft with id 5
		// is overwritten and the method returns -1.
		if (msg.recordId < 0) {
			id = addRecord("rDraft", msg);
		} else if (!updateMessage("rDraft", msg)) {
			id = 0;
		}
		
		return id;
	}
	
	public static int countUnreadInbox()
	{
		int count = 0;
		
		Vector messages = loadMessages("rInbox", false);
		int numMessages = messages.size();
		
		for (int i = 0; i < numMessages; i++)
		{
			Message msg = (Message) messages.elementAt(i);
			// A status of "0" counts as unread.
			if (msg.status.equals("0")) count++;
		}
		
		return count;
	}
	
	public static int countUnreadService()
	{
		int count = 0;
		
		Vector messages = loadMessages("rService", false);
		int numMessages = messages.size();
		
		for (int i = 0; i < numMessages; i++)
		{
			Message msg = (Message) messages.elementAt(i);
			if (msg.status.equals("0")) count++;
		}
		
		return count;
	}
	
	public static int countOutbox()
	{
		// Outbox loads pass true so each Message is built as an outbox message.
		Vector outbox = loadMessages("rOutBox", true);
		return outbox.size();
	}
	
	public static Vector getDrafts()
	{
		return loadMessages("rDraft", false);
	}
	
	public static void updateOutbox(Message msg)
	{
		updateMessage("rOutBox", msg);
	}
	
	public static int addOutbox(Message msg)
	{
		return addRecord("rOutBox", msg);
	}
	
	public static int addService(Message msg)
	{
		return addRecord("rService", msg);
	}
	
	public static Vector getOutbox()
	{
		return loadMessages("rOutBox", true);
	}
	
	public static void saveOptions(Options op)
	{
		try
		{
			byte[] opBytes = op.toString().getBytes();
		
			RecordStore rs = RecordStore.openRecordStore("rOptions", true);
			int count = rs.getNumRecords();
			if (count>0) {
				rs.setRecord(1, opBytes, 0, opBytes.length);
			} else {
				rs.addRecord(opBytes, 0, opBytes.length);
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	public static Options loadOptions()
	{
		// These defaults are returned when no record exists or loading fails.
		Options op = new Options(1, 800, 0, 0);
		try {
			RecordStore rs = RecordStore.openRecordStore("rOptions", true);
			
			int count = rs.getNumRecords();
			if (count>0)
			{
				byte[] bytes = rs.getRecord(1);
				String text = new String(bytes);
			
				op = new Options(text);
			}
			rs.closeRecordStore();
		}
		catch (Exception ex) {ex.printStackTrace();}
		return op;
	}
	
	
	// ===========================================================================================
	
	/*
	 *  Add a message record to the given store and return its record id.
	 */
	private static int addRecord(String storename, Message msg)
	{
		// Stays 0 on failure. MIDP record ids start at 1, so 0 never names a stored record.
		int recordID = 0;
		RecordStore rs = null;
		try
		{
			RecordCodec codec = new RecordCodec(msg.toString());
			byte[] rec = codec.payload;
			rs = RecordStore.openRecordStore(storename, true);
			recordID = rs.addRecord(rec, 0, rec.length);
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return recordID;
	}
	
	private static Vector loadMessages(String storename, boolean isOutbox)
	{
		Vector messages = new Vector();
		RecordStore rs = null;
		RecordEnumeration re = null;
		
		try
		{
			rs = RecordStore.openRecordStore(storename, true);
			// Records come back ordered by MessageTimeComparator. With keepUpdated false the
			// enumeration won't track later changes to the store.
			re = rs.enumerateRecords(null, new MessageTimeComparator(), false); 
			while (re.hasNextElement())
			{
				int recordID = re.nextRecordId();
				byte[] bytes = rs.getRecord(recordID);
				RecordCodec codec = new RecordCodec(bytes);
				
				messages.addElement(new Message(codec.text, recordID, isOutbox));
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
		return messages;
	}
	
	public static Message loadMessage(String storename, int recordID)
	{
		Message msg = null;
		RecordStore rs = null;
		
		try {
			rs = RecordStore.openRecordStore(storename, true);
			byte[] recData = rs.getRecord(recordID);
			RecordCodec codec = new RecordCodec(recData);
			// Uses the two-argument Message constructor. msg stays null if the store cannot be
			// read.
			msg = new Message(codec.text, recordID);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
		return msg;
	}
	
	public static boolean updateMessage(String storename, Message msg)
	{
		RecordStore rs = null;
		try
		{
			RecordCodec codec = new RecordCodec(msg.toString());
			byte[] rec = codec.payload;
			rs = RecordStore.openRecordStore(storename, true);
			// setRecord needs an existing id. A negative or deleted id throws, and the method
			// returns false.
			rs.setRecord(msg.recordId, rec, 0, rec.length);
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
