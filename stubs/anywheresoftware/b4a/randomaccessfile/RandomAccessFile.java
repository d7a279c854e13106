// Stand-in for B4A's RandomAccessFile library: a file opened for random access, with
// WriteObject/ReadObject storing a value at a byte position. The stored form is this stand-in's
// own: a header (1 byte: 1 when compressed with Deflater, else 0; 4 bytes: length of the body)
// then a tagged encoding of the value. It keeps lists (read back as java.util.ArrayList), maps
// (read back as Map.MyMap), texts, numbers of each type, booleans, byte arrays and null.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RandomAccessFile {
    private static final byte T_NULL = 0, T_STRING = 1, T_INT = 2, T_LONG = 3, T_DOUBLE = 4, T_FLOAT = 5,
            T_SHORT = 6, T_BYTE = 7, T_BOOLEAN = 8, T_CHAR = 9, T_BYTES = 10, T_LIST = 11, T_MAP = 12;

    private java.io.RandomAccessFile file;

    /** Opens dir/fileName (created when missing unless readOnly). */
    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
    }

    /** Writes value at position, compressed with Deflater when compress is true. */
    public void WriteObject(Object value, boolean compress, long position) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out;
        DeflaterOutputStream zip = null;
        if (compress) {
            zip = new DeflaterOutputStream(body);
            out = new DataOutputStream(zip);
        } else {
            out = new DataOutputStream(body);
        }
        write(out, value);
        out.flush();
        if (zip != null)
            zip.finish();
        byte[] bytes = body.toByteArray();
        file.seek(position);
        file.writeByte(compress ? 1 : 0);
        file.writeInt(bytes.length);
        file.write(bytes);
    }

    /** Reads the value that WriteObject stored at position. */
    public Object ReadObject(long position) throws IOException {
        file.seek(position);
        boolean compressed = file.readByte() == 1;
        int length = file.readInt();
        byte[] bytes = new byte[length];
        file.readFully(bytes);
        java.io.InputStream in = new ByteArrayInputStream(bytes);
        if (compressed)
            in = new InflaterInputStream(in);
        return read(new DataInputStream(in));
    }

    public void Flush() throws IOException {
        file.getFD().sync();
    }

    public void Close() throws IOException {
        file.close();
    }

    @SuppressWarnings("rawtypes")
    private static void write(DataOutputStream out, Object v) throws IOException {
        if (v instanceof anywheresoftware.b4a.objects.collections.List)
            v = ((anywheresoftware.b4a.objects.collections.List) v).getObject();
        else if (v instanceof Map)
            v = ((Map) v).getObject();
        if (v == null) {
            out.writeByte(T_NULL);
        } else if (v instanceof String) {
            byte[] b = ((String) v).getBytes("UTF-8");
            out.writeByte(T_STRING);
            out.writeInt(b.length);
            out.write(b);
        } else if (v instanceof Integer) {
            out.writeByte(T_INT);
            out.writeInt((Integer) v);
        } else if (v instanceof Long) {
            out.writeByte(T_LONG);
            out.writeLong((Long) v);
        } else if (v instanceof Double) {
            out.writeByte(T_DOUBLE);
            out.writeDouble((Double) v);
        } else if (v instanceof Float) {
            out.writeByte(T_FLOAT);
            out.writeFloat((Float) v);
        } else if (v instanceof Short) {
            out.writeByte(T_SHORT);
            out.writeShort((Short) v);
        } else if (v instanceof Byte) {
            out.writeByte(T_BYTE);
            out.writeByte((Byte) v);
        } else if (v instanceof Boolean) {
            out.writeByte(T_BOOLEAN);
            out.writeBoolean((Boolean) v);
        } else if (v instanceof Character) {
            out.writeByte(T_CHAR);
            out.writeChar((Character) v);
        } else if (v instanceof byte[]) {
            out.writeByte(T_BYTES);
            out.writeInt(((byte[]) v).length);
            out.write((byte[]) v);
        } else if (v instanceof java.util.List) {
            java.util.List l = (java.util.List) v;
            out.writeByte(T_LIST);
            out.writeInt(l.size());
            for (Object x : l)
                write(out, x);
        } else if (v instanceof java.util.Map) {
            java.util.Map m = (java.util.Map) v;
            out.writeByte(T_MAP);
            out.writeInt(m.size());
            for (Object e : m.entrySet()) {
                write(out, ((java.util.Map.Entry) e).getKey());
                write(out, ((java.util.Map.Entry) e).getValue());
            }
        } else {
            throw new IOException("WriteObject cannot store a " + v.getClass().getName());
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case T_NULL:
                return null;
            case T_STRING: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return new String(b, "UTF-8");
            }
            case T_INT:
                return in.readInt();
            case T_LONG:
                return in.readLong();
            case T_DOUBLE:
                return in.readDouble();
            case T_FLOAT:
                return in.readFloat();
            case T_SHORT:
                return in.readShort();
            case T_BYTE:
                return in.readByte();
            case T_BOOLEAN:
                return in.readBoolean();
            case T_CHAR:
                return in.readChar();
            case T_BYTES: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
            case T_LIST: {
                int n = in.readInt();
                ArrayList<Object> l = new ArrayList<Object>(n);
                for (int i = 0; i < n; i++)
                    l.add(read(in));
                return l;
            }
            case T_MAP: {
                int n = in.readInt();
                Map.MyMap m = new Map.MyMap();
                for (int i = 0; i < n; i++) {
                    Object k = read(in);
                    m.put(k, read(in));
                }
                return m;
            }
            default:
                throw new IOException("Unknown stored type " + type);
        }
    }
}
