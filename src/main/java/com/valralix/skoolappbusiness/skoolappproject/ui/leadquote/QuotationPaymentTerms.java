/*
 * Lets the user tick payment terms from the list stored in Shared.paymenttermlist, using a
 * select-all box and a button that reads "selected/total". SetListData keeps a reference to that
 * same list, and the inner ListAdapter flips each item's selected flag in place. Both the hardware
 * back and the back layout write the list back to Shared before finishing. The count field is
 * shared by the select-all handler and the row checkbox handlers. It starts at zero and changes
 * only through these clicks, not from flags the incoming list already carries.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote;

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
    TextView tv_header;
    ListView lv_list;
    ArrayList<CheckListItem> CheckListData;
    CheckBox chkallselect;
    int count=0;
    AppCompatButton btncount;
    ListAdapter adapter;
    private ProgressDialog progressDialog;
    String selecttype="";
    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called; finish alone closes the screen once the edited list
        // has been stored back in Shared.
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
        tv_header=(TextView)findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.payment_terms));
        lv_list=(ListView)findViewById(R.id.lv_list);
        chkallselect=(CheckBox)findViewById(R.id.chkallselect);
        rlback=(RelativeLayout)findViewById(R.id.rlback);
        btncount=(AppCompatButton)findViewById(R.id.btnedit);
        btncount.setVisibility(View.VISIBLE);
        rlback.setOnClickListener(this);
        chkallselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 4 terms, checking select-all marks every item and shows "4/4"; unchecking
                // clears them all and shows "0/4".
                if (chkallselect.isChecked()){
                    setselection(true);
                    count=CheckListData.size();
                    btncount.setText(count+"/"+CheckListData.size());
                }else{
                    count=0;
                    setselection(false);
                    btncount.setText(count+"/"+CheckListData.size());
                }
            }
        });
        SetListData();
    }

    private void SetListData() {
        // Shared.paymenttermlist must be non-null before this screen opens, since the adapter
        // calls size on it in getCount.
        CheckListData= Shared.paymenttermlist;
        adapter = new ListAdapter(this, CheckListData);
        lv_list.setAdapter(adapter);
    }
    private void setselection(boolean type){
        // On an empty list nothing changes and the adapter is not notified.
        if (CheckListData.size()!=0) {
            for (int i = 0; i < CheckListData.size(); i++) {
                CheckListData.get(i).setSelected(type);
            }
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Each call builds and shows a new dialog on this activity; stopProDialog dismisses only the
     * one created most recently.
     */
    public void startProDialog() {
        if (progressDialog != null)
        {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(QuotationPaymentTerms.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v==rlback){
            Shared.paymenttermlist=CheckListData;
            finish();
        }
    }
    /**
     * The adapter reads from and writes to the same list object as CheckListData, so toggles here
     * are visible to the select-all logic and to what is stored in Shared on exit.
     */
    public class ListAdapter extends BaseAdapter {
        Context context;
        public ArrayList<CheckListItem> AlertcategoryItemsarr;
        private LayoutInflater l_Inflater;
        int type;

        public ListAdapter(Context context, ArrayList<CheckListItem> AlertcategoryItemsarr) {
            this.context = context;
            this.AlertcategoryItemsarr = AlertcategoryItemsarr;
            this.l_Inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return AlertcategoryItemsarr.size();
        }

        @Override
        public Object getItem(int position) {
            return AlertcategoryItemsarr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }




        /**
         * holder is an adapter field that every getView call overwrites, so it refers only to the
         * row currently being bound.
         */
        ListAdapter.ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = l_Inflater.inflate(R.layout.row_alertcategory, null);

                holder.tvname = (TextView) convertView.findViewById(R.id.tvname);
                holder.chkitem = (CheckBox) convertView
                        .findViewById(R.id.chkitem);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CheckListItem CategoryListItems = AlertcategoryItemsarr
                    .get(position);

            // The label source depends on selecttype: "Role" uses getRoleName, "Staff" uses
            // getStaffname, and any other value uses getName.
            if (selecttype.toString().equals("Role")){
                holder.tvname.setText(CategoryListItems.getRoleName());
            }else if (selecttype.toString().equals("Staff")){
                holder.tvname.setText(CategoryListItems.getStaffname());
            }else{
                holder.tvname.setText(CategoryListItems.getName());
            }

            // The checked state is set both ways because a recycled row view still shows the
            // previous row's state.
            if (AlertcategoryItemsarr.get(position).getSelected()){
                holder.chkitem.setChecked(true);
            }else{
                holder.chkitem.setChecked(false);
            }

            // A new listener is attached on every bind, replacing the one the recycled view held
            // for an earlier position. Each click flips the item's flag and moves count by one.
            holder.chkitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CategoryListItems.getSelected()==true) {
                        count--;
                        AlertcategoryItemsarr.get(position).setSelected(false);
                    }else {
                        count++;
                        AlertcategoryItemsarr.get(position).setSelected(true);
                    }

                    // The select-all box follows count. With 3 items, going from 2 to 3 checks it,
                    // and going from 3 to 2 unchecks it. A count of 0 also unchecks it.
                    if (count==0){
                        chkallselect.setChecked(false);
                    }else if (count==CheckListData.size()){
                        chkallselect.setChecked(true);
                    }else if (count!=CheckListData.size()) {
                        chkallselect.setChecked(false);
                    }
                    btncount.setText(count+"/"+CheckListData.size());

                    // Rebinding all rows keeps every checkbox in line with its item's flag after
                    // the change.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView tvname;
            CheckBox chkitem;
        }
    }
}
