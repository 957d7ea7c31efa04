/*
 * Shows each invoice line item as an editable row in a RecyclerView and writes every edit straight
 * back into the caller's list. Binding a row attaches fresh text watchers for name, rate and
 * quantity. Each watcher updates the matching AddInvoiceItem, and the rate and quantity watchers
 * also recompute the row total as rate times quantity; all three pass the whole list to the
 * listener. Small modal dialogs handle choosing the op type, editing the item name and confirming
 * a delete. The owning screen adds rows through AddNewItem and reads the list back through
 * getAllItemData, while getAllItemData and getReferesgData both fire the listener.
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

public class InvoiceAddTotalGSTAdapter extends RecyclerView.Adapter<InvoiceAddTotalGSTAdapter.ViewHolder> {

    /**
     * The list is the caller's own object, kept by reference, so every edit, add and delete below
     * changes it in place, and this same list is what the listener receives.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Receives the whole list after changes to name, rate, quantity, op type or a deletion, so the
     * owner can react to the new values.
     */
    interfaceInvoiceGstListener listener;

    @Override
    public InvoiceAddTotalGSTAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemnonegst, parent, false);
        return new InvoiceAddTotalGSTAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull final InvoiceAddTotalGSTAdapter.ViewHolder holder, int position) {

        // With one row the delete icon is hidden (INVISIBLE keeps its space in the layout), so the
        // button can never remove the last remaining item.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }

        // Rows alternate color by parity: positions 0, 2, 4 use c_firstrow and positions 1, 3, 5
        // use c_secondrow.
        if ((holder.getAdapterPosition() % 2) == 0) {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }

        // A recycled holder still carries the watcher from the row it showed before, so removing
        // it first keeps one watcher per field; otherwise edits here would also be written into
        // the earlier row's item.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Empty or whitespace-only input is stored as "", and any other input is stored
                // trimmed, e.g. "  Tile " becomes "Tile".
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
        };
        holder.et_item_name.addTextChangedListener(holder.nameWatcher);

        // This follows the same remove-then-add pattern as the name field; both the rate and
        // quantity watchers recompute the row total, because either factor may change.
        holder.et_rate.removeTextChangedListener(holder.rateWatcher);
        holder.rateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Blank or unparsable text counts as 0.0, so an entry like "1.2.3" or a lone "."
                // leaves the rate at zero instead of throwing.
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setRate(0.0);
                } else {
                    double rate;
                    try {
                        rate = Double.parseDouble(holder.et_rate.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        rate = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setRate(rate);
                }

                // The total reads both factors back from the item, so it uses the quantity last
                // stored by the quantity watcher; e.g. rate 12.5 and qty 3 give 37.5, shown as
                // "37.50".
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                int qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double total = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);
                // String.format without a locale uses the device default, so the decimal separator
                // follows the device settings.
                String formattotal = String.format("%.2f", total);
                holder.tv_item_total.setText("" + formattotal);
                listener.onItemClick(datalist);
            }
        };
        holder.et_rate.addTextChangedListener(holder.rateWatcher);


        holder.et_total_qty.removeTextChangedListener(holder.qtyWatcher);
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Quantity takes whole numbers only: "2.5" fails Integer.parseInt and becomes 0,
                // as does a value beyond int range.
                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setQty(0);
                } else {
                    int qty;
                    try {
                        qty = Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        qty = 0;
                    }
                    datalist.get(holder.getAdapterPosition()).setQty(qty);
                }

                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                int qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double total = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);
                String formattotal = String.format("%.2f", total);
                holder.tv_item_total.setText("" + formattotal);
                listener.onItemClick(datalist);
            }
        };
        holder.et_total_qty.addTextChangedListener(holder.qtyWatcher);

        // The watchers are already attached, so the setText calls below run them too; binding a
        // row therefore rewrites the item's name, rate, qty and total and calls the listener.
        String headeritem = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(headeritem);

        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }

        double rate = datalist.get(holder.getAdapterPosition()).getRate();

        // A zero rate shows "0.0", and any other value uses Double's default string form, e.g.
        // 12.5 shows "12.5".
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

        // The total is recomputed here rather than read from the item, so after a bind the stored
        // itemtotal matches rate times qty.
        Double total = rate * qty;
        datalist.get(holder.getAdapterPosition()).setItemtotal(total);
        String formattotal = String.format("%.2f", total);
        holder.tv_item_total.setText("" + formattotal);

        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());

        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not captured at bind time, so it
                // reflects any moves made since the row was bound.
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });

        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAlert(holder.getAdapterPosition());
            }
        });

        // This replaces the plain header set above with the same label plus a trailing space and a
        // red star, e.g. "Item 2 *".
        String s1 = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, s1);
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
     * Opens a modal editor for the row's name. Cancel drops the typed text, while OK stores it
     * untrimmed and rebinds every row, so the name field shows the trimmed form.
     */
    private void show_ItemDesc(final int adapterPosition) {
        final String text = datalist.get(adapterPosition).getItemname();

        final Dialog dialog = new Dialog(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The dialog layout must supply et_itemdesc, tv_cancel and tv_ok, and the lookups below
        // only work after setContentView has run.
        dialog.setContentView(R.layout.alert_itemdetails);

        final AppCompatEditText et_itemdesc = (AppCompatEditText)dialog.findViewById(R.id.et_itemdesc);
        et_itemdesc.setText(text);

        if (text.toString().trim().equalsIgnoreCase("")){
            et_itemdesc.setSelection(text.length());
        }
        AppCompatTextView tv_cancel = (AppCompatTextView)dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        AppCompatTextView tv_ok = (AppCompatTextView)dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String itemdesc = et_itemdesc.getText().toString();
                datalist.get(adapterPosition).setItemname(itemdesc);
                // Rebinding all rows pushes the new name into the row's field, and the name
                // watcher then stores it trimmed and notifies the listener.
                notifyDataSetChanged();
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation before removing the row; setCancelable(false) stops back presses and
     * outside touches from closing the dialog, so only the two buttons close it.
     */
    private void DeleteAlert(final int deletepos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);

        TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvtitle.setText("Delete");
        TextView tvmsg = (TextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");

        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btndelete = (Button) dialog.findViewById(R.id.btndelete);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(int) shifts later items down by one, and notifyDataSetChanged rebinds all
                // rows so their "Item n" headers and row colors are renumbered.
                datalist.remove(deletepos);
                notifyDataSetChanged();
                listener.onItemClick(datalist);
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Appends the item to the end and rebinds all rows; the listener is not called directly here,
     * unlike the other edits.
     */
    public void AddNewItem(AddInvoiceItem itemData) {
        datalist.add(itemData);
        notifyDataSetChanged();
    }

    /**
     * Lets the owner request a fresh callback with the current list without changing anything.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    /**
     * Fires the listener as a side effect, then returns the adapter's own list rather than a copy.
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
     * Holds the row's views and the three current watchers, which bind swaps out so that each
     * field keeps only the watcher for the row it now shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_header_item, tv_header_rate, tv_header_qty, tv_op_type, tv_item_total, tv_header_optype, tv_header_gst;
        AppCompatEditText et_rate, et_total_qty, et_item_name;
        AppCompatImageView img_delete_item, img_edit;
        View mainview;
        TextWatcher nameWatcher, rateWatcher, qtyWatcher;


        ViewHolder(View itemview) {
            super(itemview);

            mainview = itemview;

            tv_header_item = (AppCompatTextView) itemView.findViewById(R.id.tv_header_item);
            tv_header_rate = (AppCompatTextView) itemView.findViewById(R.id.tv_header_rate);
            tv_header_qty = (AppCompatTextView) itemView.findViewById(R.id.tv_header_qty);

            et_item_name = (AppCompatEditText) itemView.findViewById(R.id.et_item_name);
            et_rate = (AppCompatEditText) itemView.findViewById(R.id.et_rate);
            et_total_qty = (AppCompatEditText) itemView.findViewById(R.id.et_total_qty);

            tv_op_type = (AppCompatTextView) itemView.findViewById(R.id.tv_op_type);
            tv_item_total = (AppCompatTextView) itemView.findViewById(R.id.tv_item_total);
            img_delete_item = (AppCompatImageView) itemView.findViewById(R.id.img_delete_item);
            tv_header_optype = (AppCompatTextView) itemView.findViewById(R.id.tv_header_optype);
            tv_header_gst = (AppCompatTextView) itemView.findViewById(R.id.tv_header_gst);

            img_edit = (AppCompatImageView) itemView.findViewById(R.id.img_edit);


        }
    }

    /**
     * Offers "+" or "-" in a list dialog: picking index 0 sets "+" and index 1 sets "-". The
     * choice is stored on the item, written straight into the given view without a rebind, and
     * reported to the listener.
     */
    private void getOPTYPE(final AppCompatTextView tv_op_type,final int adapterPosition) {
        final List<String> itemlist = new ArrayList<String>();
        itemlist.add("+");
        itemlist.add("-");

        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);

        TextView tv_title = (TextView) optypedialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list = (ListView) optypedialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(mContext, itemlist);
        lv_list.setAdapter(adapter);


        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                datalist.get(adapterPosition).setOptype(itemlist.get(i).toString());
                tv_op_type.setText(itemlist.get(i).toString());
                optypedialog.dismiss();
                listener.onItemClick(datalist);
            }
        });

        Button btncancel = (Button) optypedialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optypedialog.dismiss();
            }
        });

        optypedialog.show();
    }

    // Appends a red "*" after the given label to mark the field as required
    private void sethinttext_sign(AppCompatTextView itemView, String Addstr) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        ssBuilder.append(Addstr);

        // mstart is the label length, so for "Rate " (5 chars) the span covers index 5 to 6, only
        // the star; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        int mstart = ssBuilder.length();
        ssBuilder.append("*");
        int mend = ssBuilder.length();
        ssBuilder.setSpan(new ForegroundColorSpan(Color.RED),
                mstart,
                mend,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemView.setText(ssBuilder);
    }

}
