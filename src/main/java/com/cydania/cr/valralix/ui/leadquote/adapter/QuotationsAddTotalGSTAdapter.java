/*
 * Presents an editable list of quotation line items, each row with a name, a rate, a quantity, an
 * operation type of "+" or "-" and a computed total. Edits made in a row are written straight into
 * the shared item list, and the row total is recomputed as rate times quantity. After most changes
 * the whole list is passed to the listener, so the owning screen can recompute its own figures.
 * Dialogs opened from a row handle deleting a row, choosing the operation type and editing the
 * item description, and each writes back by adapter position.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.interfaceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;
import com.valralix.earstudio.R;

import java.util.ArrayList;
import java.util.List;

public class QuotationsAddTotalGSTAdapter extends RecyclerView.Adapter<QuotationsAddTotalGSTAdapter.ViewHolder> {
    /**
     * The caller's list, held by reference and not copied, so every add, remove or edit here also
     * changes the caller's list.
     */
    List<AddInvoiceItem> datalist;
    Context mContext;

    /**
     * Holds the row views plus the three text watchers this row currently has attached, so a later
     * bind can detach them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_header_item, tv_header_rate, tv_header_qty,tv_item_total,tv_header_optype,tv_header_gst;
        AppCompatEditText et_item_name, et_rate,et_total_qty;
        AppCompatTextView tv_op_type;
        AppCompatImageView img_delete_item, img_edit;
        View mainview;
        /**
         * Kept on the holder because recycled rows are bound again, and any watcher left attached
         * would keep firing alongside the new one on each edit.
         */
        TextWatcher nameWatcher, rateWatcher, qtyWatcher;

        ViewHolder(View itemView) {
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
            tv_header_gst = itemView.findViewById(R.id.tv_header_gst);
            img_edit = itemView.findViewById(R.id.img_edit);

        }

    }

    @Override
    public QuotationsAddTotalGSTAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, since the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quotationiemnonegst, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final QuotationsAddTotalGSTAdapter.ViewHolder holder, final int position) {
        // With a single row the delete icon is hidden but keeps its space, so the last item cannot
        // be deleted from the list.
        if (getItemCount() == 1) {
            holder.img_delete_item.setVisibility(View.INVISIBLE);
        } else {
            holder.img_delete_item.setVisibility(View.VISIBLE);
        }

        // Even positions use the first row colour and odd positions the second, giving alternating
        // stripes.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_firstrow));
        } else {
            holder.mainview.setBackgroundColor(mContext.getResources().getColor(R.color.c_secondrow));

        }

        // Detaches the watcher left from an earlier bind before adding a new one, so each
        // keystroke updates the model once.
        if (holder.nameWatcher != null) holder.et_item_name.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Stores the trimmed name on every change; whitespace-only input is stored as an empty
            // name.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (holder.et_item_name.getText().toString().trim().equalsIgnoreCase("")) {
                    String itemprice = "";
                    datalist.get(holder.getAdapterPosition()).setItemname(itemprice);

                } else {
                    String itemprice = holder.et_item_name.getText().toString().trim();
                    datalist.get(holder.getAdapterPosition()).setItemname(itemprice);


                }
                // The full list, not just this row, goes to the listener on each change.
                listener.onItemClick(datalist);
            }
        };
        holder.et_item_name.addTextChangedListener(holder.nameWatcher);


        // Same detach-then-attach pattern as the name watcher, here for the rate field.
        if (holder.rateWatcher != null) holder.et_rate.removeTextChangedListener(holder.rateWatcher);
        holder.rateWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                double total = 0.0;
                // Empty input or text that does not parse as a double both store a rate of 0.0
                // instead of throwing.
                if (holder.et_rate.getText().toString().trim().equalsIgnoreCase("")) {
                    double itemprice = Double.parseDouble("0.0");
                    datalist.get(holder.getAdapterPosition()).setRate(itemprice);

                } else {
                    double itemprice;
                    try {
                        itemprice = Double.parseDouble(holder.et_rate.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        itemprice = 0.0;
                    }
                    datalist.get(holder.getAdapterPosition()).setRate(itemprice);


                }

                // Uses the stored quantity with the new rate; for example rate 12.5 and quantity 3
                // give 37.5, shown as "37.50". The format uses the default locale.
                total = (datalist.get(holder.getAdapterPosition()).getRate()) * datalist.get(holder.getAdapterPosition()).getQty();
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);

                String roundedValue = String.format("%.2f", total);
                holder.tv_item_total.setText(roundedValue);

                listener.onItemClick(datalist);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };
        holder.et_rate.addTextChangedListener(holder.rateWatcher);

        // Quantity must parse as an int, so input such as "2.5" is caught and stored as 0.
        if (holder.qtyWatcher != null) holder.et_total_qty.removeTextChangedListener(holder.qtyWatcher);
        holder.qtyWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                double total = 0.0;
                if (holder.et_total_qty.getText().toString().trim().equalsIgnoreCase("")) {
                    int itemprice = Integer.parseInt("0");
                    datalist.get(holder.getAdapterPosition()).setQty(itemprice);

                } else {
                    int itemprice;
                    try {
                        itemprice = Integer.parseInt(holder.et_total_qty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        itemprice = 0;
                    }
                    datalist.get(holder.getAdapterPosition()).setQty(itemprice);


                }

                // Recomputed the same way as in the rate watcher, so the total stays rate times
                // quantity whichever field changed.
                total = (datalist.get(holder.getAdapterPosition()).getRate()) * datalist.get(holder.getAdapterPosition()).getQty();
                datalist.get(holder.getAdapterPosition()).setItemtotal(total);

                String roundedValue = String.format("%.2f", total);
                holder.tv_item_total.setText(roundedValue);

                listener.onItemClick(datalist);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };
        holder.et_total_qty.addTextChangedListener(holder.qtyWatcher);


        String pos = "Item " + (holder.getAdapterPosition() + 1);
        holder.tv_header_item.setText(pos);

        // The watchers are already attached, so each setText here fires them; they write the same
        // values back into the model and call the listener.
        if (datalist.get(holder.getAdapterPosition()).getItemname().equalsIgnoreCase("")) {
            holder.et_item_name.setText("");
        } else {

            holder.et_item_name.setText(datalist.get(holder.getAdapterPosition()).getItemname().toString().trim());
        }

        double rate = datalist.get(holder.getAdapterPosition()).getRate();
        // A zero rate is shown as "0.0"; any other rate uses the double's string form, for example
        // 100.0 shows as "100.0".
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

        // The total is also computed at bind time from the stored rate and quantity, so it matches
        // the fields before any edit.
        double total = 0.0;
        total = rate * qty;
        datalist.get(holder.getAdapterPosition()).setItemtotal(total);
        String roundedValue = String.format("%.2f", total);
        holder.tv_item_total.setText(roundedValue);



        holder.tv_op_type.setText(datalist.get(holder.getAdapterPosition()).getOptype());
        holder.tv_op_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the row is bound, so it
                // reflects any moves since binding.
                getOPTYPE(holder.tv_op_type, holder.getAdapterPosition());
            }
        });



        holder.img_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAlert(holder.getAdapterPosition());

            }
        });


        // Replaces the plain header text set above with the same text plus a red asterisk.
        String title = "Item " + (holder.getAdapterPosition() + 1) + " ";
        sethinttext_sign(holder.tv_header_item, title);
        sethinttext_sign(holder.tv_header_rate, "Rate ");
        sethinttext_sign(holder.tv_header_qty, "Qty ");
        sethinttext_sign(holder.tv_header_optype, "Op Type ");

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_ItemDesc(holder.getAdapterPosition());
            }
        });

    }

    /**
     * Shows a confirmation dialog that closes only through its two buttons; deletion happens only
     * on the delete button.
     */
    private void DeleteAlert(final int deletepos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);
        TextView tvtitle = dialog.findViewById(R.id.tv_title);
        tvtitle.setText("Delete");
        TextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");
        Button btncancel = dialog.findViewById(R.id.btncancel);
        Button btndelete = dialog.findViewById(R.id.btndelete);

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the row at the position captured when the icon was tapped. The full
                // refresh then rebinds every row, so the "Item n" labels renumber and the delete
                // icon hides if one row remains.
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
     * Appends the item and rebinds all rows; the listener is not called here directly.
     */
    public void AddNewItem(AddInvoiceItem addInvoiceItem) {
        this.datalist.add(addInvoiceItem);
        notifyDataSetChanged();
    }

    /**
     * Receives the whole item list after edits, deletions and operation-type choices.
     */
    interfaceGstListener listener;

    /**
     * Lets the owner ask for the current list to be pushed to the listener again.
     */
    public void getReferesgData() {
        listener.onItemClick(datalist);
    }

    /**
     * Pushes the list to the listener and then returns the live list itself, so changes the caller
     * makes to it affect this adapter.
     */
    public List<AddInvoiceItem> getAllItemData() {
        listener.onItemClick(datalist);
        return datalist;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * All three arguments are stored as given; the list and listener are used from the first bind
     * onward.
     */
    public QuotationsAddTotalGSTAdapter(Context mContext, List<AddInvoiceItem> datalist, interfaceGstListener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Offers exactly two choices, "+" and "-", in a list dialog.
     */
    private void getOPTYPE(final AppCompatTextView tv_op_type, final int adapterPosition) {
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("+");
        itemlist.add("-");

        final Dialog optypedialog = new Dialog(mContext);
        optypedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optypedialog.setCancelable(false);
        optypedialog.setContentView(R.layout.listalert);
        TextView tvtitle = optypedialog.findViewById(R.id.tv_title);
        tvtitle.setText("Select");
        ListView listView = (ListView) optypedialog.findViewById(R.id.lv_list);
        ListItemAdapter taxTypeAdapter = new ListItemAdapter(mContext, itemlist);
        listView.setAdapter(taxTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the choice to the model and also updates the row's text view directly, so
                // no rebind is needed before the listener is told.
                datalist.get(adapterPosition).setOptype(itemlist.get(i).toString());
                tv_op_type.setText(itemlist.get(i).toString());
                optypedialog.dismiss();
                listener.onItemClick(datalist);

            }
        });

        Button btncancel = optypedialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optypedialog.dismiss();

            }
        });
        optypedialog.show();
    }



    /**
     * Appends a red asterisk after the given text. For "Rate " the text has length 5, so the span
     * covers index 5 to 6, which is only the asterisk.
     */
    private void sethinttext_sign(AppCompatTextView tv, String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(msg);
        int len = builder.length();
        builder.append("*");
        int len2 = builder.length();

        builder.setSpan(new ForegroundColorSpan(Color.RED), len, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    /**
     * Opens a larger editor for the item name, filled with the current stored name.
     */
    private void show_ItemDesc(final int adapterPosition) {
        String itemdesc = datalist.get(adapterPosition).getItemname();

        final Dialog dialog = new Dialog(mContext);
        // Both branches set the same transparent window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_itemdetails);
        final AppCompatEditText et_itemdesc = (AppCompatEditText) dialog.findViewById(R.id.et_itemdesc);
        et_itemdesc.setText(itemdesc);
        // Places the cursor at the end only when the stored name is empty or whitespace.
        if (itemdesc.toString().trim().equalsIgnoreCase("")) {
            et_itemdesc.setSelection(itemdesc.length());
        }
        AppCompatTextView tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog and leaves the model unchanged.
                dialog.cancel();

            }
        });


        AppCompatTextView tv_ok = (AppCompatTextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the text as typed, without trimming.
                String itemdesc = et_itemdesc.getText().toString();
                datalist.get(adapterPosition).setItemname(itemdesc);
                // The rebind that follows sets the row's name field to the trimmed name, and that
                // fires its watcher, which stores the trimmed form and calls the listener.
                notifyDataSetChanged();
                dialog.cancel();
            }
        });
        dialog.show();

    }

}
