// Stand-in for B4A's Core library List: a wrapper over a java.util.List (an ArrayList once
// initialized), written from the calls the app's modules make.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {

    /** Starts a new, empty list. */
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    /** Removes the item at index (an index out of range throws, as in B4A). */
    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    /** Index of the first item equal to value, or -1. */
    public int IndexOf(Object value) {
        return getObject().indexOf(value);
    }

    /**
     * Sorts items of a declared Type by one of their public fields: numbers by value, text by its
     * characters, other comparable values by their own order. The sort is stable.
     */
    public void SortType(final String fieldName, final boolean ascending) {
        final HashMap<Class<?>, Field> fields = new HashMap<Class<?>, Field>();
        Collections.sort(getObject(), new Comparator<Object>() {
            public int compare(Object a, Object b) {
                int r = compareValues(fieldValue(a), fieldValue(b));
                return ascending ? r : -r;
            }

            private Object fieldValue(Object o) {
                try {
                    Field f = fields.get(o.getClass());
                    if (f == null) {
                        f = o.getClass().getField(fieldName);
                        fields.put(o.getClass(), f);
                    }
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    throw new RuntimeException("Field " + fieldName + " was not found in " + o.getClass().getName(), e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    static int compareValues(Object a, Object b) {
        if (a == b)
            return 0;
        if (a == null)
            return -1;
        if (b == null)
            return 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && a.getClass().isInstance(b))
            return ((Comparable) a).compareTo(b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
