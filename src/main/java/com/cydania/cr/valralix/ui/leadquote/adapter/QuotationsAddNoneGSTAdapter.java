/*
 * Shows an editable list of invoice rows without GST fields, where each row holds an item name, a
 * rate, a quantity and a "+" or "-" operation type. Bound rows write every edit straight back into
 * the shared AddInvoiceItem list and recompute that row's total as rate times quantity. After most
 * changes the whole list goes to interfaceGstListener.onItemClick, so the host can recalculate
 * from it. Dialogs handle the operation type, a longer item description and the confirmation of a
 * delete. Any change that removes rows or edits a name through a dialog ends with
 * notifyDataSetChanged, so every row is bound again from the list.
 */
package com.cydania.cr.valralix.ui.leadquote.adapter;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.interfaceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;
import com.valralix.earstudio.R;

import java.util.ArrayList;
import java.util.List;

public class QuotationsAddNoneGSTAdapter extends RecyclerView.Adapter<QuotationsAddNoneGSTAdapter.ViewHolder> {

    /**
     * Used to inflate dialogs and look up the row colours, so it needs to be a context that can
     * show a Dialog.
     */
    Context mContext;
    /**
     * Held by reference and never copied, so every edit made in the rows lands in the caller's
     * list as well.
     */
    List<AddInvoiceItem> datalist;
    /**
     * Called with the full list after name, rate, quantity, operation type or delete changes, and
     * from getReferesgData.
     */
    interfaceGstListener listener;


    public QuotationsAddNoneGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceGstListener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Returns the live backing list, not a snapshot, so later edits in the rows show up in what
     * the caller holds.
     */
    public List<AddInvoiceItem> getAllItemData() {
        return datalist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_quotationiemnonegst, viewGroup, false);

