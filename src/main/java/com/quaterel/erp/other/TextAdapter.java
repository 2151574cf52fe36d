package com.quaterel.erp.other;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over plain strings: the closed spinner and the drop-down list show each string
 * as it is. It reads the list it is given, so notifyDataSetChanged after changing that list is
 * enough.
 */
public class TextAdapter extends ArrayAdapter<String> {

    public TextAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
