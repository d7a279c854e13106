package anywheresoftware.b4a;

/**
 * Stand-in for B4A's base of object wrappers: a B4A variable of a library type holds one Android
 * or Java object, set by Initialize or setObject and read back by getObject.
 */
public abstract class AbsObjectWrapper<T> {
    private T object;

    public void setObject(T o) {
        object = o;
    }

    /** The wrapped object; throws when nothing was set yet, as B4A does. */
    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }
}
