/*
 * Binds a list of lead status documents into RecyclerView rows. Consecutive rows with the same
 * status share one section header, and each row shows its document's dates and counts plus nested
 * lists of attachments, quotes and invoices through child adapters. Tapping the approval label
 * sends an approve or disapprove request through Retrofit. On success, the adapter writes new
 * status values into the shared list and redraws every row. A lazily created blocking progress
 * dialog covers the request, and other taps open the chat or add-document screens with the item's
 * ids as string extras.
 */
package com.cydania.cr.gravitywealth.ui.leaddoclist.adapter;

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

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.addnewleaddoc;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadchat.leadchat;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The constructor keeps the caller's list by reference, so the success callback's edits and
 * notifyDataSetChanged act on that same list.
 */
public class leaddoclistadapter extends RecyclerView.Adapter<leaddoclistadapter.ViewHolder> {
    /**
     * Row order matters, because each section header compares an item's status with the status of
     * the item just before it.
     */
    private List<leadoclistdata> doclistdate;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * This field and the two child-adapter fields below hold only the most recently created
     * adapter of each kind. Every row gets its own instance, so these fields do not identify any
     * particular row's list.
     */
    docattechfileadapter docattechadapter;
    /**
     * The three managers are recreated on every bind of a non-empty nested list, since each
     * RecyclerView needs its own manager.
     */
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager2;
    LinearLayoutManager linearLayoutManager3;
    docquatationadapter docquatationadapter;
    docinvoicesadapter docinvoicesadapter;
    /**
     * This is rebuilt on each approve or disapprove call rather than once.
     */
    ApiInterface apiService;
    /**
     * startProDialog creates this on first use and reuses it afterwards.
     */
    ProgressDialog progressDialog;