        return new ViewHolder(view);
    }

    /**
     * Watchers are attached before the field texts are set further down, so those setText calls
     * fire the new watchers. They parse the shown text back into the item and notify the listener
     * during binding too.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // With a single row the delete icon is hidden, so the last remaining row can't be removed
        // from its own button.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }

        // Alternates the row background by position: even indexes such as 0 and 2 get c_firstrow,
        // odd ones get c_secondrow.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }

        // The holder is recycled across positions, so the watcher from the previous bind is
        // removed first. Without this, watchers would pile up and each keystroke would write and
        // notify several times.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // A blank or all-space name is stored as ""; anything else is stored trimmed, so "
                // Pipe " becomes "Pipe".
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    String itemname = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(itemname);
                }
                listener.onItemClick(datalist);
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        };
        holder.et_item_name.addTextChangedListener(holder.nameWatcher);

        // The rate is read in afterTextChanged, once the edit has been applied to the field.
        holder.et_rate.removeTextChangedListener(holder.rateWatcher);
        holder.rateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                double item_rate;
                // Blank input and text that is not a number, such as ".", both set the rate to 0.0
                // instead of leaving the old value.
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    item_rate =0.0;
                    datalist.get(holder.getAdapterPosition()).setRate(item_rate);

                } else {
                    try {
                        item_rate = Double.parseDouble(holder.et_rate.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        item_rate = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setRate(item_rate);
                }

                // Reads the rate and quantity back from the item, so the total uses the stored
                // quantity and not the quantity field's text. Example: rate 12.5 and quantity 3
                // give 37.5, shown as "37.50".
                double adapter_rate = datalist.get(holder.getAdapterPosition()).getRate();
                double adapter_qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double itemtotal = adapter_rate*adapter_qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                String finaltotal = String.format("%.2f", itemtotal);
                holder.tv_item_total.setText(finaltotal);
                listener.onItemClick(datalist);
            }
        };
        holder.et_rate.addTextChangedListener(holder.rateWatcher);

        holder.et_total_qty.removeTextChangedListener(holder.qtyWatcher);
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Quantity is parsed as a whole number, so an input like "2.5" fails to parse and
                // falls back to 0, making the row total 0.00.
                int item_qty;
                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase("")) {
                    item_qty =0;
                    datalist.get(holder.getAdapterPosition()).setQty(item_qty);

                } else {
                    try {
                        item_qty = Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        item_qty = 0;
                    }
                    datalist.get(holder.getAdapterPosition()).setQty(item_qty);
                }

                double adapter_rate = datalist.get(holder.getAdapterPosition()).getRate();
                double adapter_qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double itemtotal = adapter_rate*adapter_qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                String finaltotal = String.format("%.2f", itemtotal);
                holder.tv_item_total.setText(finaltotal);
                listener.onItemClick(datalist);
            }
        };
        holder.et_total_qty.addTextChangedListener(holder.qtyWatcher);

        // This plain header is overwritten below by the version with the red asterisk.
        String header_item = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(header_item);

        // getItemname is compared straight away, so every item in the list is expected to carry a
        // non-null name.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
           holder.et_item_name.setText("");
        } else {
           holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }


        // A rate of 0 is written as "0.0" and a quantity of 0 as "0". Since the watchers are
        // already attached, these writes store the parsed values back into the item.
        double itemrate =datalist.get(holder.getAdapterPosition()).getRate();
        if (itemrate==0){
            holder.et_rate.setText(""+0.0);
        }else {
            holder.et_rate.setText(""+itemrate);
        }

        int itemqty =datalist.get(holder.getAdapterPosition()).getQty();
        if (itemqty==0){
            holder.et_total_qty.setText(""+0);
        }else {
            holder.et_total_qty.setText(""+itemqty);
        }

        // Recomputes the total at bind time from the stored values, so a rebound row shows the
        // same figure as the watchers would give.
        Double itemtotal = itemrate*itemqty;
        datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
        String fnalstring = String.format("%.2f",itemtotal);
        holder.tv_item_total.setText(fnalstring);
        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());

        // Clicks resolve the position when they happen rather than capturing i, so the right item
        // is updated after rows above it have been added or removed.
        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });

        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DeleteAlert(holder.getAdapterPosition());
            }
        });


        // Each header gets a trailing red asterisk; the item header is numbered from 1, so
        // position 0 reads "Item 1 *".
        String txtstr = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item,txtstr);
        sethinttext_sign(holder.tv_header_rate,"Rate ");
        sethinttext_sign(holder.tv_header_qty,"Qty ");
        sethinttext_sign(holder.tv_header_optype,"Op Type ");

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                show_ItemDesc(holder.getAdapterPosition());
            }
        });


    }

    /**
     * Opens a dialog for editing the item name in a larger field. OK stores the text as typed and
     * rebinds every row. The rebind puts the trimmed name into the row field, and the name watcher
     * then saves that trimmed text back.
     */
    private void show_ItemDesc(final int adapterPosition) {
        String alertitemname =datalist.get(adapterPosition).getItemname();

        final Dialog dialog = new Dialog(mContext);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can't be dismissed by tapping outside or pressing back, so it only closes
        // through its cancel or OK buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_itemdetails);

        final AppCompatEditText et_itemdesc = dialog.findViewById(R.id.et_itemdesc);
        et_itemdesc.setText(alertitemname);

        if (alertitemname.toString().trim().equalsIgnoreCase("")){
            et_itemdesc.setSelection(alertitemname.length());
        }


        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        AppCompatTextView tv_ok = dialog.findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.cancel();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String dialog_itemname =et_itemdesc.getText().toString();
                datalist.get(adapterPosition).setItemname(dialog_itemname);
                // A full refresh is used, so the row's name field picks up the new text from the
                // list.
                notifyDataSetChanged();
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Appends a red "*" after the given label. For "Rate " the builder holds "Rate *", start is 5
     * and end is 6, so only the asterisk is coloured.
     */
    private void sethinttext_sign(AppCompatTextView textView, String txtstr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(txtstr);

        int start = builder.length();
        builder.append("*");
        int end = builder.length();

        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }

    /**
     * Asks for confirmation before removing the row at the given position. The position is
     * captured when the icon is tapped and not looked up again on confirm.
     */
    private void DeleteAlert(final int deletepos) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvmsg = (TextView) dialog.findViewById(R.id.tvmsg);
        tv_title.setText("Delete");
        tvmsg.setText("Are you sure you want delete this?");

        Button btndelete = dialog.findViewById(R.id.btndelete);
        Button btncancel = dialog.findViewById(R.id.btncancel);

        btndelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // After the removal the whole list is refreshed, so the rows below move up and get
                // renumbered; a former "Item 3" now reads "Item 2". The listener then gets the
                // shorter list.
                datalist.remove(deletepos);
                notifyDataSetChanged();
                listener.onItemClick(datalist);
                dialog.dismiss();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Offers "+" and "-" in a list dialog. The chosen symbol is stored on the item as a string and
     * shown in the row right away, without rebinding.
     */
    private void getOPTYPE(final AppCompatTextView tv_op_type, final int adapterPosition) {
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");
        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) optypedialog.findViewById(R.id.tv_title);
        ListView lv_list = (ListView) optypedialog.findViewById(R.id.lv_list);
        Button btncancel = optypedialog.findViewById(R.id.btncancel);

        ListItemAdapter adapter = new ListItemAdapter(mContext, itemlist);
        lv_list.setAdapter(adapter);
        tv_title.setText("Select");


        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The label is set directly on the passed view, so this change doesn't need a
                // notify call to appear.
                datalist.get(adapterPosition).setOptype(itemlist.get(position).toString());
                tv_op_type.setText(itemlist.get(position).toString());
                optypedialog.dismiss();

                listener.onItemClick(datalist);
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                optypedialog.dismiss();

            }
        });
        optypedialog.show();

    }

    /**
     * Appends the item and rebinds all rows, so the delete icon reappears once there is more than
     * one row. The listener isn't called here.
     */
    public void AddNewItem(AddInvoiceItem addInvoiceItem) {
        datalist.add(addInvoiceItem);
        notifyDataSetChanged();
    }

    /**
     * Sends the current list, unchanged, to the listener so the host can recompute from the row
     * values.
     */
    public void getReferesgData() {
        for (int i=0 ; i<datalist.size() ; i++){

        }
        listener.onItemClick(datalist);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * Caches the row's views and the three watchers bound to it, so onBindViewHolder can detach
     * the previous watchers before attaching new ones.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mainview;

        AppCompatTextView tv_header_item;
        AppCompatTextView tv_header_rate;
        AppCompatTextView tv_header_qty;
        AppCompatEditText et_item_name;
        AppCompatEditText et_rate;
        AppCompatEditText et_total_qty;
        AppCompatTextView tv_op_type;
        AppCompatTextView tv_item_total;
        AppCompatImageView img_delete_item;
        AppCompatTextView tv_header_optype;
        AppCompatImageView img_edit;
        /**
         * These stay null until the first bind, when they are first passed to
         * removeTextChangedListener.
         */
        TextWatcher nameWatcher;
        TextWatcher rateWatcher;
        TextWatcher qtyWatcher;

        ViewHolder(View itemView) {
            super(itemView);

            // The inflated row root gets the alternating background colour.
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
            img_edit = itemView.findViewById(R.id.img_edit);

        }
    }
}
