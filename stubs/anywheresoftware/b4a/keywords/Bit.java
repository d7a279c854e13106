package anywheresoftware.b4a.keywords;

/** Stand-in for B4A's Bit keywords. */
public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int Not(int a) {
        return ~a;
    }

    public static int ShiftLeft(int a, int shift) {
        return a << shift;
    }

    public static int ShiftRight(int a, int shift) {
        return a >> shift;
    }
}
