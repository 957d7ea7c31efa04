/*
 * Check-box list adapter over multileadstatus items, where each row's box shows and edits its
 * item's isselect flag. A tap writes the new state into the item, then sets Shared.chk_checkall,
 * when it exists, to checked only if every item is selected. checkItems works the other way round:
 * it sets all items at once and redraws the rows. The list is held by reference, so getItems
 * returns the caller's own objects with the user's choices in them.
 */
package com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.cydania.cr.gravitywealth.ui.addnewleaddoc.item.multileadstatus;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class leadmultistatusadapter extends BaseAdapter {
    private List<multileadstatus> dataarr;
    private Context context;

    public leadmultistatusadapter(Context context, List<multileadstatus> dataarr) {
        this.dataarr = dataarr;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataarr.size();
    }

    @Override
    public Object getItem(int position) {
        return dataarr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_leadmultistatus, parent, false);
        }
        final AppCompatCheckBox chk_item = convertView.findViewById(R.id.chk_item);
        chk_item.setText(dataarr.get(position).getName());
        // Boolean.TRUE.equals reads a null isselect as unchecked, and setting the state here
        // overrides whatever a recycled row last showed.
        chk_item.setChecked(Boolean.TRUE.equals(dataarr.get(position).getIsselect()));
        chk_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataarr.get(position).setIsselect(chk_item.isChecked());
                if (Shared.chk_checkall != null) {
                    Shared.chk_checkall.setChecked(allselected());
                }
            }
        });
        return convertView;
    }

    /**
     * Stops at the first item not selected; an empty list counts as all selected.
     */
    private boolean allselected() {
        for (int i = 0; i < dataarr.size(); i++) {
            if (!Boolean.TRUE.equals(dataarr.get(i).getIsselect())) {
                return false;
            }
        }
        return true;
    }

    public void checkItems(boolean ischeck) {
        for (int i = 0; i < dataarr.size(); i++) {
            dataarr.get(i).setIsselect(ischeck);
        }
        // Redraws every row so each check box picks up the new flags.
        notifyDataSetChanged();
    }

    public List<multileadstatus> getItems() {
        return dataarr;
    }
}
