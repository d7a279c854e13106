// Stand-in for B4A's RandomAccessFile library: a file opened for random access, with
// WriteObject/ReadObject storing a value at a byte position. The stored form is this stand-in's
// own: a header (1 byte: 1 when compressed with Deflater, else 0; 4 bytes: length of the body)
// then the value in Java's serialised form (lists of numbers and texts, as the app stores).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RandomAccessFile {
    private java.io.RandomAccessFile file;

    /** Opens dir/fileName (created when missing unless readOnly). */
    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
    }

    /** Writes value at position, compressed with Deflater when compress is true. */
    public void WriteObject(Object value, boolean compress, long position) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        OutputStream out = compress ? new DeflaterOutputStream(body) : body;
        ObjectOutputStream o = new ObjectOutputStream(out);
        o.writeObject(value);
        o.close();
        file.seek(position);
        file.writeByte(compress ? 1 : 0);
        file.writeInt(body.size());
        file.write(body.toByteArray());
    }

    /** Reads the value that WriteObject stored at position. */
    public Object ReadObject(long position) throws IOException {
        file.seek(position);
        boolean compressed = file.readByte() == 1;
        byte[] bytes = new byte[file.readInt()];
        file.readFully(bytes);
        InputStream in = new ByteArrayInputStream(bytes);
        try {
            return new ObjectInputStream(compressed ? new InflaterInputStream(in) : in).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    public void Flush() throws IOException {
        file.getFD().sync();
    }

    public void Close() throws IOException {
        file.close();
    }
}
