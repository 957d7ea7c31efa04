/*
 * Shows an editable list of invoice line items, one row each with a name, a rate, a quantity, a
 * "+" or "-" operation type and a computed total. Every edit writes straight into the shared item
 * list, recomputes that row's itemtotal as rate times quantity, and hands the whole list to the
 * listener. Deleting a row goes through a confirmation dialog, and picking the operation type goes
 * through a list dialog. Both end with a full rebind or a listener callback so that the caller's
 * figures stay in step.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.invoice.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.interfaceInvoiceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAddTotalGSTAdapter extends RecyclerView.Adapter<InvoiceAddTotalGSTAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, not a copy, so every setter call and removal here
     * changes the caller's data too.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Gets the whole item list after each edit, deletion, type choice or explicit refresh.
     */
    interfaceInvoiceGstListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mainview;
        AppCompatTextView tv_header_item, tv_header_rate, tv_header_qty, tv_op_type, tv_item_total,tv_header_optype,tv_header_gst;
        AppCompatEditText et_item_name, et_rate, et_total_qty;
        AppCompatImageView img_delete_item;
        /**
         * Each watcher is kept on its holder so that when the view is recycled for another
         * position, the earlier watcher can be detached. Without this, old watchers would stack up
         * and write into the wrong items.
         */
        TextWatcher nameWatcher, rateWatcher, qtyWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            mainview = itemView;
            tv_header_item = itemView.findViewById(R.id.tv_header_item);
            tv_header_rate = itemView.findViewById(R.id.tv_header_rate);
            tv_header_qty = itemView.findViewById(R.id.tv_header_qty);
            et_item_name = itemView.findViewById(R.id.et_item_name);
            et_rate = itemView.findViewById(R.id.et_rate);
            et_total_qty = itemView.findViewById(R.id.et_total_qty);
            tv_op_type = itemView.findViewById(R.id.tv_op_type);
            tv_item_total = itemView.findViewById(R.id.tv_item_total);
            img_delete_item = itemView.findViewById(R.id.img_delete_item);
            tv_header_optype = itemView.findViewById(R.id.tv_header_optype);
            tv_header_gst = itemView.findViewById(R.id.tv_header_gst);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quotationiemnonegst, parent, false);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        //        hide delete button when only one item
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }
        //        set row color
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }

        // Detaches this holder's previous watcher before attaching a new one bound to the current
        // position.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_item_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Text that is blank after trimming is stored as an empty
                // name, otherwise the trimmed text is stored.
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    String value=holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(value);
                }
                listener.onItemClick(datalist);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.et_rate.removeTextChangedListener(holder.rateWatcher);
        holder.et_rate.addTextChangedListener(holder.rateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or unparseable text such as "1.2." stores a rate of 0.0 instead
                // of throwing.
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setRate(0.0);
                } else {
                    try {
                        double value=Double.parseDouble(holder.et_rate.getText().toString().trim());
                        datalist.get(holder.getAdapterPosition()).setRate(value);
                    } catch (NumberFormatException e) {
                        datalist.get(holder.getAdapterPosition()).setRate(0.0);
                    }
                }

                // Reads rate and quantity back from the model, so the total uses the stored
                // quantity. For example, rate 12.5 with quantity 3 gives 37.5, shown as "37.50".
                double basicrate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                double itemtotal = (basicrate*qty);
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                // String.format uses the default locale, so the decimal separator can differ by
                // device.
                String tot = String.format("%.2f", itemtotal);
                holder.tv_item_total.setText("" + tot);
                listener.onItemClick(datalist);
            }
        });
        holder.et_total_qty.removeTextChangedListener(holder.qtyWatcher);
        holder.et_total_qty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setQty(0);
                } else {
                    try {
                        // Uses Integer.parseInt, so input like "2.5" fails to parse and stores a
                        // quantity of 0.
                        int value=Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                        datalist.get(holder.getAdapterPosition()).setQty(value);
                    } catch (NumberFormatException e) {
                        datalist.get(holder.getAdapterPosition()).setQty(0);
                    }
                }

                // Same computation as the rate watcher, so whichever field changes, itemtotal is
                // rate times quantity.
                double basicrate = datalist.get(holder.getAdapterPosition()).getRate();

                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                double itemtotal = (basicrate*qty);
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                String tot = String.format("%.2f", itemtotal);
                holder.tv_item_total.setText("" + tot);
                listener.onItemClick(datalist);

            }
        });
        String hint = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(hint);
        // These setText calls run after the watchers are attached, so filling the fields fires
        // them. The watchers reparse the values, recompute the total and notify the listener
        // during binding.
        if(datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")){
            holder.et_item_name.setText("");
        }else{
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }

        double basicrate = datalist.get(holder.getAdapterPosition()).getRate();
        int qty = datalist.get(holder.getAdapterPosition()).getQty();

        // A zero rate shows "0.0", and any other rate shows Double's own string form, for example
        // "12.5".
        if(basicrate ==0){
            holder.et_rate.setText(""+0.0);
        }else{
            holder.et_rate.setText(""+basicrate);
        }

        if(qty ==0){
            holder.et_total_qty.setText(""+0);
        }else{
            holder.et_total_qty.setText(""+qty);
        }

        // Recomputes itemtotal at bind time so the stored total matches rate times quantity even
        // if the item arrived with another value.
        double itemtotal = (basicrate * qty);
        datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
        String tot = String.format("%.2f", itemtotal);

        holder.tv_item_total.setText(""+tot);

        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());
        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so it follows any
                // shifts from later additions or removals.
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });
        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteAlert(holder.getAdapterPosition());
            }
        });

        // Replaces the plain "Item n" text set above with the same label plus a red marker.
        String hint_sign = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, hint_sign);
        sethinttext_sign(holder.tv_header_rate, "Rate ");
        sethinttext_sign(holder.tv_header_qty, "Qty ");
        sethinttext_sign(holder.tv_header_optype, "Op Type ");

    }

    /**
     * Shows a confirmation before removing the item at deletepos. Because the dialog is not
     * cancelable, it closes only through its two buttons.
     */
    private void DeleteAlert(final int deletepos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Delete");

        TextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");

        Button btncancel = dialog.findViewById(R.id.btncancel);

        Button btndelete = dialog.findViewById(R.id.btndelete);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item, then rebinds every row, which renumbers the "Item n" headers
                // and re-checks delete-icon visibility. Only after that does the listener get the
                // shortened list.
                datalist.remove(deletepos);
                notifyDataSetChanged();
                listener.onItemClick(datalist);
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the list untouched and sends no callback.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Appends the model and rebinds all rows. No listener callback is made here; the rebinding
     * sets field text, which fires the row watchers.
     */
    public void AddNewItem(AddInvoiceItem model) {
        datalist.add(model);
        notifyDataSetChanged();
    }

    /**
     * Sends the current list to the listener without changing it.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    /**
     * Notifies the listener, then returns the same list object the adapter edits, so later edits
     * also change what the caller holds.
     */
    public List<AddInvoiceItem> getAllItemData() {
        listener.onItemClick(datalist);
        return datalist;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public InvoiceAddTotalGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceInvoiceGstListener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Offers exactly two operation types. A choice writes to both the model at adapterPosition and
     * the row's TextView, so the row shows the new value without a rebind.
     */
    private void getOPTYPE(final AppCompatTextView tv_op_type,final int adapterPosition) {

        final List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");
        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);

        TextView tv_title = optypedialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list = optypedialog.findViewById(R.id.lv_list);
        // Renders the two-item list of operation signs inside the dialog.
        ListItemAdapter adapter=new ListItemAdapter(mContext,itemlist);
        lv_list.setAdapter(adapter);


        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the chosen sign before notifying the listener, so the callback sees the
                // updated operation type.
                datalist.get(adapterPosition).setOptype(itemlist.get(position).toString());
                tv_op_type.setText(itemlist.get(position).toString());
                optypedialog.dismiss();
                listener.onItemClick(datalist);
            }
        });

        Button btncancel = optypedialog.findViewById(R.id.btncancel);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps the item's existing operation type.
                optypedialog.dismiss();
            }
        });
        optypedialog.show();
    }

    // appends a red asterisk to mark a required field
    private void sethinttext_sign(AppCompatTextView tv, String hint_sign) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(hint_sign);
        // The span covers only the appended asterisk. With "Rate ", start is 5 and end is 6, so
        // the label text stays its normal colour.
        int start = builder.length();
        builder.append("*");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);

    }
}
