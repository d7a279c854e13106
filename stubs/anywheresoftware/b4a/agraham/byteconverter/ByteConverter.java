// Stand-in for the ByteConverter library (agraham): text to and from bytes in a named charset
// ("UTF8", "ASCII", ...).
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {
    public byte[] StringToBytes(String text, String charset) {
        return text.getBytes(Charset.forName(charset));
    }

    public String StringFromBytes(byte[] bytes, String charset) {
        return new String(bytes, Charset.forName(charset));
    }
}
