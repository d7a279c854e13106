// Stand-in for the Reflection library (agraham): calls public methods and reads public fields of the
// object in Target, or static fields of a named class, through java.lang.reflect. Parameter types
// are given by name; "java.lang.float" means the primitive float, and the text argument is
// converted to it.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;

public class Reflection {
    /** The object whose methods and fields are used. */
    public Object Target;

    /** The context of the module that ba belongs to. */
    public Object GetContext(BA ba) {
        return ba.context;
    }

    /** Calls Target's method with one argument of the named type. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c = typeOf(type);
        return invoke(method, new Class<?>[] {c}, new Object[] {convert(arg, c)});
    }

    /** Calls Target's method with two arguments of the named types. */
    public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
        Class<?> c1 = typeOf(type1), c2 = typeOf(type2);
        return invoke(method, new Class<?>[] {c1, c2}, new Object[] {convert(arg1, c1), convert(arg2, c2)});
    }

    /** The value of Target's public field. */
    public Object GetField(String field) throws Exception {
        return Target.getClass().getField(field).get(Target);
    }

    /** The value of a public static field of the named class (nested classes as "outer$Inner"). */
    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    private Object invoke(String name, Class<?>[] types, Object[] args) throws Exception {
        try {
            return Target.getClass().getMethod(name, types).invoke(Target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception)
                throw (Exception) t;
            throw e;
        }
    }

    /**
     * Only "java.lang.float" becomes a primitive type in this stub. The Reflection library also
     * takes other primitive names such as "java.lang.int" or "java.lang.boolean", but here
     * Class.forName fails on those with ClassNotFoundException.
     */
    static Class<?> typeOf(String name) throws ClassNotFoundException {
        return "java.lang.float".equals(name) ? float.class : Class.forName(name);
    }

    static Object convert(String arg, Class<?> c) {
        return c == float.class ? (Object) Float.parseFloat(arg) : arg;
    }
}
