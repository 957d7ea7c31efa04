/*
 * Shows referral leads in a RecyclerView, one row per item, where each row has a select toggle and
 * delete, document and call actions. The adapter holds two list references: orignaldata is the
 * full list passed in, and filterdata is what is displayed. They start as the same list object,
 * and the Filter replaces filterdata with a list narrowed from orignaldata by the typed text and
 * Shared.searchleadstatus. A confirmed delete sends a Retrofit request and, on a successful reply,
 * removes the item from both lists. getCheckdata collects the displayed rows whose select flag is
 * set.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leaddoclist.leaddoclist;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class admin_list_adapter1 extends RecyclerView.Adapter<admin_list_adapter1.ViewHolder> implements Filterable {
    private Glide glide;
    /**
     * The list currently shown, so binding, item count and every row action use positions within
     * the filtered view rather than the full list.
     */
    private List<referrallist> filterdata;
    /**
     * The full list from the caller, which the filter always searches, so clearing the search
     * brings every remaining row back.
     */
    private List<referrallist> orignaldata;
    /**
     * Rebuilt from scratch on each getCheckdata call.
     */
    private List<referrallist> checkdata;
    private Context mContext;
    private RequestOptions requestOptions;
    private customitemclicklistener listener;
    /**
     * Created on first use by startProDialog and reused after that.
     */
    ProgressDialog progressDialog;
    ApiInterface apiService;

    public admin_list_adapter1(Context context, List<referrallist> orignaldata, customitemclicklistener listener) {
        this.filterdata = new ArrayList<>();
        this.orignaldata = orignaldata;
        // Both fields now point to the same list object until a filter result is published, so a
        // removal through one is seen through the other.
        this.filterdata = orignaldata;
        this.mContext = context;
        this.listener = listener;
        this.requestOptions = new RequestOptions();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvleadstatus, tv_referralname, tv_servicerequested;
        View mainview;
        AppCompatImageView imgcheck, imgdelete,imgcall,imgdoc;

        /**
         * Looks up the row's views once per holder, so binding only has to set values and
         * listeners.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvleadstatus = itemView.findViewById(R.id.tvleadstatus);
            tv_referralname = itemView.findViewById(R.id.tv_referralname);
            tv_servicerequested = itemView.findViewById(R.id.tv_servicerequested);
            imgcheck = itemView.findViewById(R.id.imgcheck);
            imgdelete = itemView.findViewById(R.id.imgdelete);
            imgcall = itemView.findViewById(R.id.imgcall);
            imgdoc=itemView.findViewById(R.id.imgdoc);

            mainview = itemView;

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newreferral, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null list is replaced with an empty one, so later calls that index into or size it do
        // not meet null.
        if (filterdata != null) {
            holder.tvleadstatus.setText(filterdata.get(position).getLeadStatus());
            // A missing referral name or brand name is shown as "-" instead of empty text.
            if (filterdata.get(position).getReferralname() == null) {
                holder.tv_referralname.setText("-");
            } else {
                holder.tv_referralname.setText(filterdata.get(position).getReferralname());
            }
            if (filterdata.get(position).getBrandName() == null) {
                holder.tv_servicerequested.setText("-");
            } else {
                holder.tv_servicerequested.setText(filterdata.get(position).getBrandName());
            }

            // The check icon reflects the isselect flag stored on the item itself, so a selection
            // survives rebinding and filtering.
            if (filterdata.get(position).getIsselect()) {
                holder.imgcheck.setImageResource(R.drawable.ic_check);
            } else {
                holder.imgcheck.setImageResource(R.drawable.ic_uncheck);
            }
        } else {
            this.filterdata = new ArrayList<>();
        }

        // Each listener captures the position given at bind time, and the listeners are set again
        // on every bind.
        holder.imgcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the item's flag, then redraws all rows so the icon matches; getCheckdata
                // later reads these flags.
                if (filterdata.get(position).getIsselect()) {
                    filterdata.get(position).setIsselect(false);
                } else {
                    filterdata.get(position).setIsselect(true);
                }
                notifyDataSetChanged();
            }
        });
        holder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showlogoutalert(position);
            }
        });
        holder.imgdoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected item is stored in Shared.selectreferraldata before leaddoclist
                // starts. The id, owner, co-owner and Skype id go as string extras, and the "" +
                // concatenation turns a null value into the text "null".
                Shared.selectreferraldata=filterdata.get(position);
                Intent intent=new Intent(mContext, leaddoclist.class);
                intent.putExtra("leadid",""+filterdata.get(position).getId());
                intent.putExtra("lead_owner", ""+filterdata.get(position).getLeadOwner());
                intent.putExtra("lead_co_owner",""+filterdata.get(position).getLeadCoOwner());
                intent.putExtra("skype_id", ""+filterdata.get(position).getSkypeId());
                mContext.startActivity(intent);
            }
        });
        holder.imgcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is preferred, and the alternate number is used only when the
                // mobile is null or empty. For example, mobile "" and alternate "555" leads to
                // dialling "555"; when both are missing, a toast appears instead of a dialog.
                String callNumber="";
                if (filterdata.get(position).getMobileNumber() != null && !filterdata.get(position).getMobileNumber().isEmpty()){
                    callNumber=filterdata.get(position).getMobileNumber();
                }else if (filterdata.get(position).getAlternateNumber() != null && !filterdata.get(position).getAlternateNumber().isEmpty()){
                    callNumber=filterdata.get(position).getAlternateNumber();
                }
                if (callNumber.equals("")){
                    Toast.makeText(mContext, "Number Not Available", Toast.LENGTH_LONG).show();
                }else {
                    showcallalert(filterdata.get(position).getReferralname(), ""+callNumber);
                }
            }
        });

    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must press one of its
     * two buttons; the delete button passes the row's id and position to call_deletelead.
     */
    private void showlogoutalert(final int pos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_deletelead);
        AppCompatButton btn_no = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatButton btn_yes = (AppCompatButton) dialog.findViewById(R.id.btndelete);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_deletelead("" + filterdata.get(pos).getId(), pos);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void call_deletelead(String id, final int pos) {
        // The spinner is shown before the request and hidden again in the response and failure
        // callbacks.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> deletelead = apiService.deletelead("YOUR_API_KEY", "api/v1/crm_owner", id);
        deletelead.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                stopProDialog();
                // The row is removed only on HTTP 200 with the body's error flag false. A body
                // with the error flag true leaves the list unchanged and shows no message, and any
                // other code just hides the spinner.
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        // Removes the item by index from the displayed list, then removes it by
                        // object from the full list. The second step is skipped when both fields
                        // are the same list, because the item is already gone from it.
                        referrallist removed = filterdata.remove(pos);
                        if (filterdata != orignaldata) {
                            orignaldata.remove(removed);
                        }
                        notifyDataSetChanged();
                        Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // An IOException means the request failed at the network level, so a toast is
                // shown; other failures only close the spinner.
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * An existing dialog is shown only when it is not already showing, so repeated calls never
     * stack spinners.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // The dialog is built on Shared.activity rather than on mContext.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is replaced lazily, so the count is 0 instead of a crash.
        if (filterdata == null) {
            filterdata = new ArrayList<>();
        }
        return filterdata.size();
    }

    /**
     * Returns the live displayed list itself, not a copy.
     */
    public List<referrallist> getdata() {
        return filterdata;
    }

    /**
     * Scans only the displayed list, so selected rows hidden by the current filter are not
     * returned. For example, with rows 1 and 3 selected and row 3 filtered out, only row 1 comes
     * back.
     */
    public List<referrallist> getCheckdata() {
        checkdata = new ArrayList<>();
        for (int i = 0; i < filterdata.size(); i++) {
            if (filterdata.get(i).getIsselect()) {
                checkdata.add(filterdata.get(i));
            }
        }
        return checkdata;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Per the Filter contract, this runs on a worker thread and publishResults runs on
                // the UI thread.
                String charString = constraint.toString();
                List<referrallist> resultList;
                // When both the text and the status search are empty, orignaldata itself is the
                // result, so filterdata again becomes the same object as the full list.
                if (charString.isEmpty() && Shared.searchleadstatus.isEmpty()) {
                    resultList = orignaldata;
                } else {
                    List<referrallist> filteredList = new ArrayList<>();
                    for (referrallist row : orignaldata) {
                        // Rows are kept only when their status contains Shared.searchleadstatus,
                        // compared lower-cased and trimmed. For example, status "Closed Won"
                        // passes for "won", and an empty status search passes every row because
                        // any string contains "".
                        if (!row.getLeadStatus().toLowerCase().trim().contains(Shared.searchleadstatus.toLowerCase().trim())) {
                            continue;
                        }
                        // Blank text keeps every row that passed the status check; otherwise a
                        // null name or brand never matches.
                        if (charString.trim().equalsIgnoreCase("")) {
                            filteredList.add(row);
                        } else {
                            // match on referral name or brand name
                            if ((row.getReferralname() != null && row.getReferralname().toLowerCase().trim().contains(charString.toLowerCase().trim()))
                                    || (row.getBrandName() != null && row.getBrandName().toLowerCase().trim().contains(charString.toLowerCase().trim()))) {
                                filteredList.add(row);
                            }
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list with the filter result and redraws, so positions
                // used by row actions now refer to this list.
                filterdata = (ArrayList<referrallist>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Shows the name and number on two lines and asks for confirmation before opening the dialer.
     */
    private void showcallalert(String name, final String phoneNumber) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_call);
        AppCompatButton btn_no = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatButton btn_yes = (AppCompatButton) dialog.findViewById(R.id.btncall);
        AppCompatTextView text = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        text.setText(name + "\n" + phoneNumber);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                mContext.startActivity(callIntent);
                dialog.dismiss();

            }
        });
        dialog.show();
    }


}
