/*
 * Shows name suggestions for an autocomplete field and narrows them as the user types. The
 * constructor stores the list the adapter displays and keeps a separate full copy. The filter
 * searches that copy and then rewrites the displayed list with the matches. getView draws each row
 * from the displayed list, so rows always reflect the most recent filter result.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AutoTextItem;

import java.util.ArrayList;
import java.util.List;

public class AutoListAdapter extends ArrayAdapter<AutoTextItem> {
    Context context;
    int resource,textViewResourceId;
    /**
     * items is the same list object given to the superclass, so the clear() and add() calls in the
     * filter change it as well; tempItems keeps every original item and is the source for each new
     * search.
     */
    List<AutoTextItem> items, tempItems, suggestions;

    public AutoListAdapter(Context context, int resource, int textViewResourceId, List<AutoTextItem> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // Keep an unfiltered copy, since the adapter's own list is replaced while filtering
        tempItems = new ArrayList<AutoTextItem>(items);
        suggestions = new ArrayList<AutoTextItem>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_view_row, parent, false);
        }
        // Reads from items, which after filtering holds only the matches, so the position lines up
        // with the rows currently shown.
        AutoTextItem autoTextItem = items.get(position);
        if (autoTextItem != null) {
            TextView lblName = (TextView) view.findViewById(R.id.textViewItem);
            if (lblName != null)
                lblName.setText(autoTextItem.getName());
        }
        return view;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The name returned here is the text placed in the input field when a suggestion is
            // picked.
            String str = ((AutoTextItem) (resultValue)).getName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, and publishResults then leaves
            // the current list unchanged.
            if (constraint != null) {
                List<AutoTextItem> suggestions = new ArrayList<AutoTextItem>();
                for (AutoTextItem people : tempItems) {
                    // This is a case-insensitive substring match on the name, so typing "an"
                    // matches both "Jane" and "ANNA".
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<AutoTextItem> tempValues = (ArrayList<AutoTextItem>) results.values;
            // The list is replaced only when there is at least one match; a search with no matches
            // keeps the suggestions that were shown before.
            if (results != null && results.count > 0) {
                clear();
                for (AutoTextItem people : tempValues) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        // Returns the same filter instance on every call, so it always searches the one shared
        // tempItems copy.
        return nameFilter;
    }


}
