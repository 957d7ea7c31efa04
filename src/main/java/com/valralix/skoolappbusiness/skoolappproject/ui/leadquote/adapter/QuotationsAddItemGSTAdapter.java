/*
 * Backs a RecyclerView of editable quotation line items, one row per AddInvoiceItem in a list
 * shared with the caller. Each bind fills a row from its item and attaches text watchers to the
 * name, rate, quantity and GST fields. The watchers write edits back into the item, recompute the
 * base amount, GST amount and item total, and show them in the row. After edits, confirmed
 * deletions and operation-type picks from a pop-up list, the whole list is handed to the listener.
 * Rows are numbered and striped by position, and the delete icon is hidden while only one row
 * exists.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.interfaceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter whose rows edit the items in place and report the full list to a GST listener after each
 * change.
 */
public class QuotationsAddItemGSTAdapter extends RecyclerView.Adapter<QuotationsAddItemGSTAdapter.ViewHolder> {
    /**
     * The caller's list reference, not a copy, so every setter call and removal below also changes
     * the caller's list.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Receives the whole item list after each edit, deletion or op-type pick; the adapter never
     * passes a single item.
     */
    interfaceGstListener listener;

    /**
     * Inflates one line-item row; all per-item wiring happens in onBindViewHolder.
     */
    @Override
    public QuotationsAddItemGSTAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quotationiemitemgst, parent, false);

        return new QuotationsAddItemGSTAdapter.ViewHolder(view);
    }

    /**
     * Binds one row. The watchers are attached before the fields are filled, so the setText calls
     * further down run them too. Each such call writes its value back into the item, recomputes
     * the totals and calls the listener once per filled field.
     */
    @Override
    public void onBindViewHolder(final QuotationsAddItemGSTAdapter.ViewHolder holder, final int position) {
        // With a single row the icon is made invisible rather than gone, which keeps the row
        // layout unchanged while still blocking deletion of the last item.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }
        // Stripes rows by position: even positions (0, 2, …) get c_firstrow and odd positions get
        // c_secondrow.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }


        // Holders are recycled, so the watcher from a previous bind is removed first. Otherwise
        // every rebind would stack another watcher, and one keystroke would run the update and
        // listener call once per stacked watcher.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The name is trimmed before storing, so text made only of spaces is saved as an
                // empty name.
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    String name = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(name);
                }
                // Name edits do not touch totals; the list is still reported so the listener sees
                // the new name.
                listener.onItemClick(datalist);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.et_item_name.addTextChangedListener(holder.nameWatcher);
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
                // An empty rate field stores 0.0, and text that cannot be parsed, such as "12.3.4"
                // or a lone ".", also falls back to 0.0 through the catch below.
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

                // Base amount is rate times quantity, taken from the item rather than the field.
                // For example, rate 250.0 and qty 4 give 1000.0, shown as "1000.00".
                double itemtotal = datalist.get(holder.getAdapterPosition()).getRate() * datalist.get(holder.getAdapterPosition()).getQty();
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                String finalamnt = String.format("%.2f", itemtotal);
                holder.tv_qty_total.setText(finalamnt);

                // GST is a percentage of the base amount. With base 1000.0 and GST 18.0 the GST
                // amount is 180.00 and the stored and shown item total becomes 1180.00,
                // overwriting the base value set just above.
                double gstIndex = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (gstIndex > 0.0) {
                    //Add GST

                    Double gst = (itemtotal * gstIndex) / 100;
                    String finalgstamnt = String.format("%.2f", gst);
                    holder.tv_total_gst.setText(finalgstamnt);

                    gst = itemtotal + gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(gst);
                    finalamnt = String.format("%.2f", gst);
                    holder.tv_item_total.setText(finalamnt);
                } else {
                    // A GST of zero or below counts as none, and the item total equals the base
                    // amount.
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                    finalamnt = String.format("%.2f", itemtotal);
                    holder.tv_item_total.setText(finalamnt);
                }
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
                // Quantity must be a whole number. Empty text or text Integer.parseInt rejects,
                // such as "2.5", is stored as 0, which zeroes the base amount and item total.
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
                // Same recalculation as the rate watcher, so a rate edit and a quantity edit both
                // leave the item total equal to rate times qty plus GST.
                double itemtotal = datalist.get(holder.getAdapterPosition()).getRate() * datalist.get(holder.getAdapterPosition()).getQty();
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                String finalamnt = String.format("%.2f", itemtotal);
                holder.tv_qty_total.setText(finalamnt);

                double gstIndex = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (gstIndex > 0.0) {
                    //Add GST
                    Double gst = (itemtotal * gstIndex) / 100;
                    String finalgstamnt = String.format("%.2f", gst);
                    holder.tv_total_gst.setText(finalgstamnt);

                    gst = itemtotal + gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(gst);
                    finalamnt = String.format("%.2f", gst);
                    holder.tv_item_total.setText(finalamnt);
                } else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                    finalamnt = String.format("%.2f", itemtotal);
                    holder.tv_item_total.setText(finalamnt);
                }
                listener.onItemClick(datalist);
            }
        };
        holder.et_total_qty.addTextChangedListener(holder.qtyWatcher);

        holder.et_total_gst.removeTextChangedListener(holder.gstWatcher);
        holder.gstWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty or unparsable GST field stores 0.0, which routes the recalculation
                // below into the no-GST branch.
                if (holder.et_total_gst.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemgst(0.0);
                } else {
                    double gst;
                    try {
                        gst = Double.parseDouble(holder.et_total_gst.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        gst = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setItemgst(gst);
                }
                // Recomputes with the newly stored GST percentage. For example, rate 100.0, qty 2
                // and GST 5.0 give base 200.00, GST 10.00 and total 210.00.
                double itemtotal = datalist.get(holder.getAdapterPosition()).getRate() * datalist.get(holder.getAdapterPosition()).getQty();
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                String finalamnt = String.format("%.2f", itemtotal);
                holder.tv_qty_total.setText(finalamnt);

                double gstIndex = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (gstIndex > 0.0) {
                    //Add GST
                    Double gst = (itemtotal * gstIndex) / 100;
                    String finalgstamnt = String.format("%.2f", gst);
                    holder.tv_total_gst.setText(finalgstamnt);
                    gst = itemtotal + gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(gst);
                    finalamnt = String.format("%.2f", gst);
                    holder.tv_item_total.setText(finalamnt);
                } else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                    finalamnt = String.format("%.2f", itemtotal);
                    holder.tv_item_total.setText(finalamnt);
                }

                listener.onItemClick(datalist);
            }
        };
        holder.et_total_gst.addTextChangedListener(holder.gstWatcher);

        // Rows are numbered from 1 by position, so they renumber after a deletion once
        // notifyDataSetChanged rebinds them.
        String itemname = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(itemname);

        // Filling the name field runs the name watcher, which stores the trimmed text back into
        // the item.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }
        // A nonzero rate is shown through Java's default double-to-string conversion, so 250
        // appears as "250.0".
        double initialrate = datalist.get(holder.getAdapterPosition()).getRate();
        if (initialrate == 0) {
            holder.et_rate.setText("0.0");
        } else {
            holder.et_rate.setText(initialrate + "");
        }
        // A nonzero GST is formatted with Locale.US so the decimal separator is always '.', which
        // Double.parseDouble in the GST watcher can read back, e.g. 18 is shown as "18.00".
        double initialgst = datalist.get(holder.getAdapterPosition()).getItemgst();
        if (initialgst == 0) {
            holder.et_total_gst.setText("0.0");
        } else {
            holder.et_total_gst.setText(String.format(Locale.US, "%.2f", initialgst));
        }
        int qty = datalist.get(holder.getAdapterPosition()).getQty();
        if (qty == 0) {
            holder.et_total_qty.setText("0");
        } else {
            holder.et_total_qty.setText(qty + "");
        }

        // Recomputes the row totals from the values read at bind time, so the row shows consistent
        // amounts even where a field's text was already equal to the stored value.
        Double itemTotal = initialrate * qty;
        String finalamnt = String.format("%.2f", itemTotal);
        holder.tv_qty_total.setText(finalamnt);

        // Same rule as in the watchers: a positive GST adds (base × GST) / 100 to the base, and
        // otherwise the base is the item total.
        if (initialgst > 0.0) {
            Double gst = (itemTotal * initialgst) / 100;
            String finalgstamnt = String.format("%.2f", gst);
            holder.tv_total_gst.setText(finalgstamnt);

            gst = itemTotal + gst;
            datalist.get(holder.getAdapterPosition()).setItemtotal(gst);
            finalamnt = String.format("%.2f", gst);
            holder.tv_item_total.setText(finalamnt);
        } else {
            holder.tv_total_gst.setText("0.0");
            datalist.get(holder.getAdapterPosition()).setItemtotal(itemTotal);
            finalamnt = String.format("%.2f", itemTotal);
            holder.tv_item_total.setText(finalamnt);
        }
        // The operation type is shown as stored and is changed only through the pick list opened
        // on tap.
        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());
        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not bind time, so it still points at the right
                // item after rows above it were removed.
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });

        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion waits for confirmation in a dialog; the position is taken when the icon
                // is tapped.
                DeleteAlert(holder.getAdapterPosition());
            }
        });
        // Replaces the plain "Item n" header set above with the same text followed by a red
        // asterisk. The other headers get the same marker.
        String str = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, str);
        str = "Rate ";
        sethinttext_sign(holder.tv_header_rate, str);
        str = "Qty ";
        sethinttext_sign(holder.tv_header_qty, str);

        str = "Op Type ";
        sethinttext_sign(holder.tv_header_optype, str);

        str = "GST(%) ";
        sethinttext_sign(holder.tv_header_gst, str);

    }

    /**
     * for Delete Alert
     */
    private void DeleteAlert(int deletepos) {

        // Non-cancelable, so the back key or an outside tap does not close it; only Cancel or
        // Delete does.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);

        TextView heading_title = dialog.findViewById(R.id.tv_title);
        heading_title.setText("Delete");

        TextView message = dialog.findViewById(R.id.tvmsg);
        message.setText("Are you sure you want delete this?");

        Button btnCancel = dialog.findViewById(R.id.btncancel);
        Button btnDelete = dialog.findViewById(R.id.btndelete);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the item from the shared list, so the caller's list shrinks too.
                datalist.remove(deletepos);
                // A full refresh, not a single-item removal notice, so every row is rebound.
                // Numbers shift down and the delete icon is hidden again if one row remains.
                notifyDataSetChanged();
                listener.onItemClick(datalist);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Appends to the shared list and rebinds all rows, which also shows the delete icon again once
     * there is more than one item. The listener is not called here.
     */
    public void AddNewItem(AddInvoiceItem itemlist) {
        datalist.add(itemlist);
        notifyDataSetChanged();
    }


    /**
     * Returns the adapter's live list, including all edits and computed item totals.
     */
    public List<AddInvoiceItem> getAllItemData() {
        return datalist;
    }

    /**
     * Sends the current list to the listener without changing it.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    /**
     * Row count follows the shared list, so outside changes to it appear only after a notify call.
     */
    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Keeps references to the context for colors and dialogs, the caller's list and the listener.
     */
    public QuotationsAddItemGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceGstListener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Appends a red "*" after the given label. For example, "Rate " becomes "Rate *" with the span
     * covering only index 5 to 6, and the exclusive flags keep the color from spreading to text
     * added at either edge.
     */
    private void sethinttext_sign(AppCompatTextView tv, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(name);
        int start = builder.length();
        builder.append("*");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    /**
     * Holds the row's views plus the watchers currently attached, which onBindViewHolder needs in
     * order to detach them on the next bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatEditText et_rate, et_total_qty, et_item_name, et_total_gst;
        AppCompatTextView tv_header_item, tv_header_rate, tv_header_qty, tv_header_optype, tv_header_gst;
        AppCompatTextView tv_qty_total, tv_op_type, tv_item_total, tv_total_gst;
        LinearLayout ll_data;
        AppCompatImageView img_delete_item;
        View mainview;
        /**
         * Null until the first bind; removeTextChangedListener is called with these before they
         * are replaced.
         */
        TextWatcher nameWatcher, rateWatcher, qtyWatcher, gstWatcher;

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
            tv_qty_total = mainview.findViewById(R.id.tv_qty_total);
            et_total_gst = mainview.findViewById(R.id.et_total_gst);
            tv_total_gst = mainview.findViewById(R.id.tv_total_gst);
            ll_data = mainview.findViewById(R.id.ll_data);
            img_delete_item = mainview.findViewById(R.id.img_delete_item);
            tv_header_optype = mainview.findViewById(R.id.tv_header_optype);
            tv_header_gst = mainview.findViewById(R.id.tv_header_gst);
        }
    }


    /**
     * for Show List
     */
    private void getOPTYPE(AppCompatTextView tv_op_type, final int adapterPosition) {
        // The only operation types offered are "+" and "-".
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");
        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the list closes only through a selection or the close button.
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);

        TextView heading_title = optypedialog.findViewById(R.id.tv_title);
        heading_title.setText("Select");

        ListView lv_list = optypedialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(mContext, itemlist);
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the chosen type into the item at the position captured when the dialog
                // was opened, updates the row's label and then reports the list.
                datalist.get(adapterPosition).setOptype(itemlist.get(i).toString());
                tv_op_type.setText(itemlist.get(i).toString());
                optypedialog.dismiss();
                listener.onItemClick(datalist);
            }
        });

        Button btnCloes = optypedialog.findViewById(R.id.btncancel);
        btnCloes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optypedialog.dismiss();
            }
        });

        optypedialog.show();

    }
}
