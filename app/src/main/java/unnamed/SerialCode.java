/*
 * Decides whether the app's stored serial is valid for this device. It reads the serial from the
 * rSerial record store and a device code from rSEC. When the code is missing, the constructor
 * reads a device identifier, from a system property or the Bluetooth address, and saves it to
 * rSEC; when both values exist it calls validate. validate formats the code into an activation
 * code and decodes it, then has computeTimestamp derive a millisecond value and a sequence number
 * from the serial. Without date checking the millisecond values must match; with it, the sequence
 * must match three digits of the activation code. Any missing value or parse failure leaves valid
 * false.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.bluetooth.LocalDevice;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class SerialCode
{
    /**
     * Set only by the constructor and validate; it stays false whenever a value is missing or
     * parsing throws.
     */
    public boolean valid;
    private int shift;
    /**
     * Written by computeTimestamp and read by validate in the same call, so validate depends on
     * computing the timestamp first.
     */
    private int sequence = 0;
    /**
     * computeTimestamp compares this against three digits taken from the serial; 0 on either side
     * accepts any value.
     */
    private int timeKey = 0;
    private boolean useDateCheck;
    private String code;
    public String serial;
    
    public SerialCode(int shift, boolean useTime, int timeKey) {
        this.shift = shift;
        this.useDateCheck = useTime;
        this.timeKey = timeKey;
        this.serial = readSerialRecord();
        this.code = readSecondaryRecord();
        final StringBuffer sb = new StringBuffer();
        
        try {
            // A code containing '-' is compared with the device id read without the Bluetooth
            // fallback. If they match, the dashes are removed; otherwise the code becomes "111".
            if (this.code.indexOf("-") > -1) {
                final String deviceId = readDeviceId(false);
                
                if (!deviceId.equals(this.code)) {
                    sb.append("111");
                }
                else {
                    sb.append(removeDelimiter(this.code, "-"));
                }
                
                this.code = sb.toString();
            }
            
            // A missing code is replaced by a fresh device id, Bluetooth fallback allowed, which
            // is saved to rSEC; a missing serial alone just leaves valid false.
            if (this.serial.equals("") || this.code.equals("")) {
                if (this.code.equals("")) {
                    this.code = readDeviceId(true);
                    writeSecondaryRecord(this.code);
                    this.valid = false;
                }
                else {
                    this.valid = false;
                }
            }
            else {
                this.validate(this.serial);
            }
        }
        catch (NullPointerException ex) {
            // Reached when a null device id is compared, as readDeviceId(false) returns when the
            // property is missing; the id is read again with the fallback and stored.
            this.code = readDeviceId(true);
            writeSecondaryRecord(this.code);
            this.valid = false;
        }
        catch (Exception otherError) {
            // Parse and index errors from validate end here, with valid false.
            this.valid = false;
        }
    }
    
    public final String getActivationCode() {
        return this.formatCode(this.code);
    }
    
    /**
     * Removes each occurrence of a one-character delimiter: the loop's own i++ steps past it. For
     * example, "12-34-5" gives "12345".
     */
    private static String removeDelimiter(final String text, final String delimiter) {
        final int length = text.length();
        int index = 0;
        final StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < length; i++) {
            if ((index = text.indexOf(delimiter, i)) > -1) {
                sb.append(text.substring(i, index));
                i = index;
            }
            else {
                sb.append(text.substring(i, length));
                i = length;
            }
        }
        
        return sb.toString();
    }
    
    /**
     * computeTimestamp runs even in date-check mode, because it sets the sequence compared below;
     * an empty serial leaves valid false without parsing.
     */
    public final void validate(final String s) {
        String activation = null;
        String decoded = null;
        this.valid = false;
        
        if (!s.equals("")) {
            activation = this.getActivationCode();
            decoded = decodeValue(activation);
            final String computedSerial = this.computeTimestamp(s);
            // The decoded activation value is shifted right again by this.shift before it is
            // compared with the serial's millisecond value as decimal text.
            final String expected = Long.toString(Long.parseLong(decoded) >> this.shift);
            
            if (!this.useDateCheck) {
                if (computedSerial.equals(expected)) {
                    this.serial = s;
                    this.valid = true;
                }
            }
            else if (this.sequence == parseSequence(activation)) {
                this.serial = s;
                this.valid = true;
            }
        }
    }
    
    private static int parseSequence(final String s) {
        // Digits 10 to 12 of the activation code; a code under 13 characters throws
        // StringIndexOutOfBoundsException.
        return Integer.parseInt(s.substring(10, 13));
    }
    
    private static String decodeValue(final String encoded) {
        String value = null;
        final StringBuffer sb;
        // the digit at position 8 is the shift applied to the remaining digits
        final int shift = Integer.parseInt(String.valueOf((sb = new StringBuffer(encoded)).charAt(8)));
        sb.deleteCharAt(8);
        value = sb.toString();
        
        // For example, "123456785" has 5 at index 8, leaving 12345678, and 12345678 >> 5 is
        // 385802.
        return Long.toString(Long.parseLong(value) >> shift);
    }
    
    /**
     * Adds leading zeros up to width and leaves longer text unchanged: ("45", 6) gives "000045".
     */
    private static String padLeft(final String text, final int width) {
        final int length = text.length();
        final StringBuffer sb = new StringBuffer();
        
        if (length < width) {
            final int padCount = width - length;
            
            for (int i = 0; i < padCount; i++) {
                sb.append("0");
            }
        }

        sb.append(text);
        
        return sb.toString();
    }
    
    /**
     * The serial needs at least 25 characters, and its first 18, less the shift digit, must decode
     * to at least 17 digits; otherwise substring throws.
     */
    private String computeTimestamp(final String s) {
        Calendar calendar = Calendar.getInstance();
        final StringBuffer sb = new StringBuffer();
        // For example, characters "0098765" give 98765 >> 3 = 12345, padded to "012345". The first
        // and last two digits form timeKeyPart 45, and the middle three set sequence to 123.
        final String padded = padLeft(String.valueOf(Integer.parseInt(s.substring(18, 25)) >> 3), 6);
        final int timeKeyPart = Integer.parseInt(String.valueOf(padded.substring(0, 1)) + padded.substring(4, 6));
        this.sequence = Integer.parseInt(padded.substring(1, 4));
        sb.append(s.substring(0, 18));
        // As in decodeValue, the digit at index 12 is removed and gives the right shift for the
        // remaining digits.
        final int digitShift = Integer.parseInt(String.valueOf(sb.charAt(12)));
        sb.deleteCharAt(12);
        final String value = Long.toString(Long.parseLong(sb.toString()) >> digitShift);
        sb.delete(0, sb.length());
        // The year is built from digits 0, 15, 16 and 1 of the shifted value; the other calendar
        // fields come from fixed two- and three-digit slices.
        sb.append(value.substring(0, 1));
        sb.append(value.substring(15, 16));
        sb.append(value.substring(16, 17));
        sb.append(value.substring(1, 2));
        final int year = Integer.parseInt(sb.toString());
        final int minute = Integer.parseInt(value.substring(2, 4));
        final int hour = Integer.parseInt(value.substring(4, 6));
        final int millis = Integer.parseInt(value.substring(6, 9));
        final int day = Integer.parseInt(value.substring(9, 11));
        final int month = Integer.parseInt(value.substring(11, 13));
        final int second = Integer.parseInt(value.substring(13, 15));
        Date time;
        // When the time keys differ and neither is 0, the calendar keeps the current time, so the
        // result is the current time rather than a date from the serial.
        if (timeKeyPart == this.timeKey || timeKeyPart == 0 || this.timeKey == 0) {
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            // These are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and
            // MILLISECOND in GMT. MONTH is zero-based, so the month digits are used as that index.
            calendar.set(1, year);
            calendar.set(2, month);
            calendar.set(5, day);
            calendar.set(11, hour);
            calendar.set(12, minute);
            calendar.set(13, second);
            calendar.set(14, millis);
            time = calendar.getTime();
        }
        else {
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            time = calendar.getTime();
        }
        
        return Long.toString(time.getTime());
    }
    
    /**
     * Reads the record whose id is one below getNextRecordID(), creating the store if needed. A
     * missing record or any RMS error returns "", and close errors are ignored.
     */
    private static String readSerialRecord() {
        RecordStore recordStore = null;
        String s = "";
        
        try {
            recordStore = RecordStore.openRecordStore("rSerial", true);
            s = new String(recordStore.getRecord(recordStore.getNextRecordID() - 1));
        }
        catch (Exception ex) {}
        finally {
            try {
                recordStore.closeRecordStore();
            }
            catch (Exception closeError) {}
        }
        
        return s;
    }
    
    private static String readSecondaryRecord() {
        RecordStore recordStore = null;
        String s = "";
        
        try {
            recordStore = RecordStore.openRecordStore("rSEC", true);
            s = new String(recordStore.getRecord(recordStore.getNextRecordID() - 1));
        }
        catch (Exception ex) {}
        finally {
            try {
                recordStore.closeRecordStore();
            }
            catch (Exception closeError) {}
        }
        
        return s;
    }
    
    /**
     * Deletes the newest record if there is one, then appends the new one, so readSecondaryRecord
     * finds it at getNextRecordID() - 1.
     */
    private static void writeSecondaryRecord(final String s) {
        RecordStore recordStore = null;
        final byte[] bytes = s.getBytes();
        
        try {
            recordStore = RecordStore.openRecordStore("rSEC", true);
            
            try {
                final int lastId = recordStore.getNextRecordID() - 1;
                recordStore.deleteRecord(lastId);
            }
            catch (InvalidRecordIDException ex) {}
            
            recordStore.addRecord(bytes, 0, bytes.length);
        }
        catch (Exception storeError) {}
        finally {
            try {
                recordStore.closeRecordStore();
            }
            catch (Exception closeError) {}
        }
    }
    
    public static void writeSerialRecord(final String str) {
        RecordStore recordStore = null;
        final byte[] bytes = str.getBytes();
        
        try {
            // Unlike the rSEC writer, this does not create the store, so the write is dropped if
            // rSerial does not exist; the constructor's readSerialRecord creates it.
            recordStore = RecordStore.openRecordStore("rSerial", false);
            
            try {
                final int lastId = recordStore.getNextRecordID() - 1;
                recordStore.deleteRecord(lastId);
            }
            catch (InvalidRecordIDException ex) {}
            
            recordStore.addRecord(bytes, 0, bytes.length);
        }
        catch (Exception storeError) {}
        finally {
            try {
                recordStore.closeRecordStore();
            }
            catch (Exception closeError) {}
        }
    }
    
    /**
     * Reads a vendor IMEI system property and strips any text up to "IMEI " or "IMEI". If the
     * property is missing, code true falls back to the Bluetooth address and code false returns
     * null.
     */
    private static String readDeviceId(boolean code) {
        String str = "";
        LocalDevice localDevice = null;
        
        try {
            if ((str = System.getProperty("com.sonyericsson.imei")) == null) {
                if (code) {
                    localDevice = LocalDevice.getLocalDevice();
                    str = localDevice.getBluetoothAddress();
                }
            }
            else {
                final int index = str.indexOf("IMEI ");
                
                if (index > -1) {
                    str = str.substring(index + 5);
                }
                else {
                    final int index2 = str.indexOf("IMEI");
                    
                    if (index2 > -1) {
                        str = str.substring(index2 + 4);
                    }
                }
            }
        }
        catch (Exception ex) {
            if (code) {
                str = localDevice.getBluetoothAddress();
            }
        }
        
        return str;
    }
    
    /**
     * The result is always 15 digits when it succeeds. Codes over 12 characters are undashed and
     * cut to 15; otherwise the five hex pairs at positions 2 to 11 each become three digits, so
     * the input needs at least 12 characters.
     */
    private String formatCode(final String str) {
        final StringBuffer sb = new StringBuffer();
        
        if (str.length() > 12) {
            sb.append(removeDelimiter(str, "-").substring(0, 15));
        }
        else {
            String parseHexByte = "";
            int number = 0;
            
            for (int i = 2; i < 12; i += 2) {
                parseHexByte = String.valueOf(this.parseHexByte(str.substring(i, i + 2)));
                
                // 0 becomes "000", a single digit d becomes d0d (7 gives "707"), and values of 100
                // or more are kept as they are.
                if ((number = Integer.parseInt(parseHexByte)) == 0) {
                    parseHexByte = "000";
                }
                else if (parseHexByte.length() < 2) {
                    parseHexByte = parseHexByte + "0" + parseHexByte;
                }
                else if (parseHexByte.length() < 3) {
                    // two-digit values get their digit sum appended
                    if ((number = Integer.parseInt(parseHexByte.substring(0, 1)) + Integer.parseInt(parseHexByte.substring(1, 2))) > 9) {
                        final String value = String.valueOf(number);
                        number = Integer.parseInt(value.substring(0, 1)) + Integer.parseInt(value.substring(1, 2));
                    }
                    
                    parseHexByte += number;
                }
                
                sb.append(parseHexByte);
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Turns two hex characters, in either case, into 0 to 255; a character that is neither a digit
     * nor a to f counts as 0. For example, "5F" gives 5*16 + 15 = 95.
     */
    private int parseHexByte(final String s) {
        final int[] array = { 0, 0 };
        
        for (int i = 0; i < s.length(); ++i) {
            final String str;
            final String substring = (str = s.substring(i, i + 1));
            
            try {
                array[i] = Integer.parseInt(substring);
            }
            catch (Exception ex) {
                final String lowerCase = str.toLowerCase();
                int digitValue = 0;

                if (lowerCase.equals("a")) {
                    digitValue = 10;
                }
                else if (lowerCase.equals("b")) {
                    digitValue = 11;
                }
                else if (lowerCase.equals("c")) {
                    digitValue = 12;
                }
                else if (lowerCase.equals("d")) {
                    digitValue = 13;
                }
                else if (lowerCase.equals("e")) {
                    digitValue = 14;
                }
                else if (lowerCase.equals("f")) {
                    digitValue = 15;
                }
                
                array[i] = digitValue;
            }
        }
        
        return array[0] * 16 + array[1];
    }
}
