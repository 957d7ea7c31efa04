/*
 * Shows a lead's status documents as cards, each under a status header. A card shows the creation
 * date, the last editor, counts of notes and attachments, approval labels, and nested lists of
 * attachments, quotes and invoices. Tapping the approval label sends an approve or disapprove
 * request through ApiClient with the logged-in user id from Shared. On success it rewrites that
 * entry's status fields and rebinds the whole list. The notes and add-document buttons open
 * leadchat and addnewleaddoc, passing ids as String extras. A single ProgressDialog, created on
 * Shared.activity the first time it is needed, covers each network call.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.leaddoclist.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.successresponse;
import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.addnewleaddoc;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.leadchat.leadchat;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class leaddoclistadapter extends RecyclerView.Adapter<leaddoclistadapter.ViewHolder> {
    /**
     * Backing list, held by reference. call_lead_disapprove_approve edits its entries in place
     * before calling notifyDataSetChanged.
     */
    private List<leadoclistdata> doclistdate;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * Stays null until the first startProDialog call and is reused after that; stopProDialog
     * checks for null before touching it.
     */
    ProgressDialog progressDialog;

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvdate,tvupdateby,tvdocs,tv_apprpve_yesno,tv_apprpve,tv_notes,noinvoices,noquatations,noattechment,tv_status,tvnote,tv_title,tv_description,tv_section_name;
        RecyclerView rv_attechfile,rv_invoices,rv_quatations;
        AppCompatButton btnaddstatusdoc;
        RelativeLayout rl_leaddetail,rl_section;

        ViewHolder(View view) {
            super(view);
            tvdate = (AppCompatTextView) view.findViewById(R.id.tvdate);
            tvupdateby = (AppCompatTextView) view.findViewById(R.id.tvupdateby);
            tvdocs = (AppCompatTextView) view.findViewById(R.id.tvdocs);
            tvnote = (AppCompatTextView) view.findViewById(R.id.tvnote);
            rv_attechfile = (RecyclerView) view.findViewById(R.id.rv_attechfile);
            rv_invoices = (RecyclerView) view.findViewById(R.id.rv_invoices);
            rv_quatations = (RecyclerView) view.findViewById(R.id.rv_quatations);
            noattechment = (AppCompatTextView)view.findViewById(R.id.noattechment);
            noquatations = (AppCompatTextView)view.findViewById(R.id.noquatations);
            noinvoices = (AppCompatTextView)view.findViewById(R.id.noinvoices);
            tv_status = (AppCompatTextView)view.findViewById(R.id.tv_status);
            tv_title = (AppCompatTextView)view.findViewById(R.id.tv_title);
            tv_description = (AppCompatTextView)view.findViewById(R.id.tv_description);
            tv_apprpve = (AppCompatTextView)view.findViewById(R.id.tv_apprpve);
            tv_notes = (AppCompatTextView)view.findViewById(R.id.tv_notes);
            rl_section = (RelativeLayout)view.findViewById(R.id.rl_section);
            tv_section_name = (AppCompatTextView)view.findViewById(R.id.tv_section_name);
            btnaddstatusdoc = (AppCompatButton)view.findViewById(R.id.btnaddstatusdoc);
            rl_leaddetail = (RelativeLayout)view.findViewById(R.id.rl_leaddetail);
            tv_apprpve_yesno = (AppCompatTextView)view.findViewById(R.id.tv_apprpve_yesno);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leaddoclist, parent, false);
        return  new ViewHolder(view);
    }
    /**
     * These fields are overwritten on every bind that has nested items, so they only hold the last
     * instances created. Each nested RecyclerView keeps its own manager and adapter.
     */
    LinearLayoutManager linearLayoutManager,linearLayoutManager2,linearLayoutManager3;
    docattechfileadapter docattechadapter;
    docinvoicesadapter docinvoicesadapter;
    docquatationadapter docquatationadapter;
    /**
     * Recreated from ApiClient on each approve or disapprove call.
     */
    ApiInterface apiService;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_section_name.setText(doclistdate.get(position).getStatus());
        // Show the section header only where the status differs from the previous row
        if (doclistdate.size() >1){
            if (position==0){
                holder.rl_section.setVisibility(View.VISIBLE);
            }else if (doclistdate.get(position-1).getStatus().equalsIgnoreCase(doclistdate.get(position).getStatus())){
                holder.rl_section.setVisibility(View.GONE);
            }else{
                holder.rl_section.setVisibility(View.VISIBLE);
            }
        }

        // A null title means the entry has no document details. In that case the detail block is
        // hidden and none of its fields are rebound.
        if (doclistdate.get(position).getTitle() !=null) {
            holder.rl_leaddetail.setVisibility(View.VISIBLE);
            holder.tvdate.setText(Shared.getleadcreatedate(doclistdate.get(position).getCreatedOn()));
            // A null editor name and an empty one both display as "-".
            if (doclistdate.get(position).getLastModifiedBy() !=null) {
                if (doclistdate.get(position).getLastModifiedBy().equals("")) {
                    holder.tvupdateby.setText("-");
                } else {
                    holder.tvupdateby.setText(doclistdate.get(position).getLastModifiedBy());
                }
            }else {
                holder.tvupdateby.setText("-");
            }

            // Zero notes show "-"; otherwise the count is shown, so 3 notes show "3".
            if (doclistdate.get(position).getNotes().size() == 0) {
                holder.tvnote.setText("-");
            } else {
                String nt = "" + doclistdate.get(position).getNotes().size();
                holder.tvnote.setText(nt);
            }

            // A null attachment list and an empty one both give "-".
            if (doclistdate.get(position).getAttachments() == null || doclistdate.get(position).getAttachments().size() == 0) {
                holder.tvdocs.setText("-");
            } else {
                String dcs = "" + doclistdate.get(position).getAttachments().size();
                holder.tvdocs.setText(dcs);
            }


            holder.tv_status.setText(doclistdate.get(position).getStatus());
            holder.tv_title.setText(doclistdate.get(position).getTitle());
            holder.tv_description.setText(doclistdate.get(position).getDescription());

            // Label visibility is decided in two passes: this one uses isApproved and the yes/no
            // value, then the status check below overrides it for "Approved", "Disapproved" and an
            // empty status. When isApproved is 0 but the yes/no value is neither "Yes" nor "No",
            // visibility stays as it was.
            if (doclistdate.get(position).getIsApproved() != null && doclistdate.get(position).getIsApproved() == 0) {
                if (doclistdate.get(position).getApproved_yes_no_na().equalsIgnoreCase("Yes")) {
                    holder.tv_apprpve.setVisibility(View.VISIBLE);
                } else if (doclistdate.get(position).getApproved_yes_no_na().equalsIgnoreCase("No")) {
                    holder.tv_apprpve.setVisibility(View.VISIBLE);
                }
            }else {
                holder.tv_apprpve.setVisibility(View.GONE);
            }

            // Example: status "Approved" shows the label with that text. Any status other than the
            // three tested keeps the result of the first pass.
            if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Approved")) {
                holder.tv_apprpve.setVisibility(View.VISIBLE);
            } else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Disapproved")) {
                holder.tv_apprpve.setVisibility(View.VISIBLE);
            }else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("")){
                holder.tv_apprpve.setVisibility(View.GONE);
            }
            holder.tv_apprpve_yesno.setText(doclistdate.get(position).getApproved_yes_no_na());
            holder.tv_apprpve.setText(doclistdate.get(position).getStatulead());

                // The three nested lists follow the same pattern. A null or empty list gives "-"
                // and detaches the adapter, so a recycled holder drops the items of the row it
                // showed before. Otherwise a fresh vertical LinearLayoutManager and child adapter
                // are attached and the placeholder is blanked.
                if (doclistdate.get(position).getAttachments() != null) {

                if (doclistdate.get(position).getAttachments().size() == 0) {
                    holder.noattechment.setText("-");
                    holder.rv_attechfile.setAdapter(null);
                }
                if (doclistdate.get(position).getAttachments().size() != 0) {
                    holder.noattechment.setText("");
                    linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.rv_attechfile.setLayoutManager(linearLayoutManager);
                    // Row clicks in the child list are not reported back here, because the
                    // listener body is empty.
                    docattechadapter = new docattechfileadapter(mContext, doclistdate.get(position).getAttachments(), new customitemclicklistener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                    holder.rv_attechfile.setAdapter(docattechadapter);
                }
            } else {
                holder.noattechment.setText("-");
                holder.rv_attechfile.setAdapter(null);
            }

            if (doclistdate.get(position).getQuotes() != null) {
                if (doclistdate.get(position).getQuotes().size() == 0) {
                    holder.noquatations.setText("-");
                    holder.rv_quatations.setAdapter(null);
                }
                if (doclistdate.get(position).getQuotes().size() != 0) {
                    holder.noquatations.setText("");
                    linearLayoutManager2 = new LinearLayoutManager(mContext);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.rv_quatations.setLayoutManager(linearLayoutManager2);
                    docquatationadapter = new docquatationadapter(mContext, doclistdate.get(position).getQuotes(), new customitemclicklistener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                    holder.rv_quatations.setAdapter(docquatationadapter);
                }
            } else {
                holder.noquatations.setText("-");
                holder.rv_quatations.setAdapter(null);
            }

            if (doclistdate.get(position).getInvoices() != null) {
                if (doclistdate.get(position).getInvoices().size() == 0) {
                    holder.noinvoices.setText("-");
                    holder.rv_invoices.setAdapter(null);
                }
                if (doclistdate.get(position).getInvoices().size() != 0) {
                    holder.noinvoices.setText("");
                    linearLayoutManager3 = new LinearLayoutManager(mContext);
                    linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.rv_invoices.setLayoutManager(linearLayoutManager3);
                    docinvoicesadapter = new docinvoicesadapter(mContext, doclistdate.get(position).getInvoices(), new customitemclicklistener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                    holder.rv_invoices.setAdapter(docinvoicesadapter);
                }
            } else {
                holder.noinvoices.setText("-");
                holder.rv_invoices.setAdapter(null);
            }
        }else{
            holder.rl_leaddetail.setVisibility(View.GONE);
        }

        // Status "Approved" sends the approve path with target "Disapproved". Status "Disapproved"
        // sends the disapprove path with target "Approved". Any other status sends nothing. The
        // index used is the position captured at bind time.
        holder.tv_apprpve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Approved")){
                    call_lead_disapprove_approve("api/v1/crm_status_doc/approve",""+doclistdate.get(position).getId(),position,"Disapproved");

                }else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Disapproved")){
                    call_lead_disapprove_approve("api/v1/crm_status_doc/disapprove",""+doclistdate.get(position).getId(),position,"Approved");
                }


            }
        });

        holder.tv_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnotes = new Intent(mContext, leadchat.class);
                // Both ids are sent as String extras built by concatenation.
                intnotes.putExtra("sd_id",""+doclistdate.get(position).getId());
                intnotes.putExtra("lead_id",""+doclistdate.get(position).getLeadId());
                mContext.startActivity(intnotes);


            }
        });


        holder.btnaddstatusdoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new document is tied to this row's lead id and status, both sent as String
                // extras.
                Intent intnotes = new Intent(mContext, addnewleaddoc.class);
                intnotes.putExtra("lead_id",""+doclistdate.get(position).getLeadId());
                intnotes.putExtra("lead_status",""+doclistdate.get(position).getStatus());
                mContext.startActivity(intnotes);


            }
        });


    }


    @Override
    public int getItemCount() {
        return doclistdate.size();
    }


    public leaddoclistadapter(Context context, List<leadoclistdata> dc, customitemclicklistener listener) {
        this.doclistdate = dc;
        this.mContext = context;
        this.listener = listener;

    }


    /**
     * apiplatform is the endpoint path and id is the entry id as text. positon is the index to
     * update on success, and statusname is the status stored locally after that update.
     */
    private void call_lead_disapprove_approve(String apiplatform, String id,int positon,String statusname) {
        // The dialog shows before the request and is dismissed in both onResponse and onFailure.
        startProDialog();
        String loggeduserid = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.lead_disapprove_approve("YOUR_API_KEY", apiplatform,id,loggeduserid);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, final Response<successresponse> response) {
                stopProDialog();
                // Only HTTP 200 with error false changes the row. Any other code, or error true,
                // leaves the data unchanged and shows no message.
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        // The local update mirrors the server change without reloading the list.
                        // statusname "Disapproved" sets the yes/no value to "Yes", and any other
                        // statusname sets it to "No". notifyDataSetChanged then rebinds every row,
                        // which refreshes the label text and visibility.
                        doclistdate.get(positon).setStatulead(statusname);
                        doclistdate.get(positon).setApproved_yes_no_na(statusname.equals("Disapproved") ? "Yes" : "No");
                        notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // Only an IOException, such as a lost connection, shows a toast; other failures
                // just close the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }


    /**
     * Reuses the existing dialog if there is one. Otherwise it builds a non-cancelable spinner on
     * Shared.activity, so that activity must be set and running when this is called.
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
     * Does nothing when no dialog has been created yet or the dialog is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

}
