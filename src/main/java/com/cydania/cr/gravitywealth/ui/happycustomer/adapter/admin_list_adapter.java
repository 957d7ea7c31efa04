/*
 * Backs an admin list of leads in a RecyclerView: each row shows a lead's status, dates, contact
 * and brand, plus a nested list of its active attributes, an unread-note badge and action icons.
 * Two lists are kept: orignaldata holds every lead and filterdata holds the rows on screen.
 * getFilter rebuilds filterdata from orignaldata using the typed text and Shared.searchleadstatus.
 * Row actions pass the chosen lead to other screens through Shared fields and intent extras.
 * Deleting asks for confirmation, calls the delete endpoint and, on success, drops the lead from
 * both lists. Selection is stored on each lead through setIsselect and read back by getCheckdata.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.ServiceRequestAttribute;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.cydania.cr.gravitywealth.ui.adminaddlead.addnewlead;
import com.valralix.skoolappbusiness.gravitywealth.ui.bookappointment.bookappointment;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadchat.leadchat;
import com.cydania.cr.gravitywealth.ui.leaddoclist.AdminLeadDocList;
import com.cydania.cr.valralix.ui.dashboard.client.adapter.ClientItemAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.invoice.LeadInvoice;
import com.cydania.cr.valralix.ui.invoice.addeditinvoice.AddInvoice;
import com.cydania.cr.valralix.ui.leadquote.LeadQuote;
import com.cydania.cr.valralix.ui.leadquote.addquotation.AddQuotation;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class admin_list_adapter extends RecyclerView.Adapter<admin_list_adapter.ViewHolder> implements Filterable {
    /**
     * Rows currently displayed. Positions passed to bind, click handlers and delete all index into
     * this list, and publishResults replaces it with a new list after each filter run.
     */
    private List<referrallist> filterdata = new ArrayList<>();
    private Context mContext;
    /**
     * Full unfiltered data set that the filter searches. It starts as the same list object as
     * filterdata, so the two share contents until the first filter run.
     */
    private List<referrallist> orignaldata;
    private Glide glide;
    private RequestOptions requestOptions;
    private customitemclicklistener listener;
    ClientItemAdapter clientItemAdapter;
    LinearLayoutManager linearLayoutManager;
    List<ServiceRequestAttribute> servicerequestattribute;
    ProgressDialog progressDialog;
    ApiInterface apiService;

    private List<referrallist> checkdata;

    /**
     * Leads already handled by checkdocavailable. The set is static, so it is shared by every
     * adapter instance. Its keys are weak, so a lead drops out once nothing else references it,
     * and a reloaded lead object is handled again.
     */
    private static final Set<referrallist> docchecked = Collections.newSetFromMap(new WeakHashMap<referrallist, Boolean>());

    /**
     * Both list fields receive the caller's list itself rather than a copy, so later changes made
     * by the caller to that list also change what the adapter shows and searches.
     */
    public admin_list_adapter(Context mContext, List<referrallist> filterdata, customitemclicklistener listener) {
        this.orignaldata = filterdata;
        this.filterdata = filterdata;
        this.mContext = mContext;
        this.listener = listener;
        this.requestOptions = new RequestOptions();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_coldrushnewreferral, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every setter below writes both branches of each choice, because rows are recycled and a
        // value from a previously bound lead would otherwise remain visible.
        if (filterdata != null) {

            holder.tvleadstatus.setText(filterdata.get(position).getLeadStatus());
            holder.tv_lead_status.setText(filterdata.get(position).getLeadStatus());

            // Status is trimmed and compared case-insensitively, so " NEW " also gets the
            // highlighted header with white text. Every other status gets a transparent header
            // with blue text.
            if (filterdata.get(position).getLeadStatus().trim().equalsIgnoreCase("new")) {
                holder.ll_header.setBackground(mContext.getResources().getDrawable(R.drawable.bg_newstatusbg));
                holder.tv_title_requested.setTextColor(mContext.getResources().getColor(R.color.c_white));
                holder.tv_requesteddate.setTextColor(mContext.getResources().getColor(R.color.c_white));
                holder.tv_clientname.setTextColor(mContext.getResources().getColor(R.color.c_white));
            } else {
                holder.ll_header.setBackgroundColor(Color.TRANSPARENT);
                holder.tv_title_requested.setTextColor(mContext.getResources().getColor(R.color.blue));
                holder.tv_requesteddate.setTextColor(mContext.getResources().getColor(R.color.blue));
                holder.tv_clientname.setTextColor(mContext.getResources().getColor(R.color.blue));
            }

            // When appointments exist, the label switches to "Appointment" and shows the first
            // appointment's visit date and time. Otherwise it shows the ETA as a date only, or
            // "Updating soon" when no ETA is set.
            if (filterdata.get(position).getServiceappointments().size() > 0) {
                holder.tv_etalable.setText("Appointment");
                String appointmentdate = Shared.changedateformat(filterdata.get(position).getServiceappointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
                holder.tv_etadate.setText(appointmentdate);
            } else {
                holder.tv_etalable.setText("ETA");
                if (filterdata.get(position).getLeadEta() != null) {
                    String eta = Shared.changedateformat(filterdata.get(position).getLeadEta(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                    holder.tv_etadate.setText(eta);
                } else {

                    holder.tv_etadate.setText("Updating soon");
                }

            }

            // The creation time goes through the GMT variant of the formatter, while the
            // appointment and ETA dates above use changedateformat.
            String requesteddate = Shared.changedateformatGMT(filterdata.get(position).getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
            holder.tv_requesteddate.setText(requesteddate);

            // The brand name fills both tv_brand_name here and tv_servicerequested below, and
            // either shows "-" when the name is null or empty.
            if (filterdata.get(position).getBrandName() == null || filterdata.get(position).getBrandName().equalsIgnoreCase("")) {
                holder.tv_brand_name.setText("-");
            } else {
                holder.tv_brand_name.setText(filterdata.get(position).getBrandName());
            }

            // When both the first and last names are empty, the name comes from Shared storage
            // under the key "chatname_" plus the lead's Skype id.
            if (filterdata.get(position).getPrimaryContactFirstName().equalsIgnoreCase("") && filterdata.get(position).getPrimaryContactLastName().equalsIgnoreCase("")) {
                String name = Shared.getString("chatname_" + filterdata.get(position).getSkypeId());
                holder.tv_clientname.setText(name);
            } else {
                String name = filterdata.get(position).getPrimaryContactFirstName() + " " + filterdata.get(position).getPrimaryContactLastName();
                holder.tv_clientname.setText(name);
            }

            // A null referral name shows "-". An empty string is shown as it is.
            if (filterdata.get(position).getReferralname() == null) {
                holder.tv_referralname.setText("-");
            } else {
                holder.tv_referralname.setText(filterdata.get(position).getReferralname());
            }


            if (filterdata.get(position).getBrandName() == null) {
                holder.tv_servicerequested.setText("-");
            } else if (filterdata.get(position).getBrandName().equalsIgnoreCase("")) {
                holder.tv_servicerequested.setText("-");
            } else {
                holder.tv_servicerequested.setText(filterdata.get(position).getBrandName());
            }


            // The check icon mirrors the selection flag kept on the lead object, so a selection
            // survives scrolling and filtering.
            if (filterdata.get(position).getIsselect()) {
                holder.imgcheck.setBackgroundResource(R.drawable.ic_check);
            } else {
                holder.imgcheck.setBackgroundResource(R.drawable.ic_uncheck);
            }

            // The nested list is cleared first so that a recycled row never shows the previous
            // lead's attributes when this lead has none to show.
            holder.rv_item.setAdapter(null);
            if (filterdata.get(position).getService_requested() != null) {
                if (filterdata.get(position).getService_requested().size() > 0) {
                    // Only the first service request is read. An attribute is shown only if its
                    // field type is not doc_upload and its is_active is exactly 1. For example,
                    // attributes typed text (active 1), doc_upload (active 1) and text (active 0)
                    // leave one row in the nested list.
                    if (filterdata.get(position).getService_requested().get(0).getAttributes() != null && filterdata.get(position).getService_requested().get(0).getAttributes().size() > 0) {
                        servicerequestattribute = new ArrayList<>();
                        for (int i = 0; i < filterdata.get(position).getService_requested().get(0).getAttributes().size(); i++) {

                            if (!filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("doc_upload")) {
                                if (filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active() != null) {
                                    if (filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active() == 1) {
                                        servicerequestattribute.add(filterdata.get(position).getService_requested().get(0).getAttributes().get(i));
                                    }
                                }
                            }
                        }

                        // The adapter and layout manager fields are overwritten on each bind, and
                        // each row receives its own new instances. Clicks on nested items do
                        // nothing.
                        clientItemAdapter = new ClientItemAdapter(mContext, servicerequestattribute, new customitemclicklistener() {
                            @Override
                            public void onItemClick(View v, int position) {

                            }
                        });
                        linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        holder.rv_item.setLayoutManager(linearLayoutManager);
                        holder.rv_item.setAdapter(clientItemAdapter);
                    }
                }
            }

            // The badge counts notes on the first status doc that are unread and were created by
            // someone other than the current user. For example, with two unread notes by others
            // and one unread note by the current user, the badge reads "2". With a count of zero,
            // or when no status doc or notes exist, the badge is hidden.
            if (filterdata.get(position).getStatus_docs() != null) {
                if (filterdata.get(position).getStatus_docs().size() > 0) {

                    if (filterdata.get(position).getStatus_docs().get(0).getNotes() != null) {
                        if (filterdata.get(position).getStatus_docs().get(0).getNotes().size() > 0) {

                            String userid = Shared.getString("appuserId");
                            int unreadcounter = 0;
                            for (int i = 0; i < filterdata.get(position).getStatus_docs().get(0).getNotes().size(); i++) {
                                // Comparing getCreatedBy against "appuserId" keeps the user's own
                                // notes out of the unread count.
                                if (filterdata.get(position).getStatus_docs().get(0).getNotes().get(i).getIsRead() == 0 && !filterdata.get(position).getStatus_docs().get(0).getNotes().get(i).getCreatedBy().equalsIgnoreCase(userid)) {
                                    unreadcounter = unreadcounter + 1;
                                }
                            }
                            if (unreadcounter != 0) {
                                holder.tv_msgcount.setVisibility(View.VISIBLE);
                                holder.tv_msgcount.setText("" + unreadcounter);
                            } else {
                                holder.tv_msgcount.setVisibility(View.GONE);
                            }

                        } else {
                            holder.tv_msgcount.setVisibility(View.GONE);
                        }

                    } else {
                        holder.tv_msgcount.setVisibility(View.GONE);
                    }

                } else {
                    holder.tv_msgcount.setVisibility(View.GONE);
                }
            } else {
                holder.tv_msgcount.setVisibility(View.GONE);
            }

            // Opens the chat for this lead's first status doc, passing ids as strings. A lead with
            // no status doc gets a toast and no screen is opened.
            holder.img_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (filterdata.get(position).getStatus_docs() != null) {
                        if (filterdata.get(position).getStatus_docs().size() > 0) {

                            Intent intent = new Intent(mContext, leadchat.class);
                            intent.putExtra("sd_id", "" + filterdata.get(position).getStatus_docs().get(0).getId());
                            intent.putExtra("lead_id", "" + filterdata.get(position).getId());
                            intent.putExtra("lead_owner", "" + filterdata.get(position).getLeadOwner());
                            intent.putExtra("lead_co_owner", "" + filterdata.get(position).getLeadCoOwner());
                            intent.putExtra("skype_id", "" + filterdata.get(position).getSkypeId());
                            mContext.startActivity(intent);

                        } else {
                            Toast.makeText(mContext, "No Data Available.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "No Data Available.", Toast.LENGTH_LONG).show();
                    }
                }
            });


        } else {
            filterdata = new ArrayList<>();
        }

        // Tapping the check icon flips the lead's selection flag. The full notifyDataSetChanged
        // then redraws every row with the new icon.
        holder.imgcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterdata.get(position).getIsselect()) {
                    filterdata.get(position).setIsselect(false);
                } else {
                    filterdata.get(position).setIsselect(true);
                }
                notifyDataSetChanged();
            }
        });


        // Quotation and invoice icons use their active variant only when the matching list is
        // present and non-empty.
        if (filterdata.get(position).getQuotes() != null) {
            if (filterdata.get(position).getQuotes().size() > 0) {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_a);
            } else {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
            }
        } else {
            holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
        }

        if (filterdata.get(position).getInvoices() != null) {
            if (filterdata.get(position).getInvoices().size() > 0) {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_a);
            } else {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
            }
        } else {
            holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
        }

        // Runs before the attachment icon is chosen, so attachments made from doc_upload
        // attributes also turn the icon active.
        checkdocavailable(filterdata.get(position));

        // The attachment icon is active only when the first status doc has at least one
        // attachment, including any added by checkdocavailable.
        if (filterdata.get(position).getStatus_docs() != null) {
            if (filterdata.get(position).getStatus_docs().size() > 0) {
                if (filterdata.get(position).getStatus_docs().get(0).getAttachments() != null && filterdata.get(position).getStatus_docs().get(0).getAttachments().size()>0){
                    holder.img_doc.setImageResource(R.drawable.ic_attachment_a);
                }else {
                    holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
                }
            }else {
                holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
            }
        } else {
            holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
        }

        // Delete goes through a confirmation dialog and is not performed straight away.
        holder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               showlogoutalert(position);

            }
        });

        // Hands the lead's first status doc attachments to AdminLeadDocList through
        // Shared.leadattachments. The list also holds the lead itself in Shared.selectreferraldata
        // and passes its ids as intent extras.
        holder.img_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh list on every tap means a lead with no attachments does not inherit the
                // previous lead's files.
                Shared.leadattachments = new ArrayList<>();
                if(filterdata.get(position).getStatus_docs() != null && filterdata.get(position).getStatus_docs().size()>0){
                    if(filterdata.get(position).getStatus_docs().get(0).getAttachments()!=null && filterdata.get(position).getStatus_docs().get(0).getAttachments().size()>0){
                        Shared.leadattachments.addAll(filterdata.get(position).getStatus_docs().get(0).getAttachments());
                    }
                }


                // Shared.selectreferraldata is set before every launch, because the target screens
                // here get no lead id extra.
                Shared.selectreferraldata = filterdata.get(position);
                Intent intent = new Intent(mContext, AdminLeadDocList.class);
                intent.putExtra("leadid", "" + filterdata.get(position).getId());
                intent.putExtra("lead_owner", "" + filterdata.get(position).getLeadOwner());
                intent.putExtra("lead_co_owner", "" + filterdata.get(position).getLeadCoOwner());
                intent.putExtra("skype_id", "" + filterdata.get(position).getSkypeId());
                intent.putExtra("lead_status", "" + filterdata.get(position).getLeadStatus());
                mContext.startActivity(intent);

            }
        });


       // Opens the quote list when the lead already has quotes, otherwise opens the add-quotation
       // screen.
       holder.img_quotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.selectreferraldata = filterdata.get(position);
                if (filterdata.get(position).getQuotes() != null) {


                    if (filterdata.get(position).getQuotes().size() > 0) {

                        Intent intent = new Intent(mContext, LeadQuote.class);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, AddQuotation.class);
                        mContext.startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(mContext, AddQuotation.class);
                    mContext.startActivity(intent);
                }
            }
        });


        // Same rule as quotations: existing invoices open the invoice list, otherwise the
        // add-invoice screen opens with an empty quote_id, so the invoice is not tied to a quote.
        holder.img_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.selectreferraldata = filterdata.get(position);
                if (filterdata.get(position).getInvoices() != null) {


                    if (filterdata.get(position).getInvoices().size() > 0) {

                        Intent intent = new Intent(mContext, LeadInvoice.class);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, AddInvoice.class);
                        intent.putExtra("quote_id","");
                        mContext.startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(mContext, AddInvoice.class);
                    intent.putExtra("quote_id","");
                    mContext.startActivity(intent);
                }
            }
        });


        // The mobile number is used first and the alternate number only when the mobile is null or
        // empty. With neither present, a toast is shown instead of the dialog.
        holder.img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String number = "";
                String name = "";

                if (filterdata.get(position).getMobileNumber() != null && !filterdata.get(position).getMobileNumber().isEmpty()) {
                    number = filterdata.get(position).getMobileNumber();
                }else {
                    if (filterdata.get(position).getAlternateNumber() != null && !filterdata.get(position).getAlternateNumber().isEmpty()) {
                        number = filterdata.get(position).getAlternateNumber();
                    }
                }

                if (number.equals("") ){
                    Toast.makeText(mContext, "Number Not Available", Toast.LENGTH_LONG).show();
                }else {
                    if (filterdata.get(position).getReferralname() != null) {
                        name = filterdata.get(position).getReferralname();
                    }

                    // The name passed here is empty when the referral name is null, and
                    // showcallalert then shows the number alone.
                    showcallalert(name, number);
                }

            }
        });

        // The lead object is handed to addnewlead through Shared.updatelead, and the isupate extra
        // set to true opens that screen for editing.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Shared.updatelead = new referrallist();
                Shared.updatelead = filterdata.get(position);

                Intent intent = new Intent(mContext, addnewlead.class);
                intent.putExtra("isupate", true);
                mContext.startActivity(intent);
            }
        });

        // Book appointment receives the lead both through Shared.updatelead and as id, owner,
        // co-owner, Skype id and status extras.
        holder.img_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Shared.updatelead = new referrallist();
                Shared.updatelead = filterdata.get(position);

                Intent intent = new Intent(mContext, bookappointment.class);

                intent.putExtra("leadid", "" + filterdata.get(position).getId());
                intent.putExtra("lead_owner", "" + filterdata.get(position).getLeadOwner());
                intent.putExtra("lead_co_owner", "" + filterdata.get(position).getLeadCoOwner());
                intent.putExtra("skype_id", "" + filterdata.get(position).getSkypeId());
                intent.putExtra("lead_status", "" + filterdata.get(position).getLeadStatus());

                mContext.startActivity(intent);
            }
        });
    }

    // Adds the lead's doc_upload attributes as attachments of its first status doc.
    private void checkdocavailable(referrallist referrallist) {

        // Set.add returns false when the lead is already present. This guard makes repeated binds
        // of the same lead object skip the appends below, so the attachments are not added again
        // each time the row scrolls back into view.
        if (!docchecked.add(referrallist)) {
            return;
        }
        // Only the first service request is examined. A doc_upload attribute is turned into an
        // attachment when its is_active is non-null, whatever its value. The lead must also have a
        // first status doc with a non-null attachment list.
        if (referrallist.getService_requested() != null && referrallist.getService_requested().size()>0
                && referrallist.getService_requested().get(0).getAttributes() != null){
            for (int i=0;i<referrallist.getService_requested().get(0).getAttributes().size();i++){
                if (referrallist.getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("doc_upload")){
                    if (referrallist.getService_requested().get(0).getAttributes().get(i).getIs_active() != null
                            && referrallist.getStatus_docs() != null && referrallist.getStatus_docs().size() > 0
                            && referrallist.getStatus_docs().get(0).getAttachments() != null){

                        // The attribute's field value serves as label, file name and original file
                        // name alike.
                        String docname=referrallist.getService_requested().get(0).getAttributes().get(i).getFieldValue();

                        // Id and sdId are 0 and the attribute flag is set to true, which marks
                        // this attachment as made from an attribute rather than loaded as a stored
                        // file. For example, a status doc with one file and two doc_upload
                        // attributes ends with three attachments.
                        attachment attachment = new attachment();
                        attachment.setId(0);
                        attachment.setSdId(0);
                        attachment.setFileLabel(docname);
                        attachment.setFileName(docname);
                        attachment.setLeadId(referrallist.getId());
                        attachment.setOriginalFileName(docname);
                        attachment.setAttributeAttachment(true);
                        // This changes the lead model itself, so the added entries also appear
                        // wherever else this object's attachments are read, such as
                        // Shared.leadattachments on the document screen.
                        referrallist.getStatus_docs().get(0).getAttachments().add(attachment);

                    }
                }
            }
        }

    }

    /**
     * Shows the delete-confirmation dialog for the row at pos. It cannot be cancelled by back or
     * an outside tap, only by its buttons.
     */
    private void showlogoutalert(int pos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_deletelead);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btndelete = dialog.findViewById(R.id.btndelete);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is read when Delete is tapped, using the position that was captured at
                // bind time.
                call_deletelead(""+filterdata.get(pos).getId(),pos);
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Shows the progress dialog, then sends the delete request asynchronously. Retrofit on Android
     * delivers callbacks on the main thread, so the list can be changed there directly.
     */
    private void call_deletelead(String id, int pos) {
        startProDialog();
        // A new service proxy is created on each delete call from the prod client and stored in
        // apiService.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.deletelead("YOUR_API_TOKEN", "api/v1/crm_owner", id);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                stopProDialog();
                // Rows change only on HTTP 200 with error false. Any other outcome, including
                // network failure, just closes the progress dialog and leaves the list as it was.
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        // The lead at pos is removed from the visible list, and the removed object
                        // is kept so it can also be dropped from the full list.
                        referrallist removed = filterdata.remove(pos);
                        // When the two fields still point to one list, the lead is already gone
                        // from it, so it is removed only once. After a filter run the lists
                        // differ, and the lead is removed from the full list by equality.
                        if (orignaldata != filterdata) {
                            orignaldata.remove(removed);
                        }
                        // A full refresh is used because removing a row shifts every later
                        // position, and the bound click handlers hold old positions.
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
     * Creates the progress dialog on first use and reuses it afterwards. It is built on
     * Shared.activity rather than mContext, and a dialog that is already showing is not shown
     * twice.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // The spinner cannot be dismissed by the user, so stopProDialog is the only way it
            // closes.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog only when it exists and is showing, so calling this more than once is
     * harmless.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * A null row list is replaced with an empty one, so the count is 0 instead of an exception.
     */
    @Override
    public int getItemCount() {
        if (filterdata == null) {
            filterdata = new ArrayList<>();
        }
        return filterdata.size();
    }

    /**
     * Replaces the contents of the full list in place without notifying. When filterdata is still
     * the same list object, visible rows change on the next redraw. After filtering, they change
     * only when the filter runs again.
     */
    public void addItem(List<referrallist> referralData) {
        orignaldata.clear();
        orignaldata.addAll(referralData);
    }

    /**
     * Returns the live visible list, not a copy.
     */
    public List<referrallist> getdata() {
        return filterdata;
    }
    /**
     * Collects the selected leads among the visible rows only, in display order, into a new list
     * each call. Selected leads hidden by the current filter are left out.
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

    /**
     * A new Filter is built on each call. It reads orignaldata and Shared.searchleadstatus while
     * filtering and writes only filterdata when publishing.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<referrallist> filteredResults = new ArrayList<>();

                // The constraint is used as typed for the first empty test below, and trimmed for
                // the later matching.
                String charString = constraint.toString();
                // With no text and no status, every lead is kept. Otherwise a lead must match the
                // status (when one is set) and contain the trimmed text ignoring case (when text
                // is given). For example, status "New" and text "ab" keep a lead whose status is
                // "new " and whose search text is "Abc".
                if (charString.equalsIgnoreCase("") && Shared.searchleadstatus.equalsIgnoreCase("")) {
                    filteredResults.addAll(orignaldata);
                } else {

                    // Each lead is tested against getSearchText, case-insensitively, as a
                    // substring match, in the original order.
                    for (referrallist item : orignaldata) {
                        String searchtext = item.getSearchText();
                        if (Shared.searchleadstatus.equalsIgnoreCase("")) {
                            if (charString.trim().equalsIgnoreCase("")) {
                                filteredResults.add(item);
                            } else {
                                if (searchtext.toLowerCase().contains(charString.toLowerCase().trim())) {
                                    filteredResults.add(item);
                                }
                            }
                        } else {
                            // Both sides are lowercased and trimmed, so stray spaces or case in
                            // the stored status do not stop a match.
                            if (item.getLeadStatus().toLowerCase().trim().equalsIgnoreCase(Shared.searchleadstatus.toLowerCase().trim())) {
                                if (charString.trim().equalsIgnoreCase("")) {
                                    filteredResults.add(item);
                                } else {
                                    if (searchtext.toLowerCase().contains(charString.toLowerCase().trim())) {
                                        filteredResults.add(item);
                                    }
                                }
                            }
                        }
                    }
                }


                results.values = filteredResults;
                return results;
            }

            // Publishing runs on the UI thread. A new list is assigned, so filterdata stops being
            // the same object as orignaldata after the first filter run.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Copying into a fresh ArrayList keeps filterdata a list the adapter can remove
                // rows from when a lead is deleted.
                filterdata = new ArrayList<>();
                filterdata.addAll((List<referrallist>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Shows a confirmation with the name above the number, or the number alone when the name is
     * empty. It cannot be cancelled except by its buttons.
     */
    private void showcallalert(String name, String number) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_call);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btncall = dialog.findViewById(R.id.btncall);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);

        // The name is compared with "" and is never null here, because the caller starts it as an
        // empty string.
        if (name.equalsIgnoreCase("")) {
            tvmsg.setText(number);
        } else {
            tvmsg.setText(name + "\n" + number);
        }

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                mContext.startActivity(intent);
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Looks up every row view once when the row is created so that binds do not search the layout
     * again. ll_header comes from the ll_lead_header id, and mainview keeps the row's root view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mainview;
        AppCompatTextView tvleadstatus, tv_referralname, tv_servicerequested, tv_etadate, tv_requesteddate, tv_brand_name;
        AppCompatImageView imgcheck;
        AppCompatImageView imgdelete;

        AppCompatTextView tv_lead_status, tv_title_requested, tv_clientname;
        LinearLayout ll_header;

        AppCompatImageView img_doc, img_call, img_edit, img_appointment, img_quotation, img_invoice;

        AppCompatTextView tvname, tvstatus;
        AppCompatImageView img_msg;
        RecyclerView rv_item;

        AppCompatTextView tv_msgcount,tv_etalable;


        /**
         * Each field is filled from the inflated row layout, so every id used here must exist in
         * row_coldrushnewreferral, or the field is null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvleadstatus = itemView.findViewById(R.id.tvleadstatus);
            tv_referralname = itemView.findViewById(R.id.tv_referralname);
            tv_servicerequested = itemView.findViewById(R.id.tv_servicerequested);
            imgcheck = itemView.findViewById(R.id.imgcheck);
            imgdelete = itemView.findViewById(R.id.imgdelete);

            tv_lead_status = itemView.findViewById(R.id.tv_lead_status);
            tv_title_requested = itemView.findViewById(R.id.tv_title_requested);
            tv_clientname = itemView.findViewById(R.id.tv_clientname);

            img_doc = itemView.findViewById(R.id.img_doc);
            img_call = itemView.findViewById(R.id.img_call);
            img_edit = itemView.findViewById(R.id.img_edit);
            img_appointment = itemView.findViewById(R.id.img_appointment);
            img_quotation = itemView.findViewById(R.id.img_quotation);
            img_invoice = itemView.findViewById(R.id.img_invoice);

            ll_header = itemView.findViewById(R.id.ll_lead_header);
            tvname = itemView.findViewById(R.id.tvname);
            img_msg = itemView.findViewById(R.id.img_msg);
            rv_item = itemView.findViewById(R.id.rv_item);

            tvstatus = itemView.findViewById(R.id.tvstatus);
            tv_etadate = itemView.findViewById(R.id.tv_etadate);

            tv_requesteddate = itemView.findViewById(R.id.tv_requesteddate);
            tv_brand_name = itemView.findViewById(R.id.tv_brand_name);
            tv_msgcount = itemView.findViewById(R.id.tv_msgcount);

            tv_etalable = itemView.findViewById(R.id.tv_etalable);

            mainview = itemView;
        }
    }
}
