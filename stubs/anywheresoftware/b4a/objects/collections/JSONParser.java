// Stand-in for B4A's JSON library: JSONParser reads JSON text into Map/List objects (nested
// objects become Map.MyMap, nested arrays java.util.ArrayList, JSON null becomes null), and
// JSONParser.JSONGenerator writes a Map as JSON text. Both work over Android's org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private JSONTokener tokener;

    /** Sets the JSON text to read. */
    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    /** Reads the next value, which must be a JSON object. */
    public Map NextObject() throws JSONException {
        Object v = tokener.nextValue();
        if (!(v instanceof JSONObject))
            throw new JSONException("A JSON object was expected: " + v);
        Map m = new Map();
        m.setObject((Map.MyMap) convert(v));
        return m;
    }

    /** Reads the next value, which must be a JSON array. */
    @SuppressWarnings("rawtypes")
    public List NextArray() throws JSONException {
        Object v = tokener.nextValue();
        if (!(v instanceof JSONArray))
            throw new JSONException("A JSON array was expected: " + v);
        List l = new List();
        l.setObject((java.util.List) convert(v));
        return l;
    }

    static Object convert(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map.MyMap m = new Map.MyMap();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                m.put(k, convert(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList<Object> l = new ArrayList<Object>(a.length());
            for (int i = 0; i < a.length(); i++)
                l.add(convert(a.get(i)));
            return l;
        }
        if (v == JSONObject.NULL)
            return null;
        return v;
    }

    /** Writes a Map as JSON text. */
    public static class JSONGenerator {
        private JSONObject root;

        public void Initialize(Map map) {
            root = new JSONObject(map.getObject());
        }

        /** The JSON text, without extra white space. */
        public String ToString() {
            return root.toString();
        }
    }
}
