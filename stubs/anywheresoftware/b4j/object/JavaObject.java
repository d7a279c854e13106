// Stand-in for B4A's JavaObject library: holds any object (or, after InitializeStatic, a class),
// calls its methods by name through java.lang.reflect, and makes event proxies of Java interfaces
// whose calls are raised as the module's <prefix>_event(methodName, args) sub.
package anywheresoftware.b4j.object;

import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the context of the module that ba belongs to. */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context);
        return this;
    }

    /** Wraps a class (nested classes may be written with '.' or '$'), for calling its static methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classForName(className));
        return this;
    }

    /**
     * Calls the method with this name and as many parameters as args whose types fit the args
     * (boxed numbers and booleans fit their primitive types). On a wrapped class, its static methods.
     */
    public Object RunMethod(String methodName, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Method m = findMethod(cls, methodName, args);
        if (m == null)
            throw new NoSuchMethodException(cls.getName() + "." + methodName + " with " + args.length + " fitting argument(s)");
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of a public class is called as it is
        }
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception)
                throw (Exception) t;
            throw e;
        }
    }

    /**
     * A proxy implementing the interface; each of its calls raises the sub
     * eventPrefix_event(methodName As String, args() As Object) of ba's module and returns the
     * sub's result, or defaultReturn when the sub returns null (or is missing). Calls made off the
     * main thread raise the event on the main thread and return defaultReturn.
     */
    public Object CreateEvent(final BA ba, String interfaceName, String eventPrefix, final Object defaultReturn) throws ClassNotFoundException {
        final Class<?> iface = classForName(interfaceName);
        final String event = eventPrefix.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    if (method.getName().equals("equals"))
                        return proxy == args[0];
                    if (method.getName().equals("hashCode"))
                        return System.identityHashCode(proxy);
                    return iface.getName() + " event proxy (" + event + ")";
                }
                Object[] eventArgs = args == null ? new Object[0] : args;
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    ba.raiseEventFromUI(proxy, event, method.getName(), eventArgs);
                    return defaultReturn;
                }
                Object r = ba.raiseEvent(proxy, event, method.getName(), eventArgs);
                return r == null ? defaultReturn : r;
            }
        });
    }

    /** Class.forName, also reading "a.b.Outer.Inner" as "a.b.Outer$Inner". */
    static Class<?> classForName(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + '$' + n.substring(dot + 1);
            }
        }
    }

    private static Method findMethod(Class<?> cls, String name, Object[] args) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
                return m;
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
                    return m;
            }
        }
        return null;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (a == null ? t.isPrimitive() : !(t.isPrimitive() ? box(t) : t).isInstance(a))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (t == int.class)
            return Integer.class;
        if (t == long.class)
            return Long.class;
        if (t == float.class)
            return Float.class;
        if (t == double.class)
            return Double.class;
        if (t == boolean.class)
            return Boolean.class;
        if (t == short.class)
            return Short.class;
        if (t == byte.class)
            return Byte.class;
        return Character.class;
    }
}
