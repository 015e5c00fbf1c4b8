/*
 * Array adapter for an AutoCompleteTextView that draws each suggestion in the platform's one-line
 * dropdown row and supplies its own filter in place of ArrayAdapter's. Filtering never changes the
 * adapter's items; publishing a result only asks the list to redraw.
 */
package com.talderen.ideal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

public class Autocomplete extends ArrayAdapter implements Filterable {
    AutoCompleteTextView text;
    protected LayoutInflater mInflater;

    protected Filter filter = new SuggestionsFilter();

    public Autocomplete(Context context, int textViewResourceId,
                        String[] objects, AutoCompleteTextView text) {
        super(context, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
        this.text = text;
    }

    /**
     * Rows always use simple_dropdown_item_1line, whatever resource id was passed to the
     * constructor. A recycled row is reused and only its text1 label is replaced. The String cast
     * relies on the items being the String array given to the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tview;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    android.R.layout.simple_dropdown_item_1line, parent, false);
            tview = (TextView) convertView.findViewById(android.R.id.text1);
        } else {
            tview = (TextView) convertView.findViewById(android.R.id.text1);
        }
        tview.setText((String) getItem(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class SuggestionsFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            notifyDataSetChanged();
        }

    }
}
