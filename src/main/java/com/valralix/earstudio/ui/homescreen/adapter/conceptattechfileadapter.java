/*
 * Lists attached files by name, one row per questionfile, and reports a row tap to the caller's
 * customitemclicklistener with the row position. What a tap does is left to that listener.
 * submitattechadapter extends it unchanged, so any change here also alters how a submitted
 * answer's attachments are listed.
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
import com.valralix.earstudio.retrofit.modal.questionfile;

import java.util.List;

public class conceptattechfileadapter extends RecyclerView.Adapter<conceptattechfileadapter.ViewHolder> {

    private Context mContext;
    private List<questionfile> data;
    private customitemclicklistener listener;

    public conceptattechfileadapter(Context context, List<questionfile> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conceptattechfile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the file name is shown; other questionfile fields are not read here.
        holder.tv_filename.setText(data.get(position).getFilename());
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the clicked view and the bound position, not the questionfile
                // itself, so it must index its own copy of the list.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_filename;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_filename = itemView.findViewById(R.id.tv_filename);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }
}
