/*
 * Shows ConceptListData rows with their concept, subject, unit and group text, one row per list
 * entry. It never starts screens itself: a row tap hands the row's position to the caller's
 * customitemclicklistener, which looks up the entry in its own list. The list passed in is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.ui.homescreen.model.ConceptListData;

import java.util.List;

public class SubmmitConceptListAdapter extends RecyclerView.Adapter<SubmmitConceptListAdapter.ViewHolder> {

    private Context mContext;
    private List<ConceptListData> data;
    private customitemclicklistener listener;

    public SubmmitConceptListAdapter(Context context, List<ConceptListData> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submmitconceptlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The four texts take the model's strings directly; TextView shows a null string as empty
        // text, and conceptavailable is not shown.
        holder.tv_concept.setText(data.get(position).getConcept());
        holder.tv_subject.setText(data.get(position).getSubject());
        holder.tv_unit.setText(data.get(position).getUnit());
        holder.tv_group.setText(data.get(position).getGroup());

        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, matching the caller's
                // list index at that time.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_concept, tv_subject, tv_unit, tv_group;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_concept = itemView.findViewById(R.id.tv_concept);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_group = itemView.findViewById(R.id.tv_group);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }
}
