/*
 * Binds attached-file entries into rows that show name, date-time text and size, with an editable
 * description saved back into each entry as the user types. getView reuses recycled rows, so it
 * detaches the previous row's text watcher, fills the fields, and then attaches a watcher bound to
 * the current entry. Deletion follows a fixed path: a row tap sets deletefilepos, DeleteAlert asks
 * for confirmation, and an entry with an empty attachment id is removed from the static
 * docattechfile.attechfiledetailsarr list before notifyDataSetChanged. startProDialog and
 * stopProDialog show and hide a blocking spinner for callers.
 */
package com.cydania.cr.gravitywealth.ui.attechfile.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.ui.attechfile.docattechfile;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.valralix.earstudio.R;

import java.util.ArrayList;

public class choosefilewithdescadapter extends BaseAdapter {
    ProgressDialog progressDialog;
    /**
     * Index of the last row whose delete area was tapped. The confirm button reads this field, not
     * DeleteAlert's parameter.
     */
    int deletefilepos=0;
    String filetype="";
    String fileisupdate="";
    /**
     * Overwritten on each bind, which is why getView copies it into a final local before any
     * listener uses it.
     */
    private attechfiledetail item;

    private Context context;
    private ArrayList<attechfiledetail> listItems;

    /**
     * Keeps the caller's list reference. Descriptions typed here are written into those same entry
     * objects.
     */
    public choosefilewithdescadapter(Context context, ArrayList<attechfiledetail> listItems,String filetype,String fileisupdate) {
        this.context = context;
        this.listItems = listItems;
        this.filetype = filetype;
        this.fileisupdate = fileisupdate;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View result;

        // A recycled row keeps the text watcher from the entry it showed before, and the steps
        // below deal with that.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = inflater.inflate(R.layout.row_uploadfilewithdesc, null);
        } else {
            result = convertView;
        }

        item = listItems.get(position);
        // The watcher captures this local, so edits go to the entry for this position even after
        // the item field moves on to other rows.
        final attechfiledetail rowItem = item;

        AppCompatTextView tv_filename = result.findViewById(R.id.tv_filename);
        AppCompatTextView tv_filecreate = result.findViewById(R.id.tv_filecreate);
        AppCompatTextView tv_filesize = result.findViewById(R.id.tv_filesize);
        final RelativeLayout rldelete = result.findViewById(R.id.rldelete);
        final AppCompatEditText et_desc = result.findViewById(R.id.et_desc);
        // The active watcher is stored as a tag under the et_desc id. It must be removed before
        // setText, or filling in the new row's text would fire the old watcher and overwrite the
        // previous entry's description.
        Object oldWatcher = et_desc.getTag(R.id.et_desc);
        if (oldWatcher instanceof TextWatcher) {
            et_desc.removeTextChangedListener((TextWatcher) oldWatcher);
        }


        tv_filename.setText(item.getFilename());
        // This row shows the date-time value, not the creation text used by the plain file list.
        tv_filecreate.setText(item.getFiledatetime());
        tv_filesize.setText(item.getFilesize());

        // An empty description clears any text the recycled view still holds. Otherwise the saved
        // text is restored and the cursor goes to its end, so a 5-character description places the
        // cursor at offset 5.
        if(item.getDesc().equalsIgnoreCase("")) {
            et_desc.setText("");

        }else {
            et_desc.setText(item.getDesc());
            et_desc.setSelection(item.getDesc().toString().length());
        }

        // Fires on every keystroke and also on the setText calls made after it is attached.
        TextWatcher descWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The full current text is read and trimmed rather than using the change
                // arguments, so typing "  note " stores "note".
                rowItem.setDesc(et_desc.getText().toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The watcher is attached only after the text is filled in, so restoring the saved text
        // does not write back into the entry.
        et_desc.addTextChangedListener(descWatcher);
        // The watcher is tagged so the next bind of this recycled view can find and detach it.
        et_desc.setTag(R.id.et_desc, descWatcher);

        // Replaces the previous row's listener, so the captured position matches the current row.
        rldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               deletefilepos = position;
               DeleteAlert(position);

            }
        });

        return result;
    }
    private void DeleteAlert(final int position) {

        // The dialog is not cancelable, so only Cancel or Delete closes it.
        final  Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);

        TextView textViewtitle=(TextView)dialog.findViewById(R.id.tv_title);
        textViewtitle.setText("Delete");



        TextView textView=(TextView)dialog.findViewById(R.id.tvmsg);
        textView.setText("Are you sure you want delete this?");

        Button btnCancel=(Button)dialog.findViewById(R.id.btncancel);
        Button btnTryAgain=(Button)dialog.findViewById(R.id.btndelete);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before the check, so an entry with an attachment id
                // closes the dialog without being removed.
                dialog.dismiss();

                // only files not yet uploaded (no attachment id) can be removed here
                if(listItems.get(deletefilepos).getAttechid().equals("")){
                    String fileName=listItems.get(deletefilepos).getFilespath();
                    Toast.makeText(context, "Detete File==>"+fileName, Toast.LENGTH_LONG).show();
                    // Later rows shift down by one. Their descriptions stay with their entry
                    // objects, because each watcher holds the object itself and not an index.
                    docattechfile.attechfiledetailsarr.remove(deletefilepos);
                    notifyDataSetChanged();
                }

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
     * Always creates a new spinner. Dropping the old reference does not dismiss it.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Does nothing if no spinner exists or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }
}
