/*
 * Shows a list of lead records as rows in a RecyclerView, with each row giving the status, client
 * name, referral name and service, a selection check and a set of action icons. The adapter holds
 * two list references: orignaldata is the full list and filterdata is what is shown. Both start as
 * the same object, and the Filter replaces filterdata with a new list whenever a search key or
 * Shared.searchleadstatus is set. Most row actions store the tapped record in a static Shared
 * field before starting another screen, so that screen reads the record from there. Deleting a
 * lead asks for confirmation, then makes an asynchronous API call, and removes the row from both
 * lists only after the server reports success.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.adapter;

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
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.successresponse;
import com.valralix.skoolappbusiness.gravitywealth.ui.adminaddlead.addnewlead;
import com.valralix.skoolappbusiness.gravitywealth.ui.bookappointment.bookappointment;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.leaddoclist.leaddoclist;
import com.valralix.skoolappbusiness.skoolappproject.ui.invoice.LeadInvoice;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.LeadQuote;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class admin_list_adapter  extends RecyclerView.Adapter<admin_list_adapter.ViewHolder> implements Filterable {
    /**
     * The rows currently displayed, and the list that every position passed to onBindViewHolder
     * indexes into. It may be the same object as orignaldata or a separate list built by the
     * filter.
     */
    private List<referrallist> filterdata=new ArrayList<referrallist>();
    /**
     * The full, unfiltered list passed in by the caller. The filter always searches this list, so
     * a narrower search can still find rows that an earlier search hid.
     */
    private List<referrallist> orignaldata;
    /**
     * Rebuilt from scratch on each getCheckdata call, so it never keeps selections from an earlier
     * call.
     */
    private List<referrallist> checkdata;

    private Context mContext;
    private customitemclicklistener listener;
    private Glide glide;
    private RequestOptions requestOptions;
    ApiInterface apiService;
    /**
     * Created lazily by startProDialog and then reused, so at most one spinner exists for each
     * adapter.
     */
    ProgressDialog progressDialog;
    public admin_list_adapter(Context mContext, List<referrallist> data, customitemclicklistener listener) {
        // Both fields start pointing to the same list object. call_deletelead relies on this when
        // it checks whether the two references differ.
        this.orignaldata = data;
        this.filterdata = data;
        this.mContext = mContext;
        this.listener = listener;
        requestOptions = new RequestOptions();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newreferral, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // When the list is null, the row is left unbound and the field is replaced with an empty
        // list, so getItemCount and later lookups see size 0.
        if (filterdata != null) {
            holder.tvleadstatus.setText(  filterdata .get(position).getLeadStatus());
            holder.tv_lead_status.setText(  filterdata .get(position).getLeadStatus());


            // A record whose first and last name are both empty takes its display name from the
            // value saved in Shared under "chatname_" plus its Skype id. The filter builds its
            // searchable name the same way.
            if(filterdata .get(position).getPrimaryContactFirstName().equalsIgnoreCase("") && filterdata .get(position).getPrimaryContactLastName().equalsIgnoreCase("")) {
                String chatname=Shared.getString("chatname_"+ filterdata.get(position).getSkypeId());
                 holder.tv_clientname.setText(chatname);
            }
            else {
                String clientName =    filterdata .get(position).getPrimaryContactFirstName() + " " +    filterdata .get(position).getPrimaryContactLastName();
                holder.tv_clientname.setText(clientName);
            }

            if(   filterdata .get(position).getReferralname()==null) {
                holder.tv_referralname.setText("-");
            }
            else {
                holder.tv_referralname.setText(   filterdata .get(position).getReferralname());
            }

            // A null brand name and an empty one both show "-". Null is tested first so that
            // equalsIgnoreCase is never called on a null value.
            if(   filterdata .get(position).getBrandName()==null) {
                holder.tv_servicerequested.setText("-");
            }
            else if(   filterdata .get(position).getBrandName().equalsIgnoreCase("")) {
                holder.tv_servicerequested.setText("-");
            }
            else {
                holder.tv_servicerequested.setText(   filterdata .get(position).getBrandName());
            }

            // The check icon follows the record's isselect flag. Because the flag lives on the
            // record and not on the view, a recycled view shows the right state again when it is
            // rebound.
            if(  filterdata .get(position).getIsselect()) {
                holder.imgcheck.setImageResource(R.drawable.ic_check);
            }
            else {
                holder.imgcheck.setImageResource(R.drawable.ic_uncheck);
            }

        } else {
            filterdata = new ArrayList<>();
        }

        holder.imgcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Tapping toggles the selection flag on the record itself. The full refresh
                    // then redraws the icon through onBindViewHolder.
                    if(filterdata.get(position).getIsselect()) {
                        filterdata.get(position).setIsselect(false);
                    }
                    else {
                        filterdata.get(position).setIsselect(true);
                    }
                    notifyDataSetChanged();
            }
        });

        holder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showlogoutalert(position);
            }
        });

        holder.img_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The document list screen receives the lead both through
                // Shared.selectreferraldata and as string extras. Appending "" turns each value
                // into text, so an id of 42 is sent as "42".
                Shared.selectreferraldata=   filterdata .get(position);

                Intent intent1 = new Intent(mContext, leaddoclist.class);
                intent1.putExtra("leadid", filterdata .get(position).getId()+"");
                intent1.putExtra("lead_owner", filterdata .get(position).getLeadOwner()+"");
                intent1.putExtra("lead_co_owner", filterdata .get(position).getLeadCoOwner()+"");
                intent1.putExtra("skype_id", filterdata .get(position).getSkypeId()+"");
                mContext.startActivity(intent1);
            }
        });

        holder.img_quotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LeadQuote gets no extras, so it depends entirely on Shared.selectreferraldata
                // being set just before it starts.
                Shared.selectreferraldata=   filterdata .get(position);

                Intent intent1 = new Intent(mContext, LeadQuote.class);
                mContext.startActivity(intent1);

            }
        });

        holder.img_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.selectreferraldata=   filterdata .get(position);

                Intent intent1 = new Intent(mContext, LeadInvoice.class);
                mContext.startActivity(intent1);

            }
        });

        holder.img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mobile number is preferred, and the alternate number is used only when the
                // mobile one is null or empty. If both are missing, strcallno stays "" and a toast
                // is shown instead of the dialog.
                String strcallno="";
                if(filterdata .get(position).getMobileNumber() != null && !filterdata .get(position).getMobileNumber().isEmpty()) {
                    strcallno= filterdata .get(position).getMobileNumber();
                }
                else if(filterdata .get(position).getAlternateNumber() != null && !filterdata .get(position).getAlternateNumber().isEmpty()) {
                    strcallno= filterdata .get(position).getAlternateNumber();
                }
                if (strcallno.equals("") ) {
                    Toast.makeText(mContext, "Number Not Available", Toast.LENGTH_LONG).show();
                } else {
                    showcallalert(filterdata .get(position).getReferralname(),strcallno);
                }
            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new instance is overwritten at once by the next line, so Shared.updatelead
                // ends up as the tapped record itself. The "isupate" extra tells addnewlead to
                // open in edit mode.
                Shared.updatelead=new referrallist();
                Shared.updatelead=   filterdata .get(position);
                Intent intent1 = new Intent(mContext, addnewlead.class);
                intent1.putExtra("isupate", true);
                mContext.startActivity(intent1);
            }
        });
        holder.img_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.updatelead=new referrallist();
                // The appointment screen gets no extras and reads the lead from Shared.updatelead.
                Shared.updatelead=   filterdata .get(position);
                Intent intent1 = new Intent(mContext, bookappointment.class);
                mContext.startActivity(intent1);

            }
        });




    }

    /**
     * Looks up every label and icon once, when the row view is created, so that binding only sets
     * text, images and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tvleadstatus,tv_referralname,tv_servicerequested,tv_lead_status,tv_clientname;
        AppCompatImageView imgcheck,imgdelete,img_doc,img_call,img_edit,img_appointment,img_quotation,img_invoice;
        View mainview;
        ViewHolder(View mainview) {
            super(mainview);
            tvleadstatus= (AppCompatTextView) mainview.findViewById(R.id.tvleadstatus);
            tv_referralname= (AppCompatTextView) mainview.findViewById(R.id.tv_referralname);
            tv_servicerequested= (AppCompatTextView) mainview.findViewById(R.id.tv_servicerequested);
            imgcheck=(AppCompatImageView) mainview.findViewById(R.id.imgcheck);
            imgdelete=(AppCompatImageView) mainview.findViewById(R.id.imgdelete);
            tv_lead_status=(AppCompatTextView) mainview.findViewById(R.id.tv_lead_status);
            tv_clientname=(AppCompatTextView) mainview.findViewById(R.id.tv_clientname);
            img_doc=(AppCompatImageView) mainview.findViewById(R.id.img_doc);
            img_call=(AppCompatImageView) mainview.findViewById(R.id.img_call);
            img_edit=(AppCompatImageView) mainview.findViewById(R.id.img_edit);
            img_appointment=(AppCompatImageView) mainview.findViewById(R.id.img_appointment);
            img_quotation=(AppCompatImageView) mainview.findViewById(R.id.img_quotation);
            img_invoice=(AppCompatImageView) mainview.findViewById(R.id.img_invoice);

            this.mainview = mainview;
        }
    }
    /**
     * Shows a confirmation dialog that cannot be cancelled by tapping outside it. Only the delete
     * button starts the API call; cancel just closes the dialog.
     */
    private void showlogoutalert(int pos) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_deletelead);

        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatButton btndelete = (AppCompatButton) dialog.findViewById(R.id.btndelete);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lead id is read from filterdata at the moment the button is tapped, and pos
                // is passed on so the response handler can remove the same index.
                call_deletelead(filterdata.get(pos).getId()+"",pos);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the delete request asynchronously with a spinner showing. The lists change only when
     * the HTTP status is 200 and the body's error flag is false. Any other status, or a network
     * failure, just hides the spinner and leaves the lists untouched.
     */
    private void call_deletelead(String leadid,final int pos) {
        startProDialog();
        // A new ApiInterface is built from the client on every delete and kept in the apiService
        // field.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.deletelead("YOUR_API_KEY","api/v1/crm_owner",leadid);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        // The removed record is taken from filterdata by index, and then removed
                        // from orignaldata by object. Removing by object finds the same record
                        // even though its index differs between the filtered and full lists.
                        referrallist removedlead = filterdata.remove(pos);
                        // If no filter is active, or the filter returned orignaldata itself, both
                        // names refer to one list. That list has already lost the row, and a
                        // second remove would affect another entry, so it is skipped.
                        if (filterdata != orignaldata) {
                            orignaldata.remove(removedlead);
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
                stopProDialog();
            }
        });
    }

    /**
     * Reuses the existing dialog if there is one and shows it only when it is hidden. Otherwise it
     * builds a non-cancellable spinner on Shared.activity rather than on mContext.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created or when it is already hidden. onResponse can
     * call it twice on the non-200 path without harm.
     */
    public void stopProDialog() {
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Like onBindViewHolder, a null list is replaced with an empty one, so RecyclerView sees zero
     * rows and never receives a null list.
     */
    @Override
    public int getItemCount() {
        if(filterdata==null) {
            filterdata=new ArrayList<>();
        }
        return filterdata.size();
    }

    /**
     * Returns the live displayed list, not a copy, so changes made by the caller show up in the
     * adapter.
     */
    public List<referrallist> getdata() {
        return filterdata;
    }

    /**
     * Gathers the records whose isselect flag is set, in display order. Only filterdata is
     * scanned, so selected records hidden by the current filter are left out.
     */
    public List<referrallist> getCheckdata() {
        checkdata=new ArrayList<referrallist>();
        for (int i = 0; i < filterdata.size(); i++) {
            if(filterdata.get(i).getIsselect()) {
                checkdata.add(filterdata.get(i));
            }
        }
        return checkdata;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. Matching depends on two inputs: the typed key, and
        // the lead status held in Shared.searchleadstatus.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String Key = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                List<referrallist> filtered;
                // With no key and no status, the result is the orignaldata object itself and not a
                // copy. After publishResults, filterdata and orignaldata are therefore the same
                // list again, which call_deletelead depends on.
                if(Key.equalsIgnoreCase("") &&   Shared.searchleadstatus.equalsIgnoreCase("")) {
                    filtered = orignaldata;
                }
                else {
                    List<referrallist> filterDate = new ArrayList<>();
                    // The loop variable shadows the orignaldata field inside the loop, so each use
                    // of orignaldata in the body refers to the current record.
                    for (referrallist orignaldata : orignaldata) {


                        String chatnm="";

                        if(orignaldata.getPrimaryContactFirstName().equalsIgnoreCase("") && orignaldata.getPrimaryContactLastName().equalsIgnoreCase("")) {
                            chatnm=Shared.getString("chatname_"+ orignaldata.getSkypeId());
                        }
                        else {
                            chatnm=orignaldata.getPrimaryContactFirstName() + " " + orignaldata.getPrimaryContactLastName();
                        }

                        String title = "";
                        if (orignaldata.getReferralname() != null) {
                            // The referral name is lowercased and trimmed once, and a null name
                            // becomes "", which never contains a non-empty key.
                            title = orignaldata.getReferralname().toString().toLowerCase().trim();
                        }


                    // With no status set, every record is a candidate. Otherwise a record is kept
                    // only if its lead status equals the chosen status, ignoring case and
                    // surrounding spaces.
                    if(Shared.searchleadstatus.equalsIgnoreCase("")) {
                        if(Key.trim().equalsIgnoreCase("")) {
                            filterDate.add(orignaldata);
                        }
                        else {
                            // The key matches as a case-insensitive substring of the referral name
                            // or the display name. For example, the key " An " becomes "an", which
                            // is found in "dana".
                            if (
                            title.contains(Key.toLowerCase().trim()) ||
                            chatnm.toString().toLowerCase().contains(Key.toLowerCase().trim())
                            ) {
                                filterDate.add(orignaldata);

                            }
                        }
                    }
                    else {
                       // The key test inside this branch is the same as the one above, but it only
                       // runs for records that already match the status.
                       if( orignaldata.getLeadStatus().toLowerCase().trim().equalsIgnoreCase(Shared.searchleadstatus.toLowerCase().trim())) {
                           if(Key.trim().equalsIgnoreCase("")) {
                               filterDate.add(orignaldata);
                           }
                           else {
                               if (
                               title.contains(Key.toLowerCase().trim())  ||
                               chatnm.toString().toLowerCase().contains(Key.toLowerCase().trim())
                               ) {
                                   filterDate.add(orignaldata);

                               }
                           }
                       }
                    }
                    }
                    filtered = filterDate;
                }
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Whatever list the filtering produced becomes the displayed list, and the full
                // refresh rebinds every row against the new positions.
                filterdata = (ArrayList<referrallist>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Shows the record's name and the chosen number, each on its own line, in a dialog that cannot
     * be cancelled by tapping outside it.
     */
    private void showcallalert(String strname,String strcallno) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_call);
        AppCompatButton btncancel = (AppCompatButton)dialog.findViewById(R.id.btncancel);
        AppCompatButton btncall = (AppCompatButton)dialog.findViewById(R.id.btncall);
        AppCompatTextView tvmsg = (AppCompatTextView)dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(strname+"\n" +strcallno);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the phone dialer with the number already filled in, but it
                // does not place the call. The "tel:" scheme is what makes the dialer treat the
                // data as a phone number.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+strcallno ));
                mContext.startActivity(callIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
