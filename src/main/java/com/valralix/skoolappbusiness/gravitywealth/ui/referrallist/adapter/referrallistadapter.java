/*
 * Binds each referrer record in a list to one row showing its creation date, first and last name
 * on two lines, lead status and a client comment. Tapping the row's add-referrer text stores that
 * record in Shared.selectreferrer and opens submitreferral with the record's comments and id. The
 * adapter keeps the caller's list by reference, so changes to that list show on the next bind and
 * count.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.referrallist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.cydania.cr.gravitywealth.network.response.referrerlist;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.submitreferral.submitreferral;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class referrallistadapter extends RecyclerView.Adapter<referrallistadapter.ViewHolder> {

    /**
     * Local Data Set
     */
    List<referrerlist> data;
    Context mContext;
    customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rowitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_referrallist, parent, false);

        return new ViewHolder(rowitem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {



        // Reformats the creation timestamp from the "yyyy-MM-dd'T'HH:mm:ss" pattern into day,
        // abbreviated month and four-digit year, for example "dd MMM yyyy".
        holder.tvdate.setText(Shared.changedateformat(data.get(position).getCreatedDatetime(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));

        holder.tvname.setText(data.get(position).getPrimaryContactFirstName()+"\n"+data.get(position).getPrimaryContactLastName());

        holder.tvstatus.setText(data.get(position).getLeadStatus());

        // getClientComments() must not be null here, since equals is called on it; an empty string
        // shows "-".
        if (!data.get(position).getClientComments().equals("")){

            String clientcomments=data.get(position).getClientComments();

            // Text wrapped in braces is parsed as a JSON object and only its "comment" value is
            // shown; any other text is shown as it is.
            if (clientcomments.startsWith("{") && clientcomments.endsWith("}")){

                try {
                    JSONObject jsonObject=new JSONObject(clientcomments);
                    holder.tvcomment.setText(jsonObject.getString("comment"));

                } catch (JSONException e) {
                    // If parsing fails or the "comment" key is absent, the text view is not set
                    // and keeps whatever this recycled row last showed.
                    e.printStackTrace();
                }
            }
            else {
                holder.tvcomment.setText(clientcomments);
            }
        }
        else {
            holder.tvcomment.setText("-");
        }

        // A new listener is attached on every bind; it reads the list at the position captured
        // when this row was bound.
        holder.tvaddreferrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Shared.selectreferrer=data.get(position);

                Intent intent=new Intent(mContext, submitreferral.class);
                // The record's comments and id travel as extras, while the full record goes
                // through the shared static field set just above.
                intent.putExtra("callparent",false);
                intent.putExtra("clientcomments",data.get(position).getClientComments());
                intent.putExtra("clientid",data.get(position).getSkypeId());

                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public referrallistadapter(Context mcontext, List<referrerlist> data, customitemclicklistener listener1) {
        this.data = data;
        this.mContext = mcontext;
        this.listener = listener1;
    }

    /**
     * Looks up the five text views once per inflated row so that binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvdate,tvname,tvcomment,tvstatus,tvaddreferrer;

        ViewHolder(View itemView) {
            super(itemView);

            tvdate=itemView.findViewById(R.id.tvdate);
            tvname=itemView.findViewById(R.id.tvname);
            tvcomment=itemView.findViewById(R.id.tvcomment);
            tvstatus=itemView.findViewById(R.id.tvstatus);
            tvaddreferrer=itemView.findViewById(R.id.tvaddreferrer);
        }
    }
}
