/*
 * Shows an editable list of quotation line items in a RecyclerView, one row per AddInvoiceItem,
 * and keeps each row's rate × quantity subtotal, GST amount and final total in step with what the
 * user types. onBindViewHolder fills a row from the model and attaches one TextWatcher per input
 * field. Each watcher writes the parsed value back into the shared list, recomputes the row and
 * passes the whole list to the interfaceGstListener. Dialogs opened from the row edit the item
 * name, pick the operation type or delete the row, and each one works on the same list the caller
 * passed in.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.interfaceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;
import com.valralix.earstudio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuotationsAddItemGSTAdapter extends RecyclerView.Adapter<QuotationsAddItemGSTAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference rather than copied; every edit, add and delete in this
     * adapter changes it in place.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;

    /**
     * Gets the whole list through onItemClick after each field edit, op-type pick or delete, so
     * the owner can recompute totals across all rows.
     */
    interfaceGstListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one item row without attaching it to the parent yet, which RecyclerView
        // requires.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemitemgst, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The delete icon is hidden while only one item is left, so the list can't be emptied from
        // the row UI; INVISIBLE keeps its space in the layout, so the row doesn't shift.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }
        // Rows alternate background by position: positions 0, 2, 4… use c_firstrow and positions
        // 1, 3, 5… use c_secondrow.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }
        // A recycled holder still carries the watcher from its earlier bind; removing it first
        // leaves at most one watcher per field, so an edit updates only the item now shown, and
        // only once.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_item_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank or all-space name is stored as ""; anything else is stored trimmed, so "
                // Pipe  " becomes "Pipe".
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    String amount = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(amount);
                }
                listener.onItemClick(datalist);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Rate, quantity and GST watchers each run the same recompute in afterTextChanged, so a
        // change to any one input refreshes all three derived views of the row.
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
                // An empty field or unparsable text such as "12a" gives a rate of 0.0 instead of
                // an exception.
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setRate(0.0);
                } else {
                    double amount;
                    try {
                        amount = Double.parseDouble(holder.et_rate.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        amount = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setRate(amount);
                }
                // Reads rate and quantity back from the model rather than from the views, so the
                // total uses the value just stored plus the other field's last stored value.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                // Worked example: rate 250.0 and qty 4 give a subtotal of 1000.0, shown as
                // "1000.00".
                Double rateqty = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(rateqty);
                String rateqtystr = String.format("%.2f", rateqty);
                holder.tv_qty_total.setText(rateqtystr);
                // GST is a percentage of the subtotal: 18 on a 1000.0 subtotal gives 180.0 tax and
                // a final total of 1180.0, which replaces the subtotal stored just above.
                double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (itemgst > 0) {
                    Double gst = (rateqty * itemgst) / 100;
                    String gststr = String.format("%.2f", gst);
                    holder.tv_total_gst.setText(gststr);
                    Double finalcost = rateqty + gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(finalcost);
                    String finalstr = String.format("%.2f", finalcost);
                    holder.tv_item_total.setText(finalstr);
                } else {
                    // A GST of zero or below counts as no tax, so the item total equals the
                    // subtotal.
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(rateqty);
                    String finalstr = String.format("%.2f", rateqty);
                    holder.tv_item_total.setText(finalstr);
                }
                // Fires on every keystroke that changes the rate, not only when editing ends.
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
                // Quantity is parsed as an int, so text like "1.5", or a number beyond int range,
                // falls back to 0, as does a blank field.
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
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double rateqty = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(rateqty);
                String rateqtystr = String.format("%.2f", rateqty);
                holder.tv_qty_total.setText(rateqtystr);
                double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (itemgst > 0) {
                    Double gst = (rateqty * itemgst) / 100;
                    String gststr = String.format("%.2f", gst);
                    holder.tv_total_gst.setText(gststr);
                    Double finalcost = rateqty + gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(finalcost);
                    String finalstr = String.format("%.2f", finalcost);
                    holder.tv_item_total.setText(finalstr);
                } else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(rateqty);
                    String finalstr = String.format("%.2f", rateqty);
                    holder.tv_item_total.setText(finalstr);
                }
                listener.onItemClick(datalist);
            }
        });
        // The GST field holds the percentage the user enters; the computed tax amount goes to
        // tv_total_gst, not back into this field.
        holder.et_total_gst.removeTextChangedListener(holder.gstWatcher);
        holder.et_total_gst.addTextChangedListener(holder.gstWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.et_total_gst.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemgst(0.0);
                } else {
                    double gst;
                    try {
                        // Double.parseDouble reads only a dot as the decimal mark; a comma-decimal
                        // entry such as "18,5" falls back to 0.0.
                        gst = Double.parseDouble(holder.et_total_gst.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        gst = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setItemgst(gst);
                }
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double rateqty = rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(rateqty);
                String rateqtystr = String.format("%.2f", rateqty);
                holder.tv_qty_total.setText(rateqtystr);
                double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (itemgst > 0) {
                    Double gst = (rateqty * itemgst) / 100;
                    String gststr = String.format("%.2f", gst);
                    holder.tv_total_gst.setText(gststr);
                    Double finalcost = rateqty + gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(finalcost);
                    String finalstr = String.format("%.2f", finalcost);
                    holder.tv_item_total.setText(finalstr);
                } else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(rateqty);
                    String finalstr = String.format("%.2f", rateqty);
                    holder.tv_item_total.setText(finalstr);
                }
                listener.onItemClick(datalist);
            }
        });
        // The row header is numbered from 1 ("Item 1" at position 0); sethinttext_sign further
        // down replaces this text with the same label plus a red asterisk.
        String itemname = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(itemname);
        // The watchers are attached before these setText calls, so filling the fields here also
        // fires them: the model gets the trimmed values written back and the listener is called
        // during binding.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }
        // A zero rate is shown as "0.0"; other rates use Double's own string form, so 250 shows as
        // "250.0".
        double itemrate = datalist.get(holder.getAdapterPosition()).getRate();
        if (itemrate == 0) {
            holder.et_rate.setText("0.0");
        } else {
            holder.et_rate.setText("" + itemrate);
        }
        double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
        if (itemgst == 0) {
            holder.et_total_gst.setText("0.0");
        } else {
            // Locale.US keeps a dot as the decimal mark, so the GST watcher fired by this setText
            // can parse the text back; 12.5 becomes "12.50".
            String itemgststr = String.format(Locale.US, "%.2f", itemgst);
            holder.et_total_gst.setText(itemgststr);
        }
        // Quantity 0 is shown as "0" rather than left blank, so the rate and GST fields still
        // parse to a full calculation.
        int itemqty = datalist.get(holder.getAdapterPosition()).getQty();

        if (itemqty == 0) {
            holder.et_total_qty.setText("0");
        } else {
            holder.et_total_qty.setText("" + itemqty);
        }
        // Uses the same formula as the watchers, so a freshly bound row matches what live editing
        // would show.
        Double rateqty = itemrate * itemqty;
        String rateqtystr = String.format("%.2f", rateqty);
        holder.tv_qty_total.setText(rateqtystr);
        if (itemgst > 0) {
            Double gst = (rateqty * itemgst) / 100;
            String gststr = String.format("%.2f", gst);
            holder.tv_total_gst.setText(gststr);
            Double finalcost = rateqty + gst;
            datalist.get(holder.getAdapterPosition()).setItemtotal(finalcost);
            String finalstr = String.format("%.2f", finalcost);
            holder.tv_item_total.setText(finalstr);
        } else {
            holder.tv_total_gst.setText("0.0");
            datalist.get(holder.getAdapterPosition()).setItemtotal(rateqty);
            String finalstr = String.format("%.2f", rateqty);
            holder.tv_item_total.setText(finalstr);
        }
        // Shows the stored operation type; picking a new one in getOPTYPE updates this view
        // directly without a rebind.
        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());

        // The position is read at click time rather than captured at bind time, so it is still
        // right after items above this one are removed.
        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });


        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAlert(holder.getAdapterPosition());
            }
        });

        // The trailing space puts the required-field asterisk one space after each label, e.g.
        // "Rate *".
        String item_text = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, item_text);
        sethinttext_sign(holder.tv_header_rate, "Rate ");
        sethinttext_sign(holder.tv_header_qty, "Qty ");
        sethinttext_sign(holder.tv_header_optype, "Op Type ");
        sethinttext_sign(holder.tv_header_gst, "GST(%) ");
        // The edit icon opens a larger text dialog for the item name, a second way to change what
        // et_item_name edits inline.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_ItemDesc(holder.getAdapterPosition());
            }
        });

    }

    /**
     * Opens a modal dialog preloaded with the item's name; OK saves the typed text into the model
     * at adapterPosition and rebinds every row, Cancel leaves the model unchanged.
     */
    private void show_ItemDesc(int adapterPosition) {
        String item_name = datalist.get(adapterPosition).getItemname();
        Dialog dialog_item_desc = new Dialog(mContext);

        // Both branches set the same transparent window background, so the dialog's own layout
        // supplies the visible shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog_item_desc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog_item_desc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The window feature must be requested before setContentView, because the dialog decor is
        // built when content is first set.
        dialog_item_desc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps are ignored and only the two buttons
        // close it.
        dialog_item_desc.setCancelable(false);
        dialog_item_desc.setContentView(R.layout.alert_itemdetails);
        final AppCompatEditText et_itemdesc = (AppCompatEditText) dialog_item_desc.findViewById(R.id.et_itemdesc);

        et_itemdesc.setText(item_name);
        if (item_name.toString().trim().equalsIgnoreCase("")) {

            et_itemdesc.setSelection(item_name.length());
        }

        AppCompatTextView tv_cancel = (AppCompatTextView) dialog_item_desc.findViewById(R.id.tv_cancel);

        AppCompatTextView tv_ok = (AppCompatTextView) dialog_item_desc.findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_item_desc.cancel();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored untrimmed here; the rebind that follows puts the trimmed text into
                // et_item_name, and its watcher then writes the trimmed value back.
                String item_desc = et_itemdesc.getText().toString();
                datalist.get(adapterPosition).setItemname(item_desc);
                // A full rebind also calls the listener through the name watcher, so this dialog
                // needs no direct onItemClick call.
                notifyDataSetChanged();
                dialog_item_desc.cancel();
            }
        });


        dialog_item_desc.show();
    }

    /**
     * Shows a confirm dialog; deleting removes the item at deletepos, renumbers the row headers
     * through a full rebind and reports the shorter list to the listener.
     */
    private void DeleteAlert(final int deletepos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("Delete");
        ((TextView) dialog.findViewById(R.id.tvmsg)).setText("Are you sure you want delete this?");
        Button btndelete = (Button) dialog.findViewById(R.id.btndelete);
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing by index shifts every later item down by one; the full refresh after it
                // rebinds rows so headers and delete-icon visibility match the new count.
                datalist.remove(deletepos);
                notifyDataSetChanged();
                listener.onItemClick(datalist);
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Appends to the shared list and rebinds; the listener is not called here, so the owner must
     * update its own totals or call getReferesgData.
     */
    public void AddNewItem(AddInvoiceItem item) {
        datalist.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list held by the adapter, including every edit made so far.
     */
    public List<AddInvoiceItem> getAllItemData() {
        return datalist;
    }

    /**
     * Pushes the current list to the listener on demand, e.g. after AddNewItem, which doesn't
     * notify it.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * The list must be non-null and each item's name non-null, since binding calls
     * getItemname().equalsIgnoreCase on it.
     */
    public QuotationsAddItemGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceGstListener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Caches the row's views once per inflated row so binding avoids repeated findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mainview;
        AppCompatTextView tv_header_item, tv_header_rate, tv_header_qty,tv_header_optype,tv_header_gst;
        AppCompatEditText et_item_name, et_rate, et_total_qty,et_total_gst;
        AppCompatTextView tv_op_type, tv_item_total, tv_qty_total,tv_total_gst;
        LinearLayout ll_data;
        AppCompatImageView img_delete_item,img_edit;
        /**
         * Each holds the watcher attached to its field by the last bind, so the next bind can
         * remove exactly that instance before adding a new one.
         */
        TextWatcher nameWatcher, rateWatcher, qtyWatcher, gstWatcher;

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mainview = itemLayoutView;
            tv_header_item = (AppCompatTextView) mainview.findViewById(R.id.tv_header_item);
            tv_header_rate = (AppCompatTextView) mainview.findViewById(R.id.tv_header_rate);
            tv_header_qty = (AppCompatTextView) mainview.findViewById(R.id.tv_header_qty);
            et_item_name = (AppCompatEditText) mainview.findViewById(R.id.et_item_name);
            et_rate = (AppCompatEditText) mainview.findViewById(R.id.et_rate);
            et_total_qty = (AppCompatEditText) mainview.findViewById(R.id.et_total_qty);
            tv_op_type = (AppCompatTextView) mainview.findViewById(R.id.tv_op_type);
            tv_item_total = (AppCompatTextView) mainview.findViewById(R.id.tv_item_total);
            tv_qty_total = (AppCompatTextView) mainview.findViewById(R.id.tv_qty_total);
            et_total_gst = (AppCompatEditText) mainview.findViewById(R.id.et_total_gst);
            tv_total_gst = (AppCompatTextView) mainview.findViewById(R.id.tv_total_gst);
            ll_data = (LinearLayout) mainview.findViewById(R.id.ll_data);
            img_delete_item = (AppCompatImageView) mainview.findViewById(R.id.img_delete_item);
            tv_header_optype = (AppCompatTextView) mainview.findViewById(R.id.tv_header_optype);
            tv_header_gst = (AppCompatTextView) mainview.findViewById(R.id.tv_header_gst);
            img_edit = (AppCompatImageView) mainview.findViewById(R.id.img_edit);
        }
    }

    // Appends a red "*" to mark the field as required
    private void sethinttext_sign(AppCompatTextView textview, String value) {
        // Builds the label text, then colours only the final "*" character red; with "Qty " the
        // span covers index 4 to 5.
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(value);
        final int start = sb.length();
        sb.append("*");
        final int end = sb.length();
        sb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(sb);
    }

    /**
     * Opens a list dialog with the two operation types "+" and "-"; a tap stores the choice on the
     * item at adapterPosition, updates the given text view and notifies the listener.
     */
    private void getOPTYPE(final AppCompatTextView tv_op_type, final int adapterPosition) {
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");
        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);
        ((TextView) optypedialog.findViewById(R.id.tv_title)).setText("Select");
        ListView listView = (ListView) optypedialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(mContext, itemlist);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped index i maps straight into itemlist, so index 0 stores "+" and index
                // 1 stores "-".
                datalist.get(adapterPosition).setOptype(itemlist.get(i).toString());
                tv_op_type.setText(itemlist.get(i).toString());
                optypedialog.dismiss();
                // Called after dismiss, so the owner sees the list with the new op type already
                // stored.
                listener.onItemClick(datalist);
            }
        });
        // Cancel only closes the dialog, leaving the item's op type unchanged.
        Button btn_cancel = (Button) optypedialog.findViewById(R.id.btncancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optypedialog.dismiss();
            }
        });

        optypedialog.show();
    }

}
