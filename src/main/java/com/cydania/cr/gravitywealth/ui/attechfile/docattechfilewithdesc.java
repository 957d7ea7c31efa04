/*
 * Works like docattechfile but seeds the shared static list from Shared.coldrushalertattechfile
 * and shows it through choosefilewithdescadapter. Each picked entry is built with
 * docattechfile.getfiledetail, so names, dates and sizes match that screen. Creating this screen
 * puts a new list into docattechfile.attechfiledetailsarr, while Shared.alertattechfile keeps
 * whatever list it was last given.
 */
package com.cydania.cr.gravitywealth.ui.attechfile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydania.cr.gravitywealth.ui.attechfile.adapter.choosefilewithdescadapter;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.File;
import java.util.ArrayList;

// Picks the files, each with a description, to upload to a lead; the choice goes back in
// Shared.coldrushalertattechfile. The list is docattechfile.attechfiledetailsarr, the one
// choosefilewithdescadapter removes deleted files from.
public class docattechfilewithdesc extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;
    Button btn_choosefile;
    ListView lv_filelist;

    choosefilewithdescadapter adpater;
    FilePickerDialog filedialog;

    @Override
    public void onBackPressed() {
        // Hands over the shared list itself, so afterwards Shared.coldrushalertattechfile and
        // docattechfile.attechfiledetailsarr point at the same object.
        Shared.coldrushalertattechfile = docattechfile.attechfiledetailsarr;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docattechfilewithdesc);
        Shared.activity = this;
        // A fresh copy means that files added or removed here reach Shared.coldrushalertattechfile
        // only when back is pressed.
        docattechfile.attechfiledetailsarr = new ArrayList<>();
        if (Shared.coldrushalertattechfile != null) {
            docattechfile.attechfiledetailsarr.addAll(Shared.coldrushalertattechfile);
        }
        initview();
        // Built after initview so that lv_filelist exists; the picker listener set up in initview
        // reads adpater only when files are chosen.
        adpater = new choosefilewithdescadapter(docattechfilewithdesc.this, docattechfile.attechfiledetailsarr, "Doc", "false");
        lv_filelist.setAdapter(adpater);
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        btn_choosefile = findViewById(R.id.btn_choosefile);
        lv_filelist = findViewById(R.id.lv_filelist);
        tv_header.setText("Attach File(s)");
        setfilepiker();
        rlback.setOnClickListener(this);
        btn_choosefile.setOnClickListener(this);
    }

    private void setfilepiker() {
        DialogProperties properties = new DialogProperties();
        // These are the same picker settings as in docattechfile: several files at once, browsing
        // under /mnt, and no extension filter.
        properties.selection_mode = DialogConfigs.MULTI_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        filedialog = new FilePickerDialog(docattechfilewithdesc.this, properties);
        filedialog.setTitle("Select a File");
        filedialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                for (String filepath : files) {
                    // Each path is appended, duplicates included, and then the list view is told
                    // to redraw.
                    docattechfile.attechfiledetailsarr.add(docattechfile.getfiledetail(filepath));
                }
                adpater.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == btn_choosefile) {
            // An identity comparison picks which of the two registered views was tapped.
            filedialog.show();
        } else if (view == rlback) {
            onBackPressed();
        }
    }
}
