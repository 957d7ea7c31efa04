/*
 * Shows one row per QadConcept, each with the concept name and a nested vertical list of that
 * concept's assignments. The nested list gets its own TraingSubItemAdapter. The listener given to
 * this adapter is passed down unchanged, so taps on assignment rows reach the same caller.
 */
package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;

import java.util.List;

public class TraingListAdapter extends RecyclerView.Adapter<TraingListAdapter.ViewHolder> {

    private Context mContext;
    private List<QadConcept> data;
    private customitemclicklistener listener;

    public TraingListAdapter(Context context, List<QadConcept> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trainglist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Concept rows set no tap handler themselves; only the nested rows report taps.
        holder.tv_conceptname.setText(data.get(position).getName());

        // the concept's assignments; TraingSubItemAdapter opens or retakes one
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // A new layout manager and adapter are made on every bind, so a recycled row drops the
        // previous concept's assignments and shows the current one's.
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_traingsubitem.setLayoutManager(linearLayoutManager);
        // getQadConceptAssignment() is handed to the sub-adapter as is, together with this
        // adapter's listener.
        holder.rv_traingsubitem.setAdapter(new TraingSubItemAdapter(mContext, data.get(position).getQadConceptAssignment(), listener));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_conceptname;
        RecyclerView rv_traingsubitem;

        ViewHolder(View itemView) {
            super(itemView);
            tv_conceptname = itemView.findViewById(R.id.tv_conceptname);
            rv_traingsubitem = itemView.findViewById(R.id.rv_traingsubitem);
        }
    }
}
