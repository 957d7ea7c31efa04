/*
 * Shows the shared payment-term list as rows of checkboxes and lets the user tick rows one by one
 * or all at once through the select-all box. The activity and its adapter hold the same list
 * object as Shared.invoicepaymenttermlist, so every tick changes the selected flag on the shared
 * items directly. A running count of ticked rows is kept in step with the select-all box and shown
 * on the button as "ticked/total". Leaving by the back key or the back view stores the list back
 * into Shared before the activity finishes.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.cydania.cr.valralix.ui.leadquote.model.CheckListItem;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;

public class InvoicePaymentTerms extends AppCompatActivity implements View.OnClickListener {
    /**
     * Same list reference as Shared.invoicepaymenttermlist and the adapter's
     * AlertcategoryItemsarr, so selection flags set here are seen by all three.
     */
    ArrayList<CheckListItem> CheckListData;
    ListView lv_list;
    RelativeLayout rlback;
    CheckBox chkallselect;
    ListAdapter adapter;
    AppCompatButton btncount;
    TextView tv_header;

    /**
     * Number of rows counted as ticked; the select-all handler sets it to 0 or the list size, and
     * each row click moves it by one.
     */
    int count = 0;
    private ProgressDialog progressDialog;
    /**
     * Picks which getter labels a row; nothing in this class assigns it, so it stays empty.
     */
    String selecttype = "";

    @Override
    public void onBackPressed() {
        // Points Shared back at this list so the caller reads the flags the user changed.
        Shared.invoicepaymenttermlist = CheckListData;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentterms);
        initview();

    }

    private void initview() {
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.payment_terms));

        lv_list = findViewById(R.id.lv_list);
        chkallselect = findViewById(R.id.chkallselect);
        rlback = findViewById(R.id.rlback);
        // The btnedit view is reused here as the counter display.
        btncount = findViewById(R.id.btnedit);
        btncount.setVisibility(View.VISIBLE);
        rlback.setOnClickListener(this);

        chkallselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The box's state after the click decides the branch: with 5 items, ticking it
                // selects all and shows "5/5", while unticking clears all and shows "0/5".
                if (chkallselect.isChecked()) {
                    setselection(true);
                    count = CheckListData.size();
                    btncount.setText(count + "/" + CheckListData.size());
                } else {
                    count = 0;
                    setselection(false);
                    btncount.setText(count + "/" + CheckListData.size());
                }
            }
        });
        // Runs last, after lv_list has been looked up.
        SetListData();
    }

    private void SetListData() {
        // Shared.invoicepaymenttermlist must be non-null before this activity starts, since the
        // adapter calls size() on it at once.
        CheckListData = Shared.invoicepaymenttermlist;
        adapter = new ListAdapter(this, CheckListData);
        lv_list.setAdapter(adapter);
    }

    private void setselection(boolean select) {
        // An empty list is left alone and the adapter is not refreshed.
        if (CheckListData.size() != 0) {
            for (int i = 0; i < CheckListData.size(); i++) {
                CheckListData.get(i).setSelected(select);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds each CheckListItem to a row with a label and a checkbox and turns checkbox clicks into
     * flag changes, count updates and select-all updates.
     */
    public class ListAdapter extends BaseAdapter {
        Context context;
        ViewHolder holder;
        int type;
        private LayoutInflater l_Inflater;
        public ArrayList<CheckListItem> AlertcategoryItemsarr;

        public ListAdapter(Context context, ArrayList<CheckListItem> AlertcategoryItemsarr) {
            this.context = context;
            this.AlertcategoryItemsarr = AlertcategoryItemsarr;
            l_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return AlertcategoryItemsarr.size();
        }

        @Override
        public Object getItem(int i) {
            return AlertcategoryItemsarr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null convertView means a fresh row is inflated and its views cached in a
            // ViewHolder; otherwise the recycled row's holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = l_Inflater.inflate(R.layout.row_alertcategory, null);
                holder.tvname = convertView.findViewById(R.id.tvname);
                holder.chkitem = convertView.findViewById(R.id.chkitem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CheckListItem CategoryListItems = AlertcategoryItemsarr.get(position);

            // With selecttype left empty, rows fall through to getName().
            if (selecttype.toString().equals("Role")) {
                holder.tvname.setText(CategoryListItems.getRoleName());
            } else if (selecttype.toString().equals("Staff")) {
                holder.tvname.setText(CategoryListItems.getStaffname());
            } else {
                holder.tvname.setText(CategoryListItems.getName());
            }

            // Both branches are needed because a recycled row keeps the checked state of the item
            // it showed before.
            if (AlertcategoryItemsarr.get(position).getSelected()) {
                holder.chkitem.setChecked(true);
            } else {
                holder.chkitem.setChecked(false);
            }

            // A new listener is set on each bind so it captures this row's position and item
            // rather than a recycled one.
            holder.chkitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's flag and moves count to match: with 5 items and count at 4,
                    // ticking the last one gives 5, which ticks the select-all box; any count
                    // between 0 and 5 unticks it.
                    if (CategoryListItems.getSelected()) {
                        count--;
                        AlertcategoryItemsarr.get(position).setSelected(false);
                    } else {
                        count++;
                        AlertcategoryItemsarr.get(position).setSelected(true);
                    }
                    if (count == 0) {
                        chkallselect.setChecked(false);
                    } else if (count == CheckListData.size()) {
                        chkallselect.setChecked(true);
                    } else if (count != CheckListData.size()) {
                        chkallselect.setChecked(false);
                    }
                    btncount.setText(count + "/" + CheckListData.size());
                    // Redraws the rows so each checkbox matches its item's flag.
                    notifyDataSetChanged();

                }
            });

            return convertView;

        }

        public class ViewHolder {
            CheckBox chkitem;
            TextView tvname;

        }
    }

    /**
     * Builds a new non-cancelable spinner dialog with this activity as its context on each call.
     */
    public void startProDialog() {
        /*Creating a progress dialog*/
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage("Loading ... please wait"); // set message
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show(); // show progress dialog
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it twice does nothing
     * harmful.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The back view does the same as the back key: store the list in Shared, then finish.
        if (v == rlback) {
            Shared.invoicepaymenttermlist = CheckListData;
            finish();
        }
    }
}