    @Override
    public leaddoclistadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leaddoclist, parent, false);
        return new leaddoclistadapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(leaddoclistadapter.ViewHolder holder, final int position) {
        holder.tv_section_name.setText(doclistdate.get(position).getStatus());
        // The first row always shows its header, and a later row shows one only when its status
        // differs, ignoring case, from the previous row. For example, statuses New, new and Won
        // put headers on rows 0 and 2. With a single item, visibility is not set here and keeps
        // whatever the layout or recycled view had.
        if (doclistdate.size() > 1) {
            if (position == 0) {
                holder.rl_section.setVisibility(View.VISIBLE);
            } else {
                if (doclistdate.get(position - 1).getStatus().equalsIgnoreCase(doclistdate.get(position).getStatus())) {
                    holder.rl_section.setVisibility(View.GONE);
                } else {
                    holder.rl_section.setVisibility(View.VISIBLE);
                }
            }
        }

        // A null title hides the whole detail block; all date, count, approval and nested-list
        // binding happens only inside this branch.
        if (doclistdate.get(position).getTitle()!=null) {
            holder.rl_leaddetail.setVisibility(View.VISIBLE);
            holder.tvdate.setText(Shared.getleadcreatedate(doclistdate.get(position).getCreatedOn()));
            // A null modifier and an empty modifier both display "-".
            if (doclistdate.get(position).getLastModifiedBy() != null) {
                if (doclistdate.get(position).getLastModifiedBy().equals("")) {
                holder.tvupdateby.setText("-");
                } else {
                    holder.tvupdateby.setText(doclistdate.get(position).getLastModifiedBy());
                }
            } else {
                holder.tvupdateby.setText("-");
            }
        // Counts are shown as text, with zero replaced by "-"; for example, two notes display "2".
        if (doclistdate.get(position).getNotes().size()==0){
            holder.tvnote.setText("-");
        } else {
            String st = "" + doclistdate.get(position).getNotes().size();
            holder.tvnote.setText(st);
        }

        if (doclistdate.get(position).getAttachments().size()==0){
            holder.tvdocs.setText("-");
        } else {
            String st = "" + doclistdate.get(position).getAttachments().size();
            holder.tvdocs.setText(st);
        }

        holder.tv_status.setText(doclistdate.get(position).getStatus());
        holder.tv_title.setText(doclistdate.get(position).getTitle());
        holder.tv_description.setText(doclistdate.get(position).getDescription());

        // Approval label visibility is set in two passes. In the first, isApproved equal to 0
        // shows the label when the yes/no value is Yes or No, and any other value leaves it
        // unchanged. A null or non-zero isApproved hides it.
        if (doclistdate.get(position).getIsApproved() != null && doclistdate.get(position).getIsApproved() == 0) {
            if (doclistdate.get(position).getApproved_yes_no_na().equalsIgnoreCase("Yes")) {
                holder.tv_apprpve.setVisibility(View.VISIBLE);
            } else if (doclistdate.get(position).getApproved_yes_no_na().equalsIgnoreCase("No")) {
                holder.tv_apprpve.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_apprpve.setVisibility(View.GONE);
        }

        // This second pass overrides the first: Approved or Cancel Approval shows the label, and
        // an empty status hides it. Any other status keeps the first pass's result, so isApproved
        // 1 with status Approved is hidden and then shown.
        if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Approved")) {
            holder.tv_apprpve.setVisibility(View.VISIBLE);
        } else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Cancel Approval")) {
            holder.tv_apprpve.setVisibility(View.VISIBLE);
        } else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("")) {
            holder.tv_apprpve.setVisibility(View.GONE);
        }

        holder.tv_apprpve_yesno.setText(doclistdate.get(position).getApproved_yes_no_na());

        // The label text is the status itself, which the click handler below reads to choose the
        // endpoint.
        holder.tv_apprpve.setText(doclistdate.get(position).getStatulead());

        // A null or empty list shows "-" and clears the adapter, so a recycled row does not keep
        // another item's entries. Otherwise the placeholder is blanked and a fresh vertical
        // manager and child adapter are attached. The child click listeners do nothing.
        if (doclistdate.get(position).getAttachments()!=null) {
            if (doclistdate.get(position).getAttachments().size() == 0) {
                holder.noattechment.setText("-");
                holder.rv_attechfile.setAdapter(null);
            }
            if (doclistdate.get(position).getAttachments().size() != 0) {
                holder.noattechment.setText("");
                linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.rv_attechfile.setLayoutManager(linearLayoutManager);
                docattechadapter = new docattechfileadapter(mContext, doclistdate.get(position).getAttachments(), new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {

                    }
                });
                holder.rv_attechfile.setAdapter(docattechadapter);
            }
        } else {
            holder.noattechment.setText("-");
            holder.rv_attechfile.setAdapter(null);
        }


        // Quotes follow the same null, empty and filled handling as attachments.
        if (doclistdate.get(position).getQuotes()!=null) {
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
                    public void onItemClick(View v, int position) {

                    }
                });
                holder.rv_quatations.setAdapter(docquatationadapter);
            }
        } else {
            holder.noquatations.setText("-");
            holder.rv_quatations.setAdapter(null);
        }

        // Invoices follow the same pattern, using the third layout manager.
        if (doclistdate.get(position).getInvoices()!=null) {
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
                    public void onItemClick(View v, int position) {

                    }
                });
                holder.rv_invoices.setAdapter(docinvoicesadapter);
            }
        } else {
            holder.noinvoices.setText("-");
            holder.rv_invoices.setAdapter(null);
        }



        } else {
            holder.rl_leaddetail.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this bind's position. Status Approved
        // calls the approve path with target Disapproved, and Disapproved calls the disapprove
        // path with target Approved. Any other status, such as Cancel Approval, does nothing on
        // tap.
        holder.tv_apprpve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Approved")) {
                    leaddoclistadapter.this.call_lead_disapprove_approve("api/v1/crm_status_doc/approve",""+doclistdate.get(position).getId(), position, "Disapproved");
                } else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Disapproved")) {
                    leaddoclistadapter.this.call_lead_disapprove_approve("api/v1/crm_status_doc/disapprove",""+doclistdate.get(position).getId(), position, "Approved");
                }
            }
        });

        holder.tv_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are sent as strings by concatenating them with an empty string.
                Intent in = new Intent(mContext, leadchat.class);
                in.putExtra("sd_id",""+doclistdate.get(position).getId());
                in.putExtra("lead_id",""+doclistdate.get(position).getLeadId());
                mContext.startActivity(in);
            }
        });

        holder.btnaddstatusdoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is passed along so the add screen receives the section this row
                // belongs to.
                Intent in = new Intent(mContext, addnewleaddoc.class);
                in.putExtra("lead_id",""+doclistdate.get(position).getLeadId());
                in.putExtra("lead_status",""+doclistdate.get(position).getStatus());
                mContext.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        // This count includes items with null titles, whose detail block is hidden but whose
        // header row still appears.
        return doclistdate.size();
    }

    public leaddoclistadapter(Context mContext, List<leadoclistdata> modelList, customitemclicklistener listener) {
        this.doclistdate = modelList;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Each holder looks up its views once, and every bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvdate, tvupdateby, tvdocs, tvnote,tv_status,tv_title,tv_description;
        AppCompatTextView tv_apprpve,tv_notes;
        RecyclerView rv_attechfile, rv_invoices, rv_quatations;
        AppCompatTextView noattechment, noquatations, noinvoices;
        RelativeLayout rl_section,rl_leaddetail;
        AppCompatTextView tv_section_name,tv_apprpve_yesno;
        AppCompatButton btnaddstatusdoc;



        ViewHolder(final View itemview) {
            super(itemview);
            tvdate = (AppCompatTextView) itemView.findViewById(R.id.tvdate);
            tvupdateby = (AppCompatTextView) itemView.findViewById(R.id.tvupdateby);
            tvdocs = (AppCompatTextView) itemView.findViewById(R.id.tvdocs);
            tvnote = (AppCompatTextView) itemView.findViewById(R.id.tvnote);
            rv_attechfile = (RecyclerView) itemView.findViewById(R.id.rv_attechfile);
            rv_invoices = (RecyclerView) itemView.findViewById(R.id.rv_invoices);
            rv_quatations = (RecyclerView) itemView.findViewById(R.id.rv_quatations);
            noattechment = (AppCompatTextView) itemView.findViewById(R.id.noattechment);
            noquatations = (AppCompatTextView) itemView.findViewById(R.id.noquatations);
            noinvoices = (AppCompatTextView) itemView.findViewById(R.id.noinvoices);
            tv_status = (AppCompatTextView) itemView.findViewById(R.id.tv_status);
            tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
            tv_description = (AppCompatTextView) itemView.findViewById(R.id.tv_description);
            tv_apprpve = (AppCompatTextView) itemView.findViewById(R.id.tv_apprpve);
            tv_notes = (AppCompatTextView) itemView.findViewById(R.id.tv_notes);
            rl_section = (RelativeLayout) itemView.findViewById(R.id.rl_section);
            tv_section_name = (AppCompatTextView) itemView.findViewById(R.id.tv_section_name);
            btnaddstatusdoc = (AppCompatButton) itemView.findViewById(R.id.btnaddstatusdoc);
            rl_leaddetail = (RelativeLayout) itemView.findViewById(R.id.rl_leaddetail);
            tv_apprpve_yesno = (AppCompatTextView) itemView.findViewById(R.id.tv_apprpve_yesno);

        }

    }

    /**
     * Sends the item id and the stored user id to the given path. On HTTP 200 with error false, it
     * toasts the server message, writes the target status into the item, and sets yes/no to Yes
     * when the target is Disapproved and No otherwise. It then redraws all rows. Other codes, or
     * error true, only close the dialog.
     */
    private void call_lead_disapprove_approve(String apicall,String id, int possition,String status) {
        startProDialog();
        String userId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.lead_disapprove_approve("YOUR_API_KEY", apicall,id, userId);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                // The dialog is dismissed before any check so that every response closes it,
                // whatever its code.
                stopProDialog();
                if (response.code() == 200) {
                    if (response.body().getError() == false) {
                        Toast.makeText(mContext, response.body().getMessage(),Toast.LENGTH_LONG).show();
                        // possition is the index captured at tap time, so the update lands on
                        // whatever item sits at that index when the response arrives.
                        doclistdate.get(possition).setStatulead(status);
                        doclistdate.get(possition).setApproved_yes_no_na(status.equals("Disapproved") ? "Yes" : "No");
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // Only an IOException gets a toast; other failures just close the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * On first use this builds the dialog from Shared.activity rather than mContext and makes it
     * non-cancellable, so the user waits for the request. Later calls reshow it only when it is
     * hidden.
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
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
