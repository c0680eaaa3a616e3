package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Message bytes as RMS records and SMS payloads: [kind byte][UTF-8 text]. Kind 1 is a service
 * message, "<channel>|<body>"; text encoded here is kind 0.
 */
public final class RecordCodec
{
    public byte[] payload;
    public String text;
    public int kind;

    public RecordCodec(String s)
    {
        byte[] utf;
        try {
            utf = s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            utf = s.getBytes();
        }
        byte[] bytes = new byte[utf.length + 1];
        System.arraycopy(utf, 0, bytes, 1, utf.length);
        this.kind = 0;
        this.payload = bytes;
        this.text = s;
    }

    public RecordCodec(byte[] bytes)
    {
        String s;
        try {
            s = new String(bytes, 1, bytes.length - 1, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            s = new String(bytes, 1, bytes.length - 1);
        }
        this.kind = bytes[0];
        this.text = s;
    }
}
