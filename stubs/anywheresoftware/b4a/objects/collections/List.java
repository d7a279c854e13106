// Stand-in for B4A's Core library List: a wrapper over a java.util.List (an ArrayList once
// initialized), written from the calls the app's modules make.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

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

    /** Sorts items of a declared Type by one of their public number fields. The sort is stable. */
    public void SortType(final String fieldName, final boolean ascending) {
        Collections.sort(getObject(), new Comparator<Object>() {
            public int compare(Object a, Object b) {
                int r = Double.compare(number(a), number(b));
                return ascending ? r : -r;
            }

            private double number(Object o) {
                try {
                    // A field whose value is not a number makes this cast throw
                    // ClassCastException, unlike B4A's SortType, which also sorts a list by a text
                    // field.
                    return ((Number) o.getClass().getField(fieldName).get(o)).doubleValue();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
