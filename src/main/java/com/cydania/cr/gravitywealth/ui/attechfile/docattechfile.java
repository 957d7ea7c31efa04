/*
 * Starts from a copy of any earlier choice in Shared.alertattechfile, shows it through
 * choosefileadapter, and appends entries from a multi-select file picker. getfiledetail turns each
 * picked path into an attechfiledetail, filling in the name, last-modified dates and a readable
 * size. Back, whether from the system or the header, puts the list in Shared.alertattechfile and
 * closes the screen.
 */
package com.cydania.cr.gravitywealth.ui.attechfile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydania.cr.gravitywealth.ui.attechfile.adapter.choosefileadapter;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// Picks the files to attach to a lead document; the choice goes back in Shared.alertattechfile.
public class docattechfile extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;
    Button btn_choosefile;
    ListView lv_filelist;

    /**
     * Static so docattechfilewithdesc can share it; each onCreate of either screen replaces it
     * with a new list.
     */
    public static ArrayList<attechfiledetail> attechfiledetailsarr;

    choosefileadapter adpater;
    FilePickerDialog filedialog;

    @Override
    public void onBackPressed() {
        // Stores the list object itself, so later changes to attechfiledetailsarr also show
        // through Shared.alertattechfile.
        Shared.alertattechfile = attechfiledetailsarr;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docattechfile);
        Shared.activity = this;
        attechfiledetailsarr = new ArrayList<>();
        if (Shared.alertattechfile != null) {
            attechfiledetailsarr.addAll(Shared.alertattechfile);
        }
        initview();
        // setfilepiker already ran inside initview, before adpater was set. Its listener uses
        // adpater only once files are picked, and by then onCreate has finished.
        adpater = new choosefileadapter(docattechfile.this, attechfiledetailsarr, "Doc", "false");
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
        properties.selection_mode = DialogConfigs.MULTI_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        // Root, fallback and starting folder are all /mnt, and null extensions applies no
        // file-type filter.
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        filedialog = new FilePickerDialog(docattechfile.this, properties);
        filedialog.setTitle("Select a File");
        filedialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Paths are appended without a duplicate check, so picking a file that is already
                // listed adds it again.
                for (String filepath : files) {
                    attechfiledetailsarr.add(getfiledetail(filepath));
                }
                adpater.notifyDataSetChanged();
            }
        });
    }

    static attechfiledetail getfiledetail(String filepath) {
        File file = new File(filepath);
        attechfiledetail attechfiledetail = new attechfiledetail();
        attechfiledetail.setAttechid("");
        attechfiledetail.setFilespath(filepath);
        attechfiledetail.setFilename(file.getName());
        // Both dates come from the last-modified time. A path that does not exist gives 0 for that
        // time and for the length, so it reads as the epoch and 0 B.
        attechfiledetail.setFilecreate(new SimpleDateFormat("dd-MM-yyyy").format(new Date(file.lastModified())));
        attechfiledetail.setFiledatetime(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(file.lastModified())));
        attechfiledetail.setFilesize(getFileSize(file));
        return attechfiledetail;
    }

    /**
     * Divides by 1024 until the value is under 1024 or the unit reaches TB, then keeps at most two
     * decimals. For example, 1536 bytes gives 1.5 KB, 1048576 gives 1 MB and 500 stays 500 B; the
     * decimal mark follows the default locale.
     */
    static String getFileSize(File file) {
        long size = file.length();
        String[] units = {" B", " KB", " MB", " GB", " TB"};
        int index = 0;
        double value = size;
        while (value >= 1024 && index < units.length - 1) {
            value = value / 1024;
            index++;
        }
        return new DecimalFormat("#.##").format(value) + units[index];
    }

    @Override
    public void onClick(View view) {
        // One listener serves both views, so they are told apart by identity.
        if (view == btn_choosefile) {
            filedialog.show();
        } else if (view == rlback) {
            onBackPressed();
        }
    }
}
