// Stand-in for the Encryption library's Base64 (agraham): text and bytes to and from standard
// Base64 (no line breaks when encoding; white space is ignored when decoding), over java.util.Base64.
package anywheresoftware.b4a.agraham.encryption;

import java.nio.charset.Charset;

public class Base64 {
    /** The text's bytes in charset ("UTF8", "ASCII", ...) as Base64. */
    public String EncodeStoS(String text, String charset) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(Charset.forName(charset)));
    }

    /** Base64 back to text in charset. */
    public String DecodeStoS(String base64, String charset) {
        return new String(DecodeStoB(base64), Charset.forName(charset));
    }

    public String EncodeBtoS(byte[] data, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(data, offset, part, 0, length);
        return java.util.Base64.getEncoder().encodeToString(part);
    }

    public byte[] DecodeStoB(String base64) {
        return java.util.Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
    }
}
