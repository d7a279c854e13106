package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

/** Stand-in for B4A's Regex keywords. */
public class Regex {
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }
}
