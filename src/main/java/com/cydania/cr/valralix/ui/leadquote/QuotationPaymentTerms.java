/*
 * Lets the user tick payment terms held in Shared.paymenttermlist, editing that list in place and
 * writing the reference back to Shared when either back path is used. SetListData takes the list
 * by reference, counts the selected entries into count and sets the select-all box. The inner
 * ListAdapter draws one checkbox row per item. Row taps and the select-all box both update count,
 * the selection flags and the count button, so count has to stay equal to the number of selected
 * items in CheckListData.
 */
package com.cydania.cr.valralix.ui.leadquote;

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

public class QuotationPaymentTerms extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    ListView lv_list;
    CheckBox chkallselect;
    TextView tv_header;
    AppCompatButton btncount;
    /**
     * SetListData adds to this from its initial 0 rather than resetting it, and every later change
     * goes through row taps or select-all.
     */
    int count = 0;

    /**
     * Never reassigned in this class, so every row falls through to getName().
     */
    String selecttype = "";

    ListAdapter adapter;
    ArrayList<CheckListItem> CheckListData;
    private ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // CheckListData is the same list object read from Shared, so the selections are already
        // visible there. This assignment keeps the shared reference pointing at that list.
        Shared.paymenttermlist=CheckListData;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentterms);
        initview();
    }


    private void initview() {

        tv_header = findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.payment_terms));
        lv_list = findViewById(R.id.lv_list);
        chkallselect = findViewById(R.id.chkallselect);
        rlback = findViewById(R.id.rlback);
        btncount = findViewById(R.id.btnedit);
        btncount.setVisibility(View.VISIBLE);

        rlback.setOnClickListener(this);


        chkallselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all sets every flag and makes count equal the list size, so with 4 items
                // the button reads 4/4. Unchecking resets the count and the button reads 0/4.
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


        SetListData();

    }

    private void SetListData() {

        // flg stays true only if no item is unselected, so an empty list also leaves the
        // select-all box checked.
        Boolean flg = true;

        // The list is read by reference; a null Shared.paymenttermlist would throw at size()
        // below.
        CheckListData = Shared.paymenttermlist;

        for (int i = 0; i < CheckListData.size(); i++) {
            if (CheckListData.get(i).getSelected())
                count++;
            if (!CheckListData.get(i).getSelected())
                flg = false;
        }
        if (flg) {
            chkallselect.setChecked(true);
        } else {
            chkallselect.setChecked(false);
        }

        adapter = new ListAdapter(this, CheckListData);

        // Bind to our new adapter.
        lv_list.setAdapter(adapter);
    }


    private void setselection(boolean selected) {


        // Empty lists skip the refresh. Callers set count themselves, so this only changes the
        // flags and redraws the rows.
        if (CheckListData.size() != 0) {
            for (int i = 0; i < CheckListData.size(); i++) {
                CheckListData.get(i).setSelected(selected);
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call builds and shows a new dialog. Dropping the old reference does not dismiss a
     * dialog that is already showing.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }


    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    @Override
    public void onClick(View v) {
        if (v == rlback) {
       Shared.paymenttermlist=CheckListData;
            finish();
        }

    }

    //Class Adapter
    public class ListAdapter extends BaseAdapter {
        Context context;

        //Current Category list
        public ArrayList<CheckListItem> AlertcategoryItemsarr = null;

        int type;
        private LayoutInflater l_Inflater;
        /**
         * A single holder field is shared across getView calls and is reassigned at the start of
         * each call before it is used.
         */
        ViewHolder holder;

        public ListAdapter(Context context, ArrayList<CheckListItem> falistData) {
            this.context = context;
            this.AlertcategoryItemsarr = falistData;
            l_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return AlertcategoryItemsarr.size();
        }

        public Object getItem(int position) {
            return AlertcategoryItemsarr.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {

            TextView tvname;
            CheckBox chkitem;
        }

        /**
         * Recycles convertView through its tag, so the two child lookups happen only when a row is
         * first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = l_Inflater.inflate(R.layout.row_alertcategory, null);
                holder.tvname = (TextView) convertView.findViewById(R.id.tvname);
                holder.chkitem = (CheckBox) convertView.findViewById(R.id.chkitem);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            final CheckListItem CategoryListItems = AlertcategoryItemsarr.get(position);


            if (selecttype.toString().equals("Role")) {
                holder.tvname.setText(CategoryListItems.getRoleName());
            } else if (selecttype.toString().equals("Staff")) {
                holder.tvname.setText(CategoryListItems.getStaffname());
            } else {
                holder.tvname.setText(CategoryListItems.getName());
            }


            // The checked state is set on every bind because a recycled row may still show the
            // previous item's state.
            if (AlertcategoryItemsarr.get(position).getSelected()) {
                holder.chkitem.setChecked(true);
            } else {
                holder.chkitem.setChecked(false);
            }

            holder.chkitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CategoryListItems is the same object as AlertcategoryItemsarr.get(position),
                    // so the flag read here and the flag written below belong to one item.
                    // Example: with 3 items and 2 selected, tapping the third makes count 3, which
                    // equals the size, so select-all is checked and the button shows 3/3.
                    if (CategoryListItems.getSelected()) {
                        count--;
                        AlertcategoryItemsarr.get(position).setSelected(false);
                    } else {
                        count++;
                        AlertcategoryItemsarr.get(position).setSelected(true);
                    }

                    // A count of 0 and any partial count both uncheck select-all; only a full
                    // count checks it.
                    if (count == 0) {
                        chkallselect.setChecked(false);
                    } else if (count == CheckListData.size()) {
                        chkallselect.setChecked(true);
                    } else if (count != CheckListData.size()) {
                        chkallselect.setChecked(false);
                    }

                    btncount.setText(count + "/" + CheckListData.size());

                    // Redraws every row so each checkbox matches its item's flag.
                    notifyDataSetChanged();
                }
            });


            return convertView;
        }
    }


}
