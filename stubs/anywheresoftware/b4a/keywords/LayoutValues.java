package anywheresoftware.b4a.keywords;

/** Stand-in for B4A's LayoutValues: the screen's size in pixels and its scale. */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    /** The diagonal in inches, taking 160 dpi as scale 1. */
    public double getApproximateScreenSize() {
        return Math.sqrt(Math.pow(Width / Scale / 160, 2) + Math.pow(Height / Scale / 160, 2));
    }
}
