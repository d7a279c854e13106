// Stand-in for the Reflection library (agraham): calls methods and reads fields of the object in
// Target, or static fields of a named class, through java.lang.reflect. Parameter types are given
// by name; "java.lang.int", "java.lang.float" and the like mean the primitive types, and the text
// arguments are converted to them.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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

    /** The value of Target's field (public, or declared in its class or a superclass). */
    public Object GetField(String field) throws Exception {
        Class<?> cls = Target.getClass();
        Field f;
        try {
            f = cls.getField(field);
        } catch (NoSuchFieldException e) {
            f = declaredField(cls, field);
        }
        f.setAccessible(true);
        return f.get(Target);
    }

    /** The value of a static field of the named class (nested classes as "outer$Inner"). */
    public Object GetStaticField(String className, String field) throws Exception {
        Class<?> cls = Class.forName(className);
        Field f;
        try {
            f = cls.getField(field);
        } catch (NoSuchFieldException e) {
            f = declaredField(cls, field);
        }
        f.setAccessible(true);
        return f.get(null);
    }

    private static Field declaredField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + cls.getName());
    }

    private Object invoke(String name, Class<?>[] types, Object[] args) throws Exception {
        Method m = null;
        Class<?> cls = Target.getClass();
        try {
            m = cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; c != null && m == null; c = c.getSuperclass()) {
                try {
                    m = c.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException e2) {
                    // look in the superclass
                }
            }
            if (m == null)
                throw e;
        }
        m.setAccessible(true);
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception)
                throw (Exception) t;
            throw e;
        }
    }

    /** The class that a type name stands for: "java.lang.int" is int, "java.lang.float" float... */
    static Class<?> typeOf(String name) throws ClassNotFoundException {
        if ("java.lang.int".equals(name) || "int".equals(name))
            return int.class;
        if ("java.lang.long".equals(name) || "long".equals(name))
            return long.class;
        if ("java.lang.float".equals(name) || "float".equals(name))
            return float.class;
        if ("java.lang.double".equals(name) || "double".equals(name))
            return double.class;
        if ("java.lang.boolean".equals(name) || "boolean".equals(name))
            return boolean.class;
        if ("java.lang.short".equals(name) || "short".equals(name))
            return short.class;
        if ("java.lang.byte".equals(name) || "byte".equals(name))
            return byte.class;
        if ("java.lang.char".equals(name) || "char".equals(name))
            return char.class;
        return Class.forName(name);
    }

    /** The text argument as a value of type c. */
    static Object convert(String arg, Class<?> c) {
        if (arg == null)
            return null;
        if (c == int.class || c == Integer.class)
            return (int) Double.parseDouble(arg);
        if (c == long.class || c == Long.class)
            return (long) Double.parseDouble(arg);
        if (c == float.class || c == Float.class)
            return Float.parseFloat(arg);
        if (c == double.class || c == Double.class)
            return Double.parseDouble(arg);
        if (c == boolean.class || c == Boolean.class)
            return Boolean.parseBoolean(arg);
        if (c == short.class || c == Short.class)
            return (short) Double.parseDouble(arg);
        if (c == byte.class || c == Byte.class)
            return (byte) Double.parseDouble(arg);
        if (c == char.class || c == Character.class)
            return arg.charAt(0);
        return arg;
    }
}
