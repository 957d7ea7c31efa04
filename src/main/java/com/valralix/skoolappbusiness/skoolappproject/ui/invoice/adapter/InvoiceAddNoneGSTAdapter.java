/*
 * Backs a RecyclerView of editable invoice rows, each bound to one AddInvoiceItem whose name,
 * rate, quantity and op type the user edits in place. Every change is written straight into the
 * list passed to the constructor, the item's total is kept as rate times quantity and shown with
 * two decimals, and the whole list is then handed to the listener's onItemClick. Rows are added
 * through AddNewItem and removed through a confirm dialog, and both rebind every row with
 * notifyDataSetChanged. Text watchers are attached before the fields are filled in
 * onBindViewHolder, so filling a row also runs its watchers.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.interfaceInvoiceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAddNoneGSTAdapter extends RecyclerView.Adapter<InvoiceAddNoneGSTAdapter.ViewHolder> {

    /**
     * Holds the caller's own list, not a copy, so every edit, add and delete here is visible to
     * whoever passed it in.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Receives the full item list after each name, rate, quantity, op type or delete change.
     */
    interfaceInvoiceGstListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mainview;
        AppCompatTextView tv_header_item, tv_header_rate, tv_header_qty;

        AppCompatEditText et_item_name, et_rate, et_total_qty;

        AppCompatTextView tv_op_type, tv_item_total;
        AppCompatImageView img_delete_item;

        AppCompatTextView tv_header_optype;

        /**
         * Kept per holder so a later bind of a recycled holder can detach the previous watchers;
         * without that, each bind would add another watcher and all of them would fire on every
         * edit.
         */
        TextWatcher nameWatcher, rateWatcher, qtyWatcher;


        ViewHolder(View v) {
            super(v);
            mainview = v;

            tv_header_item = v.findViewById(R.id.tv_header_item);
            tv_header_rate = v.findViewById(R.id.tv_header_rate);
            tv_header_qty = v.findViewById(R.id.tv_header_qty);


            et_item_name = v.findViewById(R.id.et_item_name);
            et_rate = v.findViewById(R.id.et_rate);
            et_total_qty = v.findViewById(R.id.et_total_qty);

            tv_op_type = v.findViewById(R.id.tv_op_type);
            tv_item_total = v.findViewById(R.id.tv_item_total);
            img_delete_item = v.findViewById(R.id.img_delete_item);

            tv_header_optype = v.findViewById(R.id.tv_header_optype);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemnonegst, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With only one row the delete icon is hidden but keeps its layout space, so the list
        // cannot be emptied from a row's button.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }


        //for divide screen first row and second row.
        if (holder.getAdapterPosition() % 2 == 0)
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        else
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));


        // Drops the watcher from an earlier bind before creating a new one for this binding.
        if (holder.nameWatcher != null) holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank name is stored as an empty string and anything else is stored trimmed,
                // so "  Pen " becomes "Pen".
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    // The position is read when the text changes rather than captured at bind
                    // time, so the right item is updated after rows shift.
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    String required_data = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(required_data);
                }
                listener.onItemClick(datalist);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.et_item_name.addTextChangedListener(holder.nameWatcher);


        if (holder.rateWatcher != null) holder.et_rate.removeTextChangedListener(holder.rateWatcher);
        holder.rateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A blank or unparseable rate is stored as 0.0; "12.5" stores 12.5 while "12.5.1"
                // throws NumberFormatException and stores 0.0.
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setRate(0.0);
                } else {
                    try {
                        double required_data = Double.parseDouble(holder.et_rate.getText().toString().trim());
                        datalist.get(holder.getAdapterPosition()).setRate(required_data);
                    } catch (NumberFormatException e) {
                        datalist.get(holder.getAdapterPosition()).setRate(0.0);
                    }
                }

                // The total is rebuilt from the stored rate and quantity, so rate 12.5 with qty 3
                // stores 37.5 and shows "37.50"; the decimal separator follows the default locale.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                int qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double total = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);
                String price = String.format("%.2f", total);
                holder.tv_item_total.setText(price);

                listener.onItemClick(datalist);
            }
        };
        holder.et_rate.addTextChangedListener(holder.rateWatcher);

        if (holder.qtyWatcher != null) holder.et_total_qty.removeTextChangedListener(holder.qtyWatcher);
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Quantity must be a whole number: "3" stores 3, while blank input or "2.5"
                // (rejected by parseInt) stores 0.
                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setQty(0);
                } else {
                    try {
                        int required_data = Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                        datalist.get(holder.getAdapterPosition()).setQty(required_data);
                    } catch (NumberFormatException e) {
                        datalist.get(holder.getAdapterPosition()).setQty(0);
                    }
                }
                // Same total rule as the rate watcher, so editing either field refreshes the row
                // total.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                int qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double total = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);
                String price = String.format("%.2f", total);
                holder.tv_item_total.setText(price);

                listener.onItemClick(datalist);
            }
        };
        holder.et_total_qty.addTextChangedListener(holder.qtyWatcher);


        // Row labels are 1-based, so position 0 reads "Item 1".
        String str_item = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(str_item);

        // Because the watchers are already attached, each setText below runs them, which writes
        // the value back into the item and calls the listener.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }

        double rate = datalist.get(holder.getAdapterPosition()).getRate();
        // A zero rate is shown as "0.0"; any other value uses Java's default double text, so 12.5
        // shows "12.5".
        if (rate == 0) {
            holder.et_rate.setText("0.0");
        } else {
            holder.et_rate.setText("" + rate);
        }

        int qty = datalist.get(holder.getAdapterPosition()).getQty();
        if (qty == 0) {
            holder.et_total_qty.setText("0");
        } else {
            holder.et_total_qty.setText("" + qty);
        }


        // The total is recomputed on every bind so the stored item total matches the rate and
        // quantity shown.
        Double total = (double) qty * rate;

        datalist.get(holder.getAdapterPosition()).setItemtotal(total);
        String price = String.format("%.2f", total);
        holder.tv_item_total.setText(price);

        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());


        // The position is read at click time so the op type goes to the row currently shown here.
        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });

        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteAlert(holder.getAdapterPosition());

            }
        });

        // Replaces the plain header with the same label plus a trailing space and a red asterisk.
        String str_header_item = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, str_header_item);
        sethinttext_sign(holder.tv_header_rate, "Rate ");
        sethinttext_sign(holder.tv_header_qty, "Qty ");
        sethinttext_sign(holder.tv_header_optype, "Op Type ");

    }

    /**
     * Asks for confirmation before removing the item at deletepos; the dialog cannot be cancelled,
     * so only its two buttons close it.
     */
    private void DeleteAlert(final int deletepos) {
        //custom dialog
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
            public void onClick(View v) {
                // After removal, the full rebind renumbers the "Item n" labels and recomputes the
                // alternating row colours; the listener then gets the shortened list.
                datalist.remove(deletepos);
                InvoiceAddNoneGSTAdapter.this.notifyDataSetChanged();
                listener.onItemClick(datalist);
                dialog.dismiss();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Appends the item and rebinds all rows so the delete icon reappears once there is more than
     * one row; the listener is not called here.
     */
    public void AddNewItem(AddInvoiceItem temp) {
        datalist.add(temp);
        InvoiceAddNoneGSTAdapter.this.notifyDataSetChanged();
    }

    /**
     * Pushes the current list to the listener without changing it.
     */
    public void getReferesgData() {
        for (int i = 0; i < datalist.size(); i++) {

        }

        listener.onItemClick(datalist);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * The list reference is stored directly, so the adapter and caller share one list.
     */
    public InvoiceAddNoneGSTAdapter(Context mContext, List<AddInvoiceItem> list, interfaceInvoiceGstListener listener) {
        datalist = list;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes made to it by the caller affect this adapter's rows.
     */
    public List<AddInvoiceItem> getAllItemData() {
        return datalist;
    }


    /**
     * Shows a list of op types and sets the selected one on the item and the text view.
     */

    private void getOPTYPE(final AppCompatTextView tv_op_type, final int adapterPosition) {

        // The op type can only be "+" or "-".
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");


        //custom dialog
        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        // Not cancellable, so the dialog closes only through a list choice or the cancel button.
        optypedialog.setContentView(R.layout.listalert);

        TextView tv_title = (TextView) optypedialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list = (ListView) optypedialog.findViewById(R.id.lv_list);

        ListItemAdapter optypeadapter = new ListItemAdapter(mContext, itemlist);
        lv_list.setAdapter(optypeadapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the choice to the item at the position captured when the dialog opened,
                // updates the row's text, closes the dialog and then notifies the listener.
                datalist.get(adapterPosition).setOptype(itemlist.get(position).toString());
                tv_op_type.setText(itemlist.get(position).toString());
                optypedialog.dismiss();
                listener.onItemClick(datalist);
            }
        });

        Button btncancel = (Button) optypedialog.findViewById(R.id.btncancel);

        // Cancelling closes the dialog and leaves the item's op type unchanged.
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                optypedialog.dismiss();
            }
        });


        optypedialog.show();

    }

    //this method use for set red sign in showtxt
    private void sethinttext_sign(AppCompatTextView textview, String str_showtxt) {
        // The red colour spans only the appended star: for "Rate " the text has length 5, so the
        // span covers 5 to 6.
        SpannableStringBuilder red_star = new SpannableStringBuilder();
        red_star.append(str_showtxt);
        int start = red_star.length();
        red_star.append("*");
        int end = red_star.length();
        // The exclusive-exclusive flag stops text inserted at either edge of the star from taking
        // the red colour.
        red_star.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(red_star);
    }

}
