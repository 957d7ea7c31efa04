package com.cydania.cr.gravitywealth.ui.leadlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.ServiceRequestAttribute;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientInvoiceData;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientQuotationData;
import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.referrallist.serviceappointments;
import com.cydania.cr.gravitywealth.network.response.servicerequested;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadchat.leadchat;
import com.cydania.cr.gravitywealth.ui.leaddoclist.ClientLeadDocList;
import com.cydania.cr.valralix.ui.dashboard.client.adapter.ClientItemAdapter;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ClientRequestListAdapter extends RecyclerView.Adapter<ClientRequestListAdapter.ViewHolder> {
    List<leaddata> data;
    Context mContext;
    customitemclicklistener listener;

    public ClientRequestListAdapter(Context mContext, List<leaddata> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }
    List<ServiceRequestAttribute> servicerequestattribute;
    ClientItemAdapter clientItemAdapter;
    LinearLayoutManager linearLayoutManager;
    List<CatalogResponse> datalist;
    private static final Set<leaddata> docchecked = Collections.newSetFromMap(new WeakHashMap<leaddata, Boolean>());


    @Override
    public ClientRequestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clientleadlist, parent, false);
        return new ClientRequestListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClientRequestListAdapter.ViewHolder holder, int position) {

        if (data.get(position).getBrandName() == null || data.get(position).getBrandName().equalsIgnoreCase("")) {
            holder.tvname.setText("-");
        } else {
            holder.tvname.setText(data.get(position).getBrandName());
        }

        holder.tvstatus.setText(data.get(position).getLeadStatus());
        holder.tv_lead_status.setText(data.get(position).getLeadStatus());

        if (data.get(position).getServiceappointments().size() > 0) {
            holder.tv_etalable.setText("Appointment");
            String date = Shared.changedateformat(data.get(position).getServiceappointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
            holder.tv_etadate.setText(date);
        } else {
            holder.tv_etalable.setText("ETA");
            if (data.get(position).getLeadEta() != null) {
                String date = Shared.changedateformat(data.get(position).getLeadEta(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                holder.tv_etadate.setText(date);
            } else {
                holder.tv_etadate.setText("Updating soon");
            }
        }



        String date = Shared.changedateformatGMT(data.get(position).getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
        holder.tv_requesteddate.setText(date);
        if (data.get(position).getBrandName() == null || data.get(position).getBrandName().equalsIgnoreCase("")) {
            holder.tv_brand_name.setText("-");
        } else {
            holder.tv_brand_name.setText(data.get(position).getBrandName());
        }
        holder.img_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.leadattachments = new ArrayList<attachment>();

                if (data.get(position).getStatus_docs() != null) {
                    if (data.get(position).getStatus_docs().size() > 0) {
                        if (data.get(position).getStatus_docs().get(0).getAttachments() != null) {
                            if (data.get(position).getStatus_docs().get(0).getAttachments().size() > 0) {
                                Shared.leadattachments.addAll(data.get(position).getStatus_docs().get(0).getAttachments());
                            }
                        }
                    }
                }



                Shared.appleaddata = data.get(position);
                Intent in = new Intent(mContext, ClientLeadDocList.class);

                in.putExtra("leadid", "" + data.get(position).getId());
                in.putExtra("lead_owner", "" + data.get(position).getLeadOwner());
                in.putExtra("lead_co_owner", "" + data.get(position).getLeadCoOwner());
                in.putExtra("skype_id", "" + data.get(position).getSkypeId());
                in.putExtra("lead_status", "" + data.get(position).getLeadStatus());

                mContext.startActivity(in);
            }
        });

        if (data.get(position).getStatus_docs() != null) {
            if (data.get(position).getStatus_docs().size() > 0) {
                if (data.get(position).getStatus_docs().get(0).getNotes() != null) {
                    if (data.get(position).getStatus_docs().get(0).getNotes().size() > 0) {

                        String Userid = Shared.getString("appuserId");
                        int counter=0;
                        for (int j = 0; j < data.get(position).getStatus_docs().get(0).getNotes().size(); j++){
                            if(data.get(position).getStatus_docs().get(0).getNotes().get(j).getIsRead()==0 && !data.get(position).getStatus_docs().get(0).getNotes().get(j).getCreatedBy().equalsIgnoreCase(Userid)){
                                counter++;
                            }
                        }
                        if(counter!=0){
                            holder.tv_msgcount.setVisibility(View.VISIBLE);
                            holder.tv_msgcount.setText(""+counter);
                        }else{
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

        holder.img_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data.get(position).getStatus_docs() != null) {
                    if (data.get(position).getStatus_docs().size() > 0) {
                        if (data.get(position).getStatus_docs().get(0).getNotes() != null) {
                            Intent ii = new Intent(mContext, leadchat.class);
                            ii.putExtra("sd_id", "" + data.get(position).getStatus_docs().get(0).getId());
                            ii.putExtra("lead_id", "" + data.get(position).getId());
                            ii.putExtra("lead_owner", "" + data.get(position).getLeadOwner());
                            ii.putExtra("lead_co_owner", "" + data.get(position).getLeadCoOwner());
                            ii.putExtra("skype_id", "" + data.get(position).getSkypeId());
                            mContext.startActivity(ii);
                        } else {
                            Toast.makeText(mContext, "No Data Available.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "No Data Available.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Data Available.", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        holder.rv_item.setAdapter(null);
        if(data.get(position).getService_requested()!=null){
            servicerequestattribute = new ArrayList<>();
            if (data.get(position).getService_requested().size() > 0) {
                if (data.get(position).getService_requested().get(0).getAttributes() != null) {
                    if (data.get(position).getService_requested().get(0).getAttributes().size() > 0) {
                        for (int i = 0; i < data.get(position).getService_requested().get(0).getAttributes().size(); i++) {
                            if (!data.get(position).getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("doc_upload")) {
                                if(data.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active()!=null) {
                                    if(data.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active() == 1) {
                                        servicerequestattribute.add(data.get(position).getService_requested().get(0).getAttributes().get(i));
                                    }
                                    }
                                }
                        }
                        clientItemAdapter = new ClientItemAdapter(mContext, servicerequestattribute, new customitemclicklistener() {
                            @Override
                            public void onItemClick(View view, int i) {
                            }
                        });
                        linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        holder.rv_item.setLayoutManager(linearLayoutManager);
                        holder.rv_item.setAdapter(clientItemAdapter);
                    }
                }
            }
        }

        checkdocavailable(data.get(position));

        if (data.get(position).getStatus_docs() != null) {
            if (data.get(position).getStatus_docs().size() > 0) {
                if(data.get(position).getStatus_docs().get(0).getAttachments()!=null && data.get(position).getStatus_docs().get(0).getAttachments().size()>0){
                    holder.img_doc.setImageResource(R.drawable.ic_attachment_a);
                }else {
                    holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
                }
            } else {
                holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
            }
        } else {
            holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
        }

        if (data.get(position).getQuotes() != null) {
            if (data.get(position).getQuotes().size() > 0) {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_a);
            } else {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);

            }
        } else {
            holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);

        }
        if (data.get(position).getInvoices() != null) {
            if (data.get(position).getInvoices().size() > 0) {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_a);
            } else {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
            }
        } else {
            holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
        }
        holder.img_quotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).getQuotes() != null) {
                    if (data.get(position).getQuotes().size() > 0) {

                        Shared.invoice_quotation_doclist = new ArrayList<String>();
                        if (data.get(position).getQuotes().size() == 1) {
                            Shared.downloadurl = "https://api.leadportal.example/index.php?abr=content/voucher_receipt/" + data.get(position).getQuotes().get(0).getId() + ".pdf";
                        } else if (data.get(position).getQuotes().size() > 1) {
                            for (int k = 0; k < data.get(position).getQuotes().size(); k++) {
                                Shared.invoice_quotation_doclist.add("" + data.get(position).getQuotes().get(k).getId());
                            }
                        }

                        Shared.showshareoption = true;
                        Shared.setString("webURL", "https://api.leadportal.example/index.php?abr=content/lead_quotes/" + data.get(position).getId());
                        Shared.setString("webPagetitle", "Quotations");
                        Shared.setString("webtitle", "Quotations");
                        Intent i2 = new Intent(mContext, Invoice_Quoation_Doc.class);
                        mContext.startActivity(i2);

                    } else {
                        Shared.invoice_quotation_doclist = new ArrayList<String>();
                        for (int k = 0; data.get(position).getInvoices() != null && k < data.get(position).getInvoices().size(); k++) {
                            Shared.invoice_quotation_doclist.add("" + data.get(position).getInvoices().get(k).getId());
                        }
                        Toast.makeText(mContext, "Your quotation will be available soon if applicable", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Your quotation will be available soon if applicable", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.img_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).getInvoices() != null) {
                    if (data.get(position).getInvoices().size() > 0) {
                        Shared.showshareoption = true;
                        Shared.setString("webURL", "https://api.leadportal.example/index.php?abr=content/lead_invoices/" + data.get(position).getId());
                        Shared.setString("webPagetitle", "Invoices");
                        Shared.setString("webtitle", "Invoices");
                        Shared.invoice_quotation_doclist = new ArrayList<String>();
                        if (data.get(position).getInvoices().size() == 1) {
                            Shared.downloadurl = "https://api.leadportal.example/index.php?abr=content/voucher_receipt/" + data.get(position).getInvoices().get(0).getId() + ".pdf";
                        } else if (data.get(position).getInvoices().size() > 1) {
                            for (int k = 0; k < data.get(position).getInvoices().size(); k++) {
                                Shared.invoice_quotation_doclist.add("" + data.get(position).getInvoices().get(k).getId());
                            }

                        }
                        Intent i2 = new Intent(mContext, Invoice_Quoation_Doc.class);
                        mContext.startActivity(i2);

                    } else {
                        Toast.makeText(mContext, "Your invoices will be available as per the payment terms if applicable.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Your invoices will be available as per the payment terms if applicable.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void addItem(List<leaddata> newList) {
        data.clear();
        this.data.addAll(newList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvname;
        AppCompatImageView img_doc, img_msg, img_quotation, img_invoice;
        RecyclerView rv_item;
        AppCompatTextView tvstatus;
        RelativeLayout rlmain;
        AppCompatTextView tv_lead_status;
        AppCompatTextView tv_etadate;
        AppCompatTextView tv_requesteddate;
        AppCompatTextView tv_brand_name;
        AppCompatTextView tv_msgcount,tv_etalable;

        ViewHolder(View view) {
            super(view);
            tvname =  view.findViewById(R.id.tvname);
            img_doc =  view.findViewById(R.id.img_doc);
            img_msg =  view.findViewById(R.id.img_msg);
            img_quotation =  view.findViewById(R.id.img_quotation);
            img_invoice =  view.findViewById(R.id.img_invoice);
            rv_item =  view.findViewById(R.id.rv_item);
            tvstatus =  view.findViewById(R.id.tvstatus);
            rlmain =  view.findViewById(R.id.rlmain);
            tv_lead_status =  view.findViewById(R.id.tv_lead_status);
            tv_etadate =  view.findViewById(R.id.tv_etadate);
            tv_requesteddate =  view.findViewById(R.id.tv_requesteddate);
            tv_brand_name =  view.findViewById(R.id.tv_brand_name);
            tv_msgcount =  view.findViewById(R.id.tv_msgcount);
            tv_etalable =  view.findViewById(R.id.tv_etalable);
        }
    }
    // Adds the doc_upload attributes of the first requested service as attachments of the first status doc.
    private void checkdocavailable(leaddata DD) {
        if (!docchecked.add(DD)) {
            return;
        }

        if (DD.getService_requested() != null && DD.getService_requested().size() > 0) {
            if (DD.getService_requested().get(0).getAttributes() != null && DD.getService_requested().get(0).getAttributes().size() > 0) {
                for (int i = 0; i < DD.getService_requested().get(0).getAttributes().size(); i++) {
                    if (DD.getService_requested().get(0).getAttributes().get(i).getFieldType()
                            .equalsIgnoreCase("doc_upload")) {
                        if(DD.getService_requested().get(0).getAttributes().get(i).getIs_active()!=null) {
                        String url = DD.getService_requested().get(0).getAttributes().get(i)
                                .getFieldValue();
                        attachment at = new attachment();
                        at.setId(0);
                        at.setSdId(0);
                        at.setFileLabel(url);
                        at.setFileName(url);
                        at.setLeadId(DD.getId());
                        at.setOriginalFileName(url);
                        at.setAttributeAttachment(true);

                            if (DD.getStatus_docs() != null && DD.getStatus_docs().size() > 0 && DD.getStatus_docs().get(0).getAttachments() != null) {
                                DD.getStatus_docs().get(0).getAttachments().add(at);
                            }

                        }
                    }


                }
            }
        }
    }



}
