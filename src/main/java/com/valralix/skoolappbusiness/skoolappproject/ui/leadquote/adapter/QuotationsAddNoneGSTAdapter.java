/*
 * Shows an editable list of invoice line items (name, rate, quantity and a "+"/"-" op type) and
 * keeps each item's total equal to rate times quantity. Each edit is written straight into the
 * shared item list, the row total is recomputed from the stored values, and the whole list is
 * passed to the listener. Rows are removed through a confirmation dialog, and the op type is
 * picked from a small list dialog. The list passed to the constructor is the one read and changed
 * throughout, and getAllItemData hands back that same reference.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.interfaceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;

import java.util.ArrayList;
import java.util.List;

public class QuotationsAddNoneGSTAdapter extends RecyclerView.Adapter<QuotationsAddNoneGSTAdapter.ViewHolder> {

    /**
     * Shared with whoever built the adapter; items are changed in place and rows are added or
     * removed here.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Receives the full list after each name, rate, quantity, op type or delete change, not just
     * the changed item.
     */
    interfaceGstListener listener;

    @NonNull
    @Override
    public QuotationsAddNoneGSTAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_quotationiemnonegst, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationsAddNoneGSTAdapter.ViewHolder holder, int position) {

        // With a single row the delete icon is hidden (INVISIBLE keeps its space), so the last
        // item cannot be deleted from this screen.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }

        // Alternating backgrounds: row 0 gets c_firstrow, row 1 c_secondrow, row 2 c_firstrow
        // again.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }

        // A recycled holder still carries the watcher from its previous bind; detaching it first
        // stops one field from driving several watchers, and the new watcher is stored so the next
        // bind can detach it.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_item_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String itemname = "";

                // Blank or whitespace-only input is stored as an empty name; anything else is
                // stored trimmed, so "  Pen " becomes "Pen".
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    // The position is read when the text changes rather than captured at bind
                    // time, so it follows the row if the list shifts.
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                } else {
                    itemname = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(itemname);
                }

                // Fires on every keystroke, so the listener sees the list many times while a name
                // is typed.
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
                // Blank or unparseable rate text becomes 0.0, so "12.5" stores 12.5 but "12.5.1"
                // stores 0.0.
                double item_rate = 0;
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    item_rate = 0.0;
                    datalist.get(holder.getAdapterPosition()).setRate(item_rate);
                } else {
                    try {
                        item_rate = Double.parseDouble(holder.et_rate.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        item_rate = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setRate(item_rate);
                }

                // The total is rebuilt from the stored rate and quantity, not from the text, so a
                // quantity changed elsewhere is still used.
                double itemrate = datalist.get(holder.getAdapterPosition()).getRate();
                double itemqty = datalist.get(holder.getAdapterPosition()).getQty();
                Double itemtotal = itemrate * itemqty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);

                String getitemtotal = "";
                // Two decimals in the default locale, e.g. rate 12.5 and quantity 3 give 37.5,
                // shown as "37.50".
                getitemtotal = String.format("%.2f", itemtotal);
                holder.tv_item_total.setText(getitemtotal);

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

                // Quantity must be a whole number: "3" stores 3, while "2.5" or an empty field
                // stores 0.
                int item_qty = 0;

                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase("")) {
                    item_qty = 0;
                    datalist.get(holder.getAdapterPosition()).setQty(item_qty);
                } else {
                    try {
                        item_qty = Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        item_qty = 0;
                    }
                    datalist.get(holder.getAdapterPosition()).setQty(item_qty);
                }

                // Same calculation as the rate watcher, so whichever field changes last, the
                // stored total and the displayed total agree.
                double itemrate = datalist.get(holder.getAdapterPosition()).getRate();
                double itemqty = datalist.get(holder.getAdapterPosition()).getQty();
                Double itemtotal = itemrate * itemqty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);

                String getitemtotal = "";
                getitemtotal = String.format("%.2f", itemtotal);
                holder.tv_item_total.setText(getitemtotal);

                listener.onItemClick(datalist);

            }
        });


        // Labels are 1-based, so position 0 is shown as "Item 1".
        String getitemname = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(getitemname);

        // The watchers are attached before these setText calls, so each call fires them: the name,
        // rate and quantity are written back into the item and the listener is notified during
        // binding. The item name must not be null here.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }

        // A zero rate is shown as "0.0"; any other rate uses Java's double-to-text form, so 12.5
        // shows as "12.5".
        double getitemrate = datalist.get(holder.getAdapterPosition()).getRate();
        if (getitemrate == 0) {
            holder.et_rate.setText("0.0");
        } else {
            holder.et_rate.setText("" + getitemrate);
        }

        int getitemqty = datalist.get(holder.getAdapterPosition()).getQty();

        if (getitemqty == 0) {
            holder.et_total_qty.setText("0");
        } else {
            holder.et_total_qty.setText("" + getitemqty);
        }

        // set total
        double itemrate = getitemrate;
        // The total is also recomputed on bind, so a row shows the right total even if the stored
        // item total was out of date.
        double itemqty = (double) getitemqty;
        Double itemtotal = itemrate * itemqty;
        datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);

        String getitemtotal = "";
        getitemtotal = String.format("%.2f", itemtotal);
        holder.tv_item_total.setText(getitemtotal);


        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());

        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at click time so the dialog edits the row's current index.
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });

        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAlert(holder.getAdapterPosition());
            }
        });

        // Replaces the plain label set above with the same text followed by a red asterisk.
        String spitemr = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, spitemr);

        String spitemrate = "Rate ";
        sethinttext_sign(holder.tv_header_rate, spitemrate);

        String spitemqyy = "Qty ";
        sethinttext_sign(holder.tv_header_qty, spitemqyy);

        String splitemop = "Op Type ";
        sethinttext_sign(holder.tv_header_optype, splitemop);

    }

    /**
     * Asks before removing the item at deletepos. The dialog cannot be cancelled with back or an
     * outside tap, so only the two buttons close it.
     */
    private void DeleteAlert(int deletepos) {


        Dialog dialog = new Dialog(mContext);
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
            public void onClick(View view) {
                // deletepos was captured when the dialog opened; the item at that index when
                // Delete is pressed is the one removed.
                datalist.remove(deletepos);
                // A full refresh rebinds every row, so the "Item n" labels, background alternation
                // and delete-icon visibility all match the new size.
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
     * Appends and redraws all rows but does not notify the listener; callers that need the
     * listener updated can call getReferesgData.
     */
    public void AddNewItem(AddInvoiceItem add_item_data) {
        datalist.add(add_item_data);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views and the last watchers attached to its three input fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_header_item, tv_header_rate;
        AppCompatTextView tv_header_qty, tv_op_type, tv_item_total, tv_header_optype;
        AppCompatEditText et_item_name, et_rate, et_total_qty;
        AppCompatImageView img_delete_item;

        View mainview;
        /**
         * Kept only so onBindViewHolder can remove the previous watcher before adding a new one.
         */
        TextWatcher nameWatcher, rateWatcher, qtyWatcher;

        ViewHolder(@NonNull View itemView) {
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

        }
    }

    /**
     * Passes the current list to the listener unchanged.
     */
    public void getReferesgData(){

       for(int i=0;i<datalist.size();i++){

        }

        listener.onItemClick(datalist);


    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public QuotationsAddNoneGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceGstListener listnerg) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listnerg;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up here.
     */
    public List<AddInvoiceItem> getAllItemData() {
        return this.datalist;
    }


    /**
     * Lets the user set the op type of one row to "+" or "-" from a list dialog. The choice
     * updates the item and the row's label, closes the dialog and notifies the listener; the close
     * button leaves the item unchanged.
     */
    private void getOPTYPE(AppCompatTextView tv_op_type, int adapterPosition) {

        List<String> optypelist = new ArrayList<>();
        optypelist.add("+");
        optypelist.add("-");

        Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);

        TextView tv_title = optypedialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lvlist = optypedialog.findViewById(R.id.lv_list);

        ListItemAdapter listItemAdapter = new ListItemAdapter(mContext, optypelist);
        lvlist.setAdapter(listItemAdapter);
        lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The index i maps directly into optypelist: 0 selects "+", 1 selects "-".
                datalist.get(adapterPosition).setOptype(optypelist.get(i).toString());
                tv_op_type.setText(optypelist.get(i).toString());
                optypedialog.dismiss();
                listener.onItemClick(datalist);
            }
        });

        // In the listalert layout the close button uses the btncancel id.
        Button btnclose = optypedialog.findViewById(R.id.btncancel);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optypedialog.dismiss();
            }
        });
        optypedialog.show();

    }


    /**
     * Builds the label plus a red "*" marker. Only the asterisk is coloured: for "Rate " the span
     * runs from index 5 to 6.
     */
    private void sethinttext_sign(AppCompatTextView tvview, String headertextName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString ss2 = new SpannableString(headertextName);

        builder.append(ss2);

        int start = builder.length();
        String passtrisk = "*";
        builder.append(passtrisk);

        int end = builder.length();
        // Exclusive bounds mean text later inserted at either edge of the asterisk does not turn
        // red.
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvview.setText(builder);

    }

}
