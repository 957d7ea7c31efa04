/*
 * Binds an editable list of invoice line items to RecyclerView rows, each with a name, rate,
 * quantity, "+"/"-" op type and a computed row total. Every edit writes straight back into the
 * list passed to the constructor, which is kept by reference, so the caller and this adapter share
 * the same items. Rate and quantity edits recompute that row's total as rate times quantity. After
 * each change (typing, op-type pick, deletion), the whole list is handed to the listener through
 * onItemClick so the caller can refresh its totals. Deleting a row and choosing an op type each go
 * through a modal dialog.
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

public class QuotationsAddTotalGSTAdapter extends RecyclerView.Adapter<QuotationsAddTotalGSTAdapter.ViewHolder> {
    /**
     * Shared with the caller; a row's adapter position is its index here, so removals shift every
     * later row's index.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;
    /**
     * Receives the full list after every change, not just the changed item.
     */
    interfaceGstListener listener;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainview= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemnonegst,parent,false);

        return new ViewHolder(mainview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a single row the delete icon is hidden, so the last remaining item cannot be
        // removed from its own row.
        if(getItemCount()==1){
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        }else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }

        // Alternating row colours by position parity: positions 0, 2, 4 get c_firstrow and 1, 3, 5
        // get c_secondrow.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));
        }

        // A recycled holder still carries the watcher from its previous binding; detaching it
        // first keeps one watcher per field, so typing does not also write into an earlier
        // position.
        holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_item_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke; blank or whitespace-only input stores "", otherwise the
                // trimmed text is stored.
                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase(""))
                {
                    datalist.get(holder.getAdapterPosition()).setItemname("");
                }else
                {
                    String name=holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(name);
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
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase(""))
                {
                    // Blank input stores 0.0; text that fails to parse, such as "-" or "1.2.3",
                    // also falls back to 0.0 through the catch.
                    datalist.get(holder.getAdapterPosition()).setRate(0.0);
                }else {
                    double rate = 0.0;
                    try {
                        rate = Double.parseDouble(holder.et_rate.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        rate = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setRate(rate);
                }

                //item total calc
                double totalrate=datalist.get(holder.getAdapterPosition()).getRate();
                int qty=datalist.get(holder.getAdapterPosition()).getQty();
                // Row total from the stored values, e.g. rate 12.5 and qty 3 give 37.5, shown as
                // "37.50" (two decimals, formatted with the default locale).
                Double itemtotal=totalrate*qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);

                String totalstr=String.format("%.2f",itemtotal);
                holder.tv_item_total.setText(totalstr);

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

                // Blank input stores 0; text such as "2.5" or a number beyond int range makes
                // parseInt throw, so qty becomes 0.
                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase(""))
                {
                    datalist.get(holder.getAdapterPosition()).setQty(0);
                }else {
                    int qty;
                    try {
                        qty = Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        qty = 0;
                    }
                    datalist.get(holder.getAdapterPosition()).setQty(qty);
                }

                //item total calc
                double totalrate=datalist.get(holder.getAdapterPosition()).getRate();
                int qty=datalist.get(holder.getAdapterPosition()).getQty();
                // Same computation as the rate watcher, so the stored total stays rate times qty
                // whichever field changed last.
                Double itemtotal=totalrate*qty;
                datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
                String totalstr=String.format("%.2f",itemtotal);
                holder.tv_item_total.setText(totalstr);
                listener.onItemClick(datalist);
            }
        });


       String item="Item "+(holder.getAdapterPosition()+1);
       holder. tv_header_item.setText(item);
        // The watchers are already attached at this point, so each setText below fires them;
        // binding a row therefore writes the values back into the model and notifies the listener.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase(""))
        {
            holder.et_item_name.setText("");
        }else
        {
            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }
        double rate=datalist.get(holder.getAdapterPosition()).getRate();
        // A zero rate shows as "0.0"; other values use Double's default text, e.g. 12.5 becomes
        // "12.5".
        if (rate==0)
        {
            holder.et_rate.setText("0.0");
        }else {
            holder.et_rate.setText(rate+"");
        }


        int qty=datalist.get(holder.getAdapterPosition()).getQty();
        if (qty==0)
        {
            holder.et_total_qty.setText("0");
        }else {
            holder.et_total_qty.setText(qty+"");
        }
        //set item total
         Double itemtotal=rate*qty;
        datalist.get(holder.getAdapterPosition()).setItemtotal(itemtotal);
        String totalstr=String.format("%.2f",itemtotal);
        holder.tv_item_total.setText(totalstr);

        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());
        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so it reflects any rows removed or added since.
                getOPTYPE(holder.tv_op_type,holder.getAdapterPosition());
            }
        });

        // delete item
        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Position taken at click time for the same reason, so the dialog deletes the row
                 // that is currently at this place.
                 DeleteAlert(holder.getAdapterPosition());
            }
        });


        // Header labels are rebuilt with a red asterisk appended by sethinttext_sign.
        String header_gst="Item "+(holder.getAdapterPosition()+1)+" ";
        sethinttext_sign(holder.tv_header_item,header_gst);

        sethinttext_sign(holder.tv_header_rate,"Rate ");
        sethinttext_sign(holder.tv_header_qty,"Qty ");

        sethinttext_sign(holder.tv_header_optype,"Op Type ");


    }
    /**
     * Modal confirmation that cannot be dismissed by back or an outside tap; only its two buttons
     * close it.
     */
    private void DeleteAlert(int deletepos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);

        TextView tv_title=(TextView)dialog.findViewById(R.id.tv_title);
        tv_title.setText("Delete");
        TextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");
        Button btncancel = dialog.findViewById(R.id.btncancel);
        Button btnok = dialog.findViewById(R.id.btndelete);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes by the index captured when the delete icon was tapped.
                datalist.remove(deletepos);
                // A full refresh rebinds every row, so the "Item N" labels, row colours and the
                // delete icon's visibility are recalculated after the shift.
                notifyDataSetChanged();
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
     * Appends the item and redraws all rows; binding the new row fires its field watchers, which
     * is what reaches the listener.
     */
    public void AddNewItem(AddInvoiceItem newmodel) {
        datalist.add(newmodel);
        notifyDataSetChanged();
    }

    /**
     * Sends the current list to the listener without changing anything.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    /**
     * Notifies the listener, then returns the shared list itself, so changes the caller makes to
     * it affect the adapter.
     */
    public List<AddInvoiceItem> getAllItemData() {
        listener.onItemClick(datalist);
        return datalist;
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the shared list.
        return datalist.size();
    }

    public QuotationsAddTotalGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceGstListener listener) {
      this.datalist=datalist;
      this.mContext=mContext;
      this.listener=listener;
    }

    /**
     * Caches the row's views plus the three watchers currently attached, so the next bind can
     * detach exactly those.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_header_item,tv_header_rate,tv_header_qty,tv_op_type,tv_item_total;
        AppCompatEditText et_item_name,et_rate,et_total_qty;
        AppCompatImageView img_delete_item;View mainview;
        AppCompatTextView tv_header_optype,tv_header_gst;
        TextWatcher nameWatcher, rateWatcher, qtyWatcher;
        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mainview=itemView;
            tv_header_item=(AppCompatTextView)itemView.findViewById(R.id.tv_header_item);
            tv_header_rate=(AppCompatTextView)itemView.findViewById(R.id.tv_header_rate);
            tv_header_qty=(AppCompatTextView)itemView.findViewById(R.id.tv_header_qty);
            et_item_name=(AppCompatEditText)itemView.findViewById(R.id.et_item_name);
            et_rate=(AppCompatEditText)itemView.findViewById(R.id.et_rate);
            et_total_qty=(AppCompatEditText)itemView.findViewById(R.id.et_total_qty);
            tv_op_type=(AppCompatTextView)itemView.findViewById(R.id.tv_op_type);
            tv_item_total=(AppCompatTextView)itemView.findViewById(R.id.tv_item_total);
            img_delete_item=(AppCompatImageView) itemView.findViewById(R.id.img_delete_item);
            tv_header_optype=(AppCompatTextView)itemView.findViewById(R.id.tv_header_optype);
            tv_header_gst=(AppCompatTextView)itemView.findViewById(R.id.tv_header_gst);

        }
    }

    //getop_type
    private void getOPTYPE(AppCompatTextView tv_op_type, int adapterPosition) {
        // Only two choices are offered; the chosen symbol is stored on the item as a string.
        List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");

        // Built the same way as the delete dialog and not cancelable; it closes on a selection or
        // on its cancel button.
        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) optypedialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView listview = (ListView) optypedialog.findViewById(R.id.lv_list);
        ListItemAdapter listadapter = new ListItemAdapter(mContext, itemlist);
        listview.setAdapter(listadapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the position passed in when the dialog opened; the model, the row's text
                // view and the listener are all updated before nothing else can change the list.
                datalist.get(adapterPosition).setOptype(itemlist.get(position).toString());
                tv_op_type.setText(itemlist.get(position).toString());
                optypedialog.dismiss();
                listener.onItemClick(datalist);
            }
        });
        Button btncancel = (Button) optypedialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optypedialog.dismiss();
            }
        });
        optypedialog.show();
    }

    //signs hints text
    private void sethinttext_sign(AppCompatTextView comp,String hinttext)
    {
        // Appends a red "*" after the given text; for "Rate " start is 5 and end is 6, so only the
        // asterisk is coloured.
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        ssbuilder.append(hinttext);
        int start = ssbuilder.length();
        ssbuilder.append("*");
        int end = ssbuilder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to any text later inserted at
        // either edge of the asterisk.
        ssbuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        comp.setText(ssbuilder);
    }



}
