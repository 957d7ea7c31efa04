/*
 * Shows each invoice line item as an editable row (name, rate, quantity and a "+"/"-" op type) and
 * writes every edit straight into the list of AddInvoiceItem objects passed to the constructor.
 * Each row's text watchers store the parsed value, recompute the line total as rate times
 * quantity, and hand the whole list to the listener through onItemClick. Dialogs for editing the
 * name, choosing the op type and confirming deletion also change the same list and then refresh
 * the rows. Binding attaches the watchers before filling in the fields, so binding a row fires
 * them and the listener is called.
 */
package com.cydania.cr.valralix.ui.invoice.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.interfaceInvoiceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;
import com.valralix.earstudio.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAddNoneGSTAdapter extends RecyclerView.Adapter<InvoiceAddNoneGSTAdapter.ViewHolder> {
    Context mContext;
    interfaceInvoiceGstListener listener;
    /**
     * Held by reference, not copied, so AddNewItem, deletions and the watchers change the caller's
     * list, and getAllItemData returns that same object.
     */
    List<AddInvoiceItem> datalist;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemnonegst, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // With only one row the delete icon is hidden, so the last remaining item cannot be
        // removed from this screen.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }

        //block of code for changing background color for alternate rows.
        if (holder.getAdapterPosition() % 2 == 0) {
            // Even positions (0, 2, 4…) get c_firstrow and odd positions get c_secondrow, which
            // gives the striped rows.
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));

        }


        // The watcher from the previous bind is removed first so each field keeps exactly one
        // watcher; otherwise every rebind would add another, and one keystroke would update the
        // item and call the listener once per watcher.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_item_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Blank or whitespace-only text is stored as "", anything else is stored trimmed,
                // and the listener receives the full list after every change.
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    String itemname = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(itemname);
                }
                listener.onItemClick(datalist);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        holder.et_rate.removeTextChangedListener(holder.rateWatcher);
        holder.et_rate.addTextChangedListener(holder.rateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A blank or unparsable rate is stored as 0.0. For example, "12.5" with qty 4
                // gives a total of 50.0, which is shown as "50.00".
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setRate(0.00);
                } else {
                    double itemrate;
                    try {
                        itemrate = Double.parseDouble(holder.et_rate.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        itemrate = 0.00;
                    }
                    datalist.get(holder.getAdapterPosition()).setRate(itemrate);
                }

                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                double total = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);

                // String.format with no locale uses the default locale, so the decimal separator
                // can differ from "." on some devices.
                String total_h = String.format("%.2f", total);

                holder.tv_item_total.setText(total_h);
                listener.onItemClick(datalist);
            }


        });


        holder.et_total_qty.removeTextChangedListener(holder.qtyWatcher);
        holder.et_total_qty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The quantity is parsed as an int, so input such as "2.5" fails parseInt, is
                // stored as 0, and makes the line total 0.00.
                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setQty(0);
                } else {
                    int itemqty;
                    try {
                        itemqty = Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        itemqty = 0;
                    }
                    datalist.get(holder.getAdapterPosition()).setQty(itemqty);
                }

                //calculate item total
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                double total = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);

                String total_h = String.format("%.2f", total);

                holder.tv_item_total.setText(total_h);
                listener.onItemClick(datalist);


            }
        });


        // The label is 1-based (position 0 shows "Item 1"). It is replaced further down by the
        // same text with a red asterisk.
        String itemno = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(itemno);

        // getItemname must not return null here, because equalsIgnoreCase is called on it.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }

        ///get item rate
        double get_rate = datalist.get(holder.getAdapterPosition()).getRate();
        // These setText calls run after the new watchers are attached, so each one fires its
        // watcher, which stores the value again and calls the listener. A rate of 0 is shown as
        // "0.0" and 2.5 as "2.5".
        if (get_rate == 0) {
            holder.et_rate.setText("0.0");
        } else {
            holder.et_rate.setText("" + get_rate);
        }

        ///get qty
        int qty = datalist.get(holder.getAdapterPosition()).getQty();
        if (qty == 0) {
            holder.et_total_qty.setText("0");

        } else {
            holder.et_total_qty.setText("" + qty);
        }

        //calculate item total
        double rate = datalist.get(holder.getAdapterPosition()).getRate();
        double qty_a = datalist.get(holder.getAdapterPosition()).getQty();
        // Recomputed from the stored values for display, for example rate 3.0 and qty 2 give
        // "6.00".
        double total = rate * qty_a;
        datalist.get(holder.getAdapterPosition()).setItemtotal(total);
        String total_h = String.format("%.2f", total);

        holder.tv_item_total.setText(total_h);


        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());

        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not captured at bind time, so the
                // dialog targets the row's current index after items are inserted or removed.
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });

        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAlert(holder.getAdapterPosition());
            }
        });

        String item = "Item " + (holder.getAdapterPosition() + 1) + " ";
        // Overwrites the plain header set above with "Item n *" and a red asterisk; the rate, qty
        // and op type headers get the same marker.
        sethinttext_sign(holder.tv_header_item, item);

        sethinttext_sign(holder.tv_header_rate, "Rate ");
        sethinttext_sign(holder.tv_header_qty, "Qty ");
        sethinttext_sign(holder.tv_header_optype, "Op Type ");

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_ItemDesc(holder.getAdapterPosition());
            }
        });
    }


    /**
     * Opens a non-cancelable dialog prefilled with the item name. OK stores the edited text
     * untrimmed and rebinds the rows; rebinding fires the name watcher, which then stores the
     * trimmed text and calls the listener. Cancel discards the edit.
     */
    private void show_ItemDesc(final int adapterPosition) {
        String get_itemdesc = datalist.get(adapterPosition).getItemname();
        final Dialog dialog = new Dialog(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_itemdetails);

        final AppCompatEditText et_itemdesc = dialog.findViewById(R.id.et_itemdesc);

        et_itemdesc.setText(get_itemdesc);

        // place the cursor after the existing text
        if (!get_itemdesc.toString().trim().equalsIgnoreCase("")) {
            et_itemdesc.setSelection(get_itemdesc.length());
        }

        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


        AppCompatTextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input_itemdesc = et_itemdesc.getText().toString();

                datalist.get(adapterPosition).setItemname(input_itemdesc);
                // Rebinding every row is what makes the name field show the new text.
                notifyDataSetChanged();
                dialog.cancel();

            }
        });

        dialog.show();
    }

    /**
     * deletepos is the row's position when the icon was tapped. OK removes that item and rebinds
     * all rows, so the "Item n" numbers and stripe colours shift to match, then passes the
     * shortened list to the listener.
     */
    private void DeleteAlert(final int deletepos) {
        final Dialog openDialog = new Dialog(mContext);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setCancelable(false);
        openDialog.setContentView(R.layout.showmessage);

        TextView tv_title = openDialog.findViewById(R.id.tv_title);
        tv_title.setText("Delete");

        TextView dialogMessage = openDialog.findViewById(R.id.tvmsg);
        dialogMessage.setText("Are you sure you want delete this?");

        Button dialogBtnCancel = openDialog.findViewById(R.id.btncancel);

        Button dialogBtnOk = openDialog.findViewById(R.id.btndelete);
        dialogBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datalist.remove(deletepos);
                notifyDataSetChanged();
                listener.onItemClick(datalist);
                openDialog.dismiss();
            }
        });


        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        openDialog.show();

    }


    /**
     * Appends the item and rebinds every row. The listener is not called directly here, but
     * binding the rows fires their watchers, which do call it.
     */
    public void AddNewItem(AddInvoiceItem addInvoiceItem) {
        datalist.add(addInvoiceItem);
        notifyDataSetChanged();
    }

    /**
     * Sends the current list to the listener without changing it.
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
     * Caches the row's views. The three watcher fields remember which watcher is attached to each
     * field so the next bind can remove it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mainview;

        AppCompatEditText et_item_name, et_rate, et_total_qty;
        AppCompatTextView tv_op_type, tv_item_total, tv_header_item, tv_header_qty, tv_header_optype, tv_header_rate;
        AppCompatImageView img_delete_item, img_edit;
        TextWatcher nameWatcher, rateWatcher, qtyWatcher;


        ViewHolder(View itemView) {
            super(itemView);
            mainview = itemView;
            tv_header_item = mainview.findViewById(R.id.tv_header_item);
            tv_header_rate = mainview.findViewById(R.id.tv_header_rate);
            tv_header_qty = mainview.findViewById(R.id.tv_header_qty);
            et_item_name = mainview.findViewById(R.id.et_item_name);
            et_rate = mainview.findViewById(R.id.et_rate);
            et_total_qty = mainview.findViewById(R.id.et_total_qty);
            tv_op_type = mainview.findViewById(R.id.tv_op_type);
            tv_item_total = mainview.findViewById(R.id.tv_item_total);
            img_delete_item = mainview.findViewById(R.id.img_delete_item);
            tv_header_optype = mainview.findViewById(R.id.tv_header_optype);
            img_edit = mainview.findViewById(R.id.img_edit);

        }
    }


    /**
     * Stores the list by reference; the list and the listener are used on every edit, so both must
     * be non-null.
     */
    public InvoiceAddNoneGSTAdapter(Context context, List<AddInvoiceItem> datalist,
                                    interfaceInvoiceGstListener eventListener) {

        this.datalist = datalist;
        mContext = context;
        this.listener = eventListener;
    }

    public List<AddInvoiceItem> getAllItemData() {
        return datalist;
    }

    /**
     * Shows a list dialog with the choices "+" and "-". A selection stores the choice on the item,
     * updates the tapped row's text directly without rebinding, closes the dialog and notifies the
     * listener.
     */
    private void getOPTYPE(final AppCompatTextView tv_op_type, final int adapterPosition) {
        final List<String> items = new ArrayList<>();
        items.add("+");
        items.add("-");

        final Dialog openDialog = new Dialog(mContext);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setCancelable(false);
        openDialog.setContentView(R.layout.listalert);

        TextView tv_title = openDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");


        ListView lv_list = openDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(mContext, items));

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The index i from the list dialog maps directly to the items list, so 0 is "+"
                // and 1 is "-".
                datalist.get(adapterPosition).setOptype(items.get(i).toString());
                tv_op_type.setText(items.get(i).toString());
                openDialog.dismiss();
                listener.onItemClick(datalist);
            }
        });
        Button dialogBtnCancel = openDialog.findViewById(R.id.btncancel);
        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }


    /**
     * Appends "*" after the header and colours only that character red. For example, "Rate " gives
     * "Rate *" with the span covering indices 5 to 6; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
     * at either edge outside the red span.
     */
    private void sethinttext_sign(AppCompatTextView textView, String header) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(header);
        int start = builder.length();
        builder.append("*");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }


}
