package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's Gravity constants (Android's values). */
public class Gravity {
    public static final int RIGHT = android.view.Gravity.RIGHT;
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
}
