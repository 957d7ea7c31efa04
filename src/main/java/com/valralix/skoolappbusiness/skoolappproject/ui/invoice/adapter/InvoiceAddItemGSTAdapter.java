/*
 * Binds an editable list of invoice line items (name, rate, quantity, GST percentage and operation
 * type) to RecyclerView rows. Each edit is written straight into the AddInvoiceItem list. The
 * row's subtotal, tax and total are then recomputed and shown, and the whole list is handed to the
 * listener so the screen can react to the new values. Rows are deleted after a confirmation
 * dialog, and the operation type is picked from a small dialog list. The list given to the
 * constructor is the one that gets edited, so the caller and the adapter share its state.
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

import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.interfaceInvoiceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InvoiceAddItemGSTAdapter extends RecyclerView.Adapter<InvoiceAddItemGSTAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; every watcher, the delete dialog and the op-type
     * dialog mutate it in place.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Receives the complete list after any change to a row, so the host can recompute invoice-wide
     * figures.
     */
    interfaceInvoiceGstListener listener;

    @NonNull
    @Override
    public InvoiceAddItemGSTAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemitemgst, parent, false);
        return new InvoiceAddItemGSTAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InvoiceAddItemGSTAdapter.ViewHolder holder, final int position) {
        // With a single row the delete icon is hidden, so the last item cannot be removed;
        // INVISIBLE keeps its space so the row layout does not shift.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }

        // Rows alternate colours by position: even positions (0, 2, …) get c_firstrow and odd
        // positions get c_secondrow.
        if ((holder.getAdapterPosition() % 2) == 0) {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.ll_data.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }

        // A recycled holder still carries the watcher from its previous bind. Detaching it first
        // stops one EditText from holding several watchers that would all write into the list.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_item_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank or whitespace-only input is stored as an empty name; otherwise the trimmed
                // text is stored.
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    String name = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(name);
                }
                // Fires on every keystroke, and also when onBindViewHolder calls setText below,
                // because the watcher is attached before the field is filled.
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
                // An empty field or unparsable text, such as a lone "." or "1.2.3", stores a rate
                // of 0.0 instead of failing.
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

                // Rate and quantity are read back from the item rather than from the fields. The
                // total therefore uses the value just stored together with the other field's last
                // stored value.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double subTotal = (double) rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(subTotal);
                String strTotal = String.format("%.2f", subTotal);
                holder.tv_qty_total.setText(strTotal);
                double gst = datalist.get(holder.getAdapterPosition()).getItemgst();
                // Tax is a percentage of the subtotal. For example, rate 100 and qty 3 give
                // subtotal 300.00; with GST 18, the tax is 300 × 18 / 100 = 54.00 and the total is
                // 354.00.
                if (gst > 0) {
                    Double before_total_gst = (subTotal * gst) / 100;
                    String taxstr = String.format("%.2f", before_total_gst);
                    holder.tv_total_gst.setText(taxstr);
                    Double total = subTotal + before_total_gst;
                    // Replaces the subtotal stored a few lines above, so itemtotal always ends up
                    // including GST when GST is positive.
                    datalist.get(holder.getAdapterPosition()).setItemtotal(total);
                    String str = String.format("%.2f", total);
                    holder.tv_item_total.setText(str);
                } else {
                    // A zero or negative GST shows no tax, and the item total equals the subtotal.
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(subTotal);
                    String str = String.format("%.2f", subTotal);
                    holder.tv_item_total.setText(str);
                }

                // Reports after the item has been updated, so the listener sees the new rate and
                // total.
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
                // Quantity is an int, so decimal text such as "2.5" throws NumberFormatException
                // and is stored as 0, the same as an empty field.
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

                // Same subtotal/GST/total computation as the rate watcher, driven here by the new
                // quantity.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double subTotal = (double) rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(subTotal);
                String strTotal = String.format("%.2f", subTotal);
                holder.tv_qty_total.setText(strTotal);
                double gst = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (gst > 0) {
                    Double before_total_gst = (subTotal * gst) / 100;
                    String taxstr = String.format("%.2f", before_total_gst);
                    holder.tv_total_gst.setText(taxstr);
                    Double total = subTotal + before_total_gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(total);
                    String str = String.format("%.2f", total);
                    holder.tv_item_total.setText(str);
                } else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(subTotal);
                    String str = String.format("%.2f", subTotal);
                    holder.tv_item_total.setText(str);
                }

                listener.onItemClick(datalist);
            }
        });

        // The GST field gets the same detach-then-attach treatment so recycled rows never carry
        // two GST watchers.
        holder.et_total_gst.removeTextChangedListener(holder.gstWatcher);
        holder.et_total_gst.addTextChangedListener(holder.gstWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or unparsable GST text is stored as 0.0, which sends the computation below
                // into the no-tax branch.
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

                // Recomputes with the new GST. The tax label tv_total_gst shows the amount of tax,
                // while the editable et_total_gst holds the percentage.
                double rate = datalist.get(holder.getAdapterPosition()).getRate();
                double qty = datalist.get(holder.getAdapterPosition()).getQty();
                Double subTotal = (double) rate * qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(subTotal);
                String strTotal = String.format("%.2f", subTotal);
                holder.tv_qty_total.setText(strTotal);
                double gst = datalist.get(holder.getAdapterPosition()).getItemgst();
                if (gst > 0) {
                    Double before_total_gst = (subTotal * gst) / 100;
                    String taxstr = String.format("%.2f", before_total_gst);
                    holder.tv_total_gst.setText(taxstr);
                    Double total = subTotal + before_total_gst;
                    datalist.get(holder.getAdapterPosition()).setItemtotal(total);
                    String str = String.format("%.2f", total);
                    holder.tv_item_total.setText(str);
                } else {
                    holder.tv_total_gst.setText("0.0");
                    datalist.get(holder.getAdapterPosition()).setItemtotal(subTotal);
                    String str = String.format("%.2f", subTotal);
                    holder.tv_item_total.setText(str);
                }

                listener.onItemClick(datalist);
            }
        });

        String heading_name = "Item " + (holder.getAdapterPosition() + 1) + "";
        holder.tv_header_item.setText(heading_name);

        // Each setText from here down runs the watchers attached above. Filling a row therefore
        // also writes the values back into the item and notifies the listener several times.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }

        // Zero is shown as "0.0"; any other rate uses Double's default string form, e.g. 12.5
        // becomes "12.5".
        double rate = datalist.get(holder.getAdapterPosition()).getRate();
        if (rate == 0) {
            holder.et_rate.setText("0.0");
        } else {
            holder.et_rate.setText("" + rate);
        }

        double gst = datalist.get(holder.getAdapterPosition()).getItemgst();
        if (gst == 0) {
            holder.et_total_gst.setText("0.0");
        } else {
            // Locale.US keeps the decimal point a dot, so Double.parseDouble in the GST watcher
            // can read the text back. For example, 18 is shown as "18.00".
            String taxstr = String.format(Locale.US, "%.2f", gst);
            holder.et_total_gst.setText(taxstr);
        }

        int qty = datalist.get(holder.getAdapterPosition()).getQty();
        if (qty == 0) {
            holder.et_total_qty.setText("0");
        } else {
            holder.et_total_qty.setText("" + qty);
        }

        // The same computation as in the watchers, done once for the initial display from the
        // stored values.
        Double subTotal = (double) rate * qty;
        String strTotal = String.format("%.2f", subTotal);
        holder.tv_qty_total.setText(strTotal);

        if (gst > 0) {
            Double before_total_gst = (subTotal * gst) / 100;
            String taxstr = String.format("%.2f", before_total_gst);
            holder.tv_total_gst.setText(taxstr);
            Double total = subTotal + before_total_gst;
            // Stores the GST-inclusive total, so itemtotal is correct even if the user never edits
            // this row.
            datalist.get(holder.getAdapterPosition()).setItemtotal(total);
            String str = String.format("%.2f", total);
            holder.tv_item_total.setText(str);
        } else {
            holder.tv_total_gst.setText("0.0");
            datalist.get(holder.getAdapterPosition()).setItemtotal(subTotal);
            String str = String.format("%.2f", subTotal);
            holder.tv_item_total.setText(str);
        }

        // Displays the stored operation type, which is set through the op-type dialog.
        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());

        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so the dialog targets the row's current index
                // even after earlier rows were removed.
                getOPTYPE(holder.tv_op_type,holder.getAdapterPosition());
            }
        });

        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current position is captured when the icon is tapped and is removed if the
                // user confirms.
                DeleteAlert(holder.getAdapterPosition());
            }
        });

        // Replaces the plain heading set earlier with the same "Item N" text plus a red asterisk.
        String fdstr = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, fdstr);
        sethinttext_sign(holder.tv_header_rate, "Rate ");
        sethinttext_sign(holder.tv_header_qty, "Qty ");
        sethinttext_sign(holder.tv_header_optype, "Op Type ");
        sethinttext_sign(holder.tv_header_gst, "GST(%) ");
    }

    /**
     * Asks for confirmation before removing the item at deletepos. The dialog is not cancelable,
     * so only the two buttons close it.
     */
    private void DeleteAlert(final int deletepos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Delete");
        TextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");
        Button btn_cancel = dialog.findViewById(R.id.btncancel);
        Button btn_ok = dialog.findViewById(R.id.btndelete);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the item from the shared list.
                datalist.remove(deletepos);
                // Rebinds every row, so item numbers, row colours and delete-icon visibility are
                // refreshed after indices shift.
                notifyDataSetChanged();
                // The listener gets the shortened list so the host can update its figures.
                listener.onItemClick(datalist);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Appends to the shared list and rebinds all rows. The listener is not notified here, although
     * binding the new row runs its watchers, which do notify it.
     */
    public void AddNewItem(AddInvoiceItem data) {
        datalist.add(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, which holds every edit made in the rows.
     */
    public List<AddInvoiceItem> getAllItemData() {
        return this.datalist;
    }

    /**
     * Pushes the current list to the listener on demand, without changing any item.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Stores the given list without copying, so the caller's list and the adapter's list are the
     * same object.
     */
    public InvoiceAddItemGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceInvoiceGstListener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Holds the row's views plus the four watchers currently attached to its EditTexts.
     * onBindViewHolder uses the saved watchers to detach the old ones before attaching new ones.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mainview;

        AppCompatTextView tv_header_item, tv_header_rate, tv_header_qty, tv_header_optype, tv_header_gst;
        AppCompatEditText et_item_name, et_rate, et_total_qty, et_total_gst;
        AppCompatTextView tv_op_type, tv_item_total, tv_qty_total, tv_total_gst;
        LinearLayout ll_data;
        AppCompatImageView img_delete_item;
        TextWatcher nameWatcher, rateWatcher, qtyWatcher, gstWatcher;

        ViewHolder(@NonNull View itemview) {
            super(itemview);
            this.mainview = itemview;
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

    // Shows the text followed by a red asterisk marking a required field.
    private void sethinttext_sign(AppCompatTextView textView, String text) {
        // The asterisk is appended after the text, and the red span covers only that one
        // character, from start to end.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        int start = builder.length();
        builder.append("*");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Offers "+" and "-" as operation types. Picking one stores it on the item at adapterPosition,
     * updates the label and notifies the listener.
     */
    private void getOPTYPE(final AppCompatTextView tv_op_type, final int adapterPosition) {
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");
        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(1);
        // With cancelable off, back presses and outside touches do not close the dialog; only a
        // selection or the cancel button does.
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);
        TextView tv_title = optypedialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView listView = optypedialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(mContext, itemlist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list index i maps directly to itemlist, so 0 selects "+" and 1 selects "-".
                datalist.get(adapterPosition).setOptype(itemlist.get(i).toString());
                tv_op_type.setText(itemlist.get(i).toString());
                optypedialog.dismiss();
                // Notifies only after the item has been updated and the dialog closed.
                listener.onItemClick(datalist);
            }
        });

        Button btn_cancel = optypedialog.findViewById(R.id.btncancel);
        // Cancel closes the dialog and leaves the stored operation type unchanged.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optypedialog.dismiss();
            }
        });

        optypedialog.show();
    }
}
