package com.ralvetro.uploader;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Set;

/**
 * Lists the given names, in the set's own order, as spinner items.
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {
    public SpinnerArrayAdapter(Context context, int resource, Set<String> names) {
        super(context, resource, new ArrayList<>(names));
    }
}
