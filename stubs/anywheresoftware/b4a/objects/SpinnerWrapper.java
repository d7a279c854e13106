package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Stand-in for B4A's Core Spinner: an android.widget.Spinner over a list of strings. The text
 * colour/size and the drop-down colours apply to the item views. The first item added is selected.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;
    private int textColor = 0xFF000000;
    private float textSize = 16;
    private int dropdownTextColor = 0xFF000000;
    private int dropdownBackgroundColor = 0xFFFFFFFF;

    /**
     * No ItemClick event is hooked, because ViewWrapper's addEvents is not overridden. B4A's
     * Spinner raises eventname_itemclick(Position, Value) when the user picks an item.
     */
    @Override
    protected Spinner createView(Context context) {
        Spinner s = new Spinner(context, Spinner.MODE_DROPDOWN);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView t = (TextView) super.getView(position, convertView, parent);
                t.setTextColor(textColor);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return t;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView t = (TextView) super.getDropDownView(position, convertView, parent);
                t.setTextColor(dropdownTextColor);
                t.setBackgroundColor(dropdownBackgroundColor);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return t;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        return s;
    }

    public void Add(String item) {
        adapter.add(item);
        if (getObject().getSelectedItemPosition() == AdapterView.INVALID_POSITION)
            getObject().setSelection(0);
    }

    /** The chosen item's text, or "" when the list is empty. */
    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : adapter.getItem(i);
    }

    /** The chosen position, or -1 when the list is empty. */
    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    /** An index past the list's end is ignored. */
    public void setSelectedIndex(int index) {
        if (index < adapter.getCount())
            getObject().setSelection(index);
    }

    public void setTextColor(int color) {
        textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(float size) {
        textSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setDropdownTextColor(int color) {
        dropdownTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setDropdownBackgroundColor(int color) {
        dropdownBackgroundColor = color;
        getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
        adapter.notifyDataSetChanged();
    }
}
