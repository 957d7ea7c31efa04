/*
 * A RecyclerView adapter lets the user edit a list of invoice line items, each with a GST
 * percentage. Each row's name, rate, quantity and GST fields write parsed values back into the
 * shared AddInvoiceItem list through text watchers. After each change the row recomputes its
 * subtotal (rate × qty), GST amount and GST-inclusive total, shows them, and hands the whole list
 * to the listener. Dialogs let the user edit the item description, pick an op type of "+" or "-",
 * or confirm deletion; each one changes the same list and then notifies the adapter or the
 * listener. The list is stored by reference, so the caller's list sees every edit.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.interfaceInvoiceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;
import com.valralix.earstudio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row positions index straight into datalist, so the list must not be changed elsewhere without
 * notifying this adapter.
 */
public class InvoiceAddItemGSTAdapter extends RecyclerView.Adapter<InvoiceAddItemGSTAdapter.ViewHolder> {
    /**
     * The caller's list, not a copy; every watcher and dialog reads and writes items in it by
     * adapter position.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Receives the full item list after each edit, delete or op-type choice, so it can recompute
     * invoice-level totals.
     */
    interfaceInvoiceGstListener listener;


    /**
     * Holds the row's views plus the four watchers last attached to them, so a recycled row can
     * detach its old watchers before new ones are added.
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
        AppCompatTextView tv_qty_total;
        AppCompatEditText et_total_gst;
        AppCompatTextView tv_total_gst;
        LinearLayout ll_data;
        AppCompatImageView img_delete_item;
        AppCompatTextView tv_header_optype;
        AppCompatTextView tv_header_gst;
        AppCompatImageView img_edit;
        /**
         * Kept per holder because removeTextChangedListener needs the exact instance; without them
         * a recycled row would keep old watchers that write into whatever position it now shows.
         */
        TextWatcher nameWatcher, rateWatcher, qtyWatcher, gstWatcher;


