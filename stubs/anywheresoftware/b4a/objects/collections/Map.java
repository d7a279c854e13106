// Stand-in for B4A's Core library Map: a wrapper over an ordered map (Map.MyMap, a LinkedHashMap),
// so GetKeyAt/GetValueAt follow the order of insertion, written from the calls the app makes.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {

    /** The map object B4A code names as Map.MyMap (JSONParser's nested objects are of this type). */
    public static class MyMap extends LinkedHashMap<Object, Object> {
        private static final long serialVersionUID = 1L;
    }

    /** Starts a new, empty map. */
    public void Initialize() {
        setObject(new MyMap());
    }

    /** Adds the pair, or replaces the value of an existing key (keeping its place). */
    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    /** The value of key, or null when the key is missing. */
    public Object Get(Object key) {
        return getObject().get(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return entryAt(index).getKey();
    }

    public Object GetValueAt(int index) {
        return entryAt(index).getValue();
    }

    private java.util.Map.Entry<Object, Object> entryAt(int index) {
        MyMap m = getObject();
        if (index < 0 || index >= m.size())
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + m.size());
        Iterator<java.util.Map.Entry<Object, Object>> it = m.entrySet().iterator();
        for (int i = 0; i < index; i++)
            it.next();
        return it.next();
    }
}
