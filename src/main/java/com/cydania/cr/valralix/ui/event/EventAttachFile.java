/*
 * Keeps an event's attachment list in the static attechfiledetailsarr and shows it through a
 * SendAlertAttechFile adapter. On an edit, the stored attachments are downloaded on a background
 * thread behind a progress dialog. Otherwise the list left in staticdata is reused. Files picked
 * in the multi-select picker are appended. The adapter is rebuilt after each change rather than
 * notified.
 */
package com.cydania.cr.valralix.ui.event;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.sendnewalert.adapter.SendAlertAttechFile;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert.AlertAttachFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

// The event's attachments (as AlertAttachFile for alerts): new files are picked here, and on an edit
// ("isupdate" "true") the event's stored attachments (staticdata.updateeventattechfile) are downloaded and listed.
// Going back hands the list over in staticdata.eventattechfile.
public class EventAttachFile extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;
    Button btn_choosefile;
    ListView lv_filelist;

    /**
     * Static, so the list outlives this activity. onCreate replaces it each time.
     */
    public static ArrayList<attechfiledetail> attechfiledetailsarr;

    SendAlertAttechFile adpater;
    FilePickerDialog filedialog;
    String isupdate = "";
    ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Hands over the same list object, not a copy.
        staticdata.eventattechfile = attechfiledetailsarr;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventattachfile);
        attechfiledetailsarr = new ArrayList<>();
        initview();
        isupdate = getIntent().getStringExtra("isupdate");
        // Only the exact string "true" counts as an edit. A missing extra leaves isupdate null,
        // which this test handles.
        if ("true".equals(isupdate)) {
            getUpdateFile();
        } else {
            // An earlier list is taken only if it has entries, and it is shared rather than
            // copied, so new picks append to it directly.
            if (staticdata.eventattechfile != null && staticdata.eventattechfile.size() != 0) {
                attechfiledetailsarr = staticdata.eventattechfile;
            }
            setadapter();
        }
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

    private void setadapter() {
        // Builds a new adapter over the current list each time, so the view shows every entry
        // without notify calls.
        adpater = new SendAlertAttechFile(EventAttachFile.this, attechfiledetailsarr, "Event", isupdate);
        lv_filelist.setAdapter(adpater);
    }

    private void setfilepiker() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.MULTI_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        // The picker's root, error fallback and starting folder are all /mnt, and with no
        // extension filter any file type can be picked.
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        filedialog = new FilePickerDialog(EventAttachFile.this, properties);
        filedialog.setTitle("Select a File");
        filedialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                for (String filepath : files) {
                    // Picked files get an empty attachment id. Downloaded ones carry the stored
                    // attachment's id instead.
                    attechfiledetailsarr.add(getfiledetail("", filepath));
                }
                setadapter();
            }
        });
    }

    /**
     * Reads the entry's details from the file on disk. For a path that does not exist,
     * File.lastModified returns 0, so the entry shows "0".
     */
    private attechfiledetail getfiledetail(String attechid, String filepath) {
        File file = new File(filepath);
        attechfiledetail attechfiledetail = new attechfiledetail();
        attechfiledetail.setAttechid(attechid);
        attechfiledetail.setFilespath(filepath);
        attechfiledetail.setFilename(file.getName());
        attechfiledetail.setFilecreate(file.lastModified() + "");
        attechfiledetail.setFilesize(AlertAttachFile.getFileSize(file));
        return attechfiledetail;
    }

    // Downloads the stored attachments (the ones not yet on the device) in the background, then lists them.
    private void getUpdateFile() {
        // With no stored attachments, the list is shown as it is, and no dialog or thread is
        // started.
        if (staticdata.updateeventattechfile == null || staticdata.updateeventattechfile.size() == 0) {
            setadapter();
            return;
        }
        startProDialog();
        // Files are saved under their attachment name in a folder named after the app. A file
        // already there is not fetched again.
        final File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<attechfiledetail> files = new ArrayList<>();
                dir.mkdirs();
                for (int i = 0; i < staticdata.updateeventattechfile.size(); i++) {
                    try {
                        // attachmentPath throws for a name that resolves outside dir, so the catch
                        // below skips that entry.
                        String savefilepath = attachmentPath(dir, staticdata.updateeventattechfile.get(i).getAttachmentName());
                        if (!new File(savefilepath).exists()) {
                            InputStream input = new URL(staticdata.updateeventattechfile.get(i).getAttachment()).openStream();
                            // The download is written to a .part file and renamed only after a
                            // full copy. An interrupted download therefore never sits under the
                            // final name that the exists check accepts.
                            File partfile = new File(savefilepath + ".part");
                            OutputStream output = new FileOutputStream(partfile);
                            byte[] data = new byte[8192];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }
                            output.close();
                            input.close();
                            // A failed rename throws, so that attachment is not listed.
                            if (!partfile.renameTo(new File(savefilepath))) {
                                throw new IOException("Could not save attachment: " + savefilepath);
                            }
                        }
                        files.add(getfiledetail(staticdata.updateeventattechfile.get(i).getId() + "", savefilepath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog, the list and the adapter are touched only on the UI thread, after
                // every attachment has been tried.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProDialog();
                        attechfiledetailsarr.addAll(files);
                        setadapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Rejects a name whose canonical path is not under dir's canonical path. With dir /x/App,
     * "a.pdf" gives /x/App/a.pdf, while "../b.pdf" resolves to /x/b.pdf and throws.
     */
    private static String attachmentPath(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        // The trailing separator stops a sibling folder such as /x/AppOther from passing the
        // prefix test.
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Attachment name is outside the download folder: " + name);
        }
        return target.getAbsolutePath();
    }

    public void startProDialog() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while downloads run; only stopProDialog
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait for some time");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        // Does nothing when the dialog was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btn_choosefile) {
            filedialog.show();
        } else if (view == rlback) {
            // The back control goes through onBackPressed, so the list is handed over the same way
            // as with the system back key.
            onBackPressed();
        }
    }
}