        ViewHolder(View v) {
            super(v);
            mainview = v;
            tv_header_item = (AppCompatTextView) v.findViewById(R.id.tv_header_item);
            tv_header_rate = (AppCompatTextView) v.findViewById(R.id.tv_header_rate);
            tv_header_qty = (AppCompatTextView) v.findViewById(R.id.tv_header_qty);
            et_item_name = (AppCompatEditText) v.findViewById(R.id.et_item_name);
            et_rate = (AppCompatEditText) v.findViewById(R.id.et_rate);
            et_total_qty = (AppCompatEditText) v.findViewById(R.id.et_total_qty);
            tv_op_type = (AppCompatTextView) v.findViewById(R.id.tv_op_type);

            tv_item_total = (AppCompatTextView) v.findViewById(R.id.tv_item_total);
            tv_qty_total = (AppCompatTextView) v.findViewById(R.id.tv_qty_total);
            et_total_gst = (AppCompatEditText) v.findViewById(R.id.et_total_gst);
            tv_total_gst = (AppCompatTextView) v.findViewById(R.id.tv_total_gst);

            ll_data = (LinearLayout) v.findViewById(R.id.ll_data);
            img_delete_item = (AppCompatImageView) v.findViewById(R.id.img_delete_item);

            tv_header_optype = (AppCompatTextView) v.findViewById(R.id.tv_header_optype);
            tv_header_gst = (AppCompatTextView) v.findViewById(R.id.tv_header_gst);
            img_edit = (AppCompatImageView) v.findViewById(R.id.img_edit);


        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View mainview = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemitemgst, parent, false);
        return new ViewHolder(mainview);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // With a single item the delete icon is hidden but still takes its space. Visibility is
        // recomputed on every bind, so after a delete that leaves one item, notifyDataSetChanged
        // hides it again.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);

        }
        else {
            holder.img_delete_item.setVisibility(View.VISIBLE);

        }
        // Rows alternate colours by position parity: positions 0, 2, 4 get c_firstrow and 1, 3, 5
        // get c_secondrow.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }


        // The watchers are attached before the setText calls further down, so binding a row fires
        // them. They then write the shown values back into the item and call the listener during
        // the bind as well.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_item_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input is stored as an empty name; any other input is stored
                // trimmed.
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")){
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                }
                else {
                    String qty = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(qty);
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

            // Rate is parsed as a double. Blank input and unparseable text such as "1.2.3" both
            // store 0.0, so totals never fail on bad input.
            @Override
            public void afterTextChanged(Editable s) {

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
                // Totals are always rebuilt from the stored rate and qty, not from the text of the
                // other field. Example: rate 250, qty 4, GST 18 gives a subtotal of 1000.00, GST
                // of 180.00 and an item total of 1180.00.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                double itemtotal = rate * qty;
                Double d = itemtotal;
                // Item total is first set to the plain subtotal and is replaced below by the
                // GST-inclusive amount when GST is positive.
                datalist.get(holder.getAdapterPosition()).setItemtotal(d);
                // The format has no Locale argument, so the device's default locale decides the
                // decimal separator of this label.
                String qtytotal = String.format("%.2f",d);
                holder.tv_qty_total.setText(qtytotal);

                double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
                // Zero or negative GST counts as no GST: the GST label shows "0.0" and the item
                // total equals the subtotal.
                if (itemgst>0){
                    Double totalgst = ((d * itemgst) / 100);
                    String totalgst_  = String.format("%.2f",totalgst);
                    holder.tv_total_gst.setText(totalgst_);

                    Double itemtotalamt = (d+totalgst);
                    datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotalamt);
                    String itemamt = String.format("%.2f",itemtotalamt);
                    holder.tv_item_total.setText(itemamt);


                }
                else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(d);
                    String itemamt = String.format("%.2f",itemtotal);
                    holder.tv_item_total.setText(itemamt);
                }

                // Called after the item total is final, so the listener sees the GST-inclusive
                // value.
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
                // Quantity is parsed with Integer.parseInt, so a decimal such as "2.5" fails and
                // stores 0, as does blank input.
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
                // The same recompute as the rate watcher, now using the new quantity with the
                // stored rate and GST.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                double itemtotal = rate * qty;
                Double d = itemtotal;
                datalist.get(holder.getAdapterPosition()).setItemtotal(d);
                String qtytotal = String.format("%.2f",d);
                holder.tv_qty_total.setText(qtytotal);
                double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (itemgst>0){
                    Double totalgst = ((d * itemgst) / 100);
                    String totalgst_  = String.format("%.2f",totalgst);
                    holder.tv_total_gst.setText(totalgst_);

                    Double itemtotalamt = (d+totalgst);
                    datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotalamt);
                    String itemamt = String.format("%.2f",itemtotalamt);
                    holder.tv_item_total.setText(itemamt);


                }
                else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(d);
                    String itemamt = String.format("%.2f",itemtotal);
                    holder.tv_item_total.setText(itemamt);
                }
                listener.onItemClick(datalist);
            }
        });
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
                // GST is a percentage. Blank or unparseable input stores 0.0, which the branch
                // below treats as no tax.
                if (holder.et_total_gst.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemgst(0.0);
                } else {
                    double itemgstgst;
                    try {
                        itemgstgst = Double.parseDouble(holder.et_total_gst.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        itemgstgst = 0.0;
                    }

                    datalist.get(holder.getAdapterPosition()).setItemgst(itemgstgst);
                }
                // Recomputes with the new GST. Example: subtotal 500 at 5% gives GST 25.00 and an
                // item total of 525.00.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                double itemtotal = rate * qty;
                Double d = itemtotal;
                datalist.get(holder.getAdapterPosition()).setItemtotal(d);
                String qtytotal = String.format("%.2f",d);
                holder.tv_qty_total.setText(qtytotal);
                double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (itemgst>0){
                    Double totalgst = ((d * itemgst) / 100);
                    String totalgst_  = String.format("%.2f",totalgst);
                    holder.tv_total_gst.setText(totalgst_);
                    Double itemtotalamt = (d+totalgst);
                    datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotalamt);
                    String itemamt = String.format("%.2f",itemtotalamt);
                    holder.tv_item_total.setText(itemamt);
                }
                else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(d);
                    String itemamt = String.format("%.2f",itemtotal);
                    holder.tv_item_total.setText(itemamt);
                }
                listener.onItemClick(datalist);
            }
        });


        String headeritem = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(headeritem);


        // getItemname must not return null here, because equalsIgnoreCase is called on it
        // directly.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");

        } else {
            String itemname = datalist.get(holder.getAdapterPosition()).getItemname().toString().trim();
            holder.et_item_name.setText(itemname);
        }

        // A zero rate shows "0.0"; any other rate uses Java's default double text, so 12.5 shows
        // "12.5". Double.parseDouble in the rate watcher reads that form back.
        double rate = datalist.get(holder.getAdapterPosition()).getRate();
        if (rate == 0) {
            holder.et_rate.setText("0.0");
        } else {
            holder.et_rate.setText("" + rate);
        }
        /*-------itemgst set-------*/
        double itemgst = datalist.get(holder.getAdapterPosition()).getItemgst();
        // Non-zero GST is shown with two decimals in Locale.US, so it always uses a '.' that
        // Double.parseDouble accepts; 18 shows "18.00".
        if (itemgst == 0) {
            holder.et_total_gst.setText("0.0");
        } else {
            String itemgst_  = String.format(Locale.US, "%.2f",itemgst);
            holder.et_total_gst.setText(itemgst_);
        }

        // Quantity is an int, so it is shown without a decimal part.
        int qty = datalist.get(holder.getAdapterPosition()).getQty();
        if (qty == 0) {
            holder.et_total_qty.setText("0");
        } else {
            holder.et_total_qty.setText("" + qty);
        }

        // Binding recomputes the totals from the model rather than trusting a stored item total,
        // and writes the result back so the list stays consistent with what is displayed.
        double itemtotal = rate * qty;
        Double d = itemtotal;
        String qtytotal = String.format("%.2f",d);
        holder.tv_qty_total.setText(qtytotal);
        if (itemgst>0){
            // gst and totalgst hold the same value: the subtotal times the percentage over 100.
            Double gst = (itemtotal *itemgst)/100;

            Double totalgst = (itemtotal * itemgst) / 100;
            String totalgst_  = String.format("%.2f",totalgst);
            holder.tv_total_gst.setText(totalgst_);

            Double itemtotalamt = (d+gst);
            datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotalamt);

            String itemamt = String.format("%.2f",itemtotalamt);
            holder.tv_item_total.setText(itemamt);
        }
        else {
            holder.tv_total_gst.setText("0.0");
            datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
            String itemamt = String.format("%.2f",itemtotal);
            holder.tv_item_total.setText(itemamt);

        }

        // Op type is shown as stored and can only be changed through the chooser dialog.
        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());



        // The position is read when the user taps, not captured at bind time, so it stays correct
        // if rows shift after binding.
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

        // Replaces the plain header set above with one ending in a red asterisk, e.g. "Item 3 *".
        String itemh = "Item "+(holder.getAdapterPosition()+1)+" ";
        sethinttext_sign(holder.tv_header_item,itemh);
        sethinttext_sign(holder.tv_header_rate,"Rate ");
        sethinttext_sign(holder.tv_header_qty,"Qty ");
        sethinttext_sign(holder.tv_header_optype,"Op Type ");
        sethinttext_sign(holder.tv_header_gst,"GST(%) ");

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_ItemDesc(holder.getAdapterPosition());
            }
        });

    }



    /**
     * Opens a modal dialog for editing the item name as a longer description. adapterPosition is
     * captured when the dialog opens and is used again when OK is pressed.
     */
    private void show_ItemDesc(int adapterPosition) {
        String itemdescrip = datalist.get(adapterPosition).getItemname();

        final Dialog subdialog = new Dialog(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            subdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            subdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        subdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed with Back or an outside tap; only Cancel or OK closes it.
        subdialog.setCancelable(false);
        subdialog.setContentView(R.layout.alert_itemdetails);

        final AppCompatEditText et_itemdesc = subdialog.findViewById(R.id.et_itemdesc);
        et_itemdesc.setText(itemdescrip);

        // place the cursor after the existing description
        if (!itemdescrip.toString().trim().equalsIgnoreCase("")){
            et_itemdesc.setSelection(itemdescrip.length());
        }


        AppCompatTextView tv_cancel = (AppCompatTextView) subdialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the item unchanged.
                subdialog.cancel();
            }
        });

        AppCompatTextView tv_ok = (AppCompatTextView) subdialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String itemname = et_itemdesc.getText().toString();
                // Stores the text untrimmed. The rebind that follows sets the trimmed name into
                // the row, and the name watcher then stores that trimmed value.
                datalist.get(adapterPosition).setItemname(itemname);
                // Rebinds every row instead of just this one, so all row watchers fire again and
                // the listener is called during the rebind.
                notifyDataSetChanged();
                subdialog.cancel();

            }
        });
        subdialog.show();
    }



    /**
     * The row count follows the shared list directly, so changes made to it elsewhere show up only
     * after a notify call.
     */
    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Keeps the caller's list and listener as given. Neither is checked for null, and both are
     * used on every bind.
     */
    public InvoiceAddItemGSTAdapter(Context mContext, List<AddInvoiceItem> datalist,  interfaceInvoiceGstListener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }
    /**
     * deletepos is the position captured when the delete icon was tapped. Removal happens only
     * when the user confirms in this non-cancelable dialog.
     */
    private void DeleteAlert(final int deletepos) {
        /*-----------delete item-----------*/

        final Dialog submitdialog = new Dialog(mContext);
        submitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submitdialog.setCancelable(false);
        submitdialog.setContentView(R.layout.showmessage);


        TextView tv_title = (TextView) submitdialog.findViewById(R.id.tv_title);
        tv_title.setText("Delete");

        TextView tvmsg = (TextView) submitdialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");

        Button btncancel = (Button) submitdialog.findViewById(R.id.btncancel);
        Button btndelete = (Button) submitdialog.findViewById(R.id.btndelete);


        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full refresh renumbers the "Item n" headers, re-alternates row colours and
                // updates delete-icon visibility for the rows that remain. The listener then
                // receives the shortened list.
                datalist.remove(deletepos);
                notifyDataSetChanged();
                listener.onItemClick(datalist);
                submitdialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdialog.dismiss();
            }
        });
        submitdialog.show();
    }
    /**
     * Appends to the end of the shared list and rebinds all rows. Binding the new row fires its
     * watchers, which push the updated list to the listener.
     */
    public void AddNewItem(AddInvoiceItem items) {
        datalist.add(items);
        notifyDataSetChanged();

    }

    /**
     * Returns the live list, so changes made through it also change the rows this adapter shows.
     */
    public List<AddInvoiceItem> getAllItemData() {
        return datalist;
    }

    /**
     * Sends the current list to the listener without changing anything, so a caller can trigger a
     * recalculation on demand.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    /**
     * Builds header text that ends in "*". The red span covers only the asterisk: for "Qty " start
     * is 4 and end is 5.
     */
    private void sethinttext_sign(AppCompatTextView textView_, String headeritem) {

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        String text = headeritem;
        String asterisk = "*";

        ssBuilder.append(text);
        int start = ssBuilder.length();

        ssBuilder.append(asterisk);
        int end = ssBuilder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the red colour from spreading to text inserted at either
        // edge of the asterisk.
        ssBuilder.setSpan(
                new ForegroundColorSpan(Color.RED),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_.setText(ssBuilder);


    }

    /**
     * Offers a fixed choice of "+" or "-" for the item's op type in a non-cancelable list dialog.
     */
    private void getOPTYPE(AppCompatTextView tv_op_type, final int adapterPosition) {
        final List<String> itemlist  =new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");



        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);


        TextView tv_title = (TextView) optypedialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list = (ListView) optypedialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(mContext, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is saved to the model by the captured position. The row's text view
                // is updated directly instead of rebinding, so the row's watchers do not fire.
                datalist.get(adapterPosition).setOptype(itemlist.get(position).toString());
                tv_op_type.setText(itemlist.get(position).toString());
                optypedialog.dismiss();
                // The listener is notified after the dialog closes so invoice totals can reflect
                // the new sign.
                listener.onItemClick(datalist);
            }
        });

        Button btncancel = (Button) optypedialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the stored op type unchanged.
                optypedialog.dismiss();
            }
        });

        optypedialog.show();
    }



}
