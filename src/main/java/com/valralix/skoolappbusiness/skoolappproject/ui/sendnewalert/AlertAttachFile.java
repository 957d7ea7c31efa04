/*
 * Lets the user build a list of files to attach to an alert, shows it in a list view through a
 * SendAlertAttechFile adapter, and hands it back through staticdata.alertattechfile when the
 * screen is left. Entries come from a library file picker, the camera (photo or video) or the
 * image gallery. Each one becomes an attechfiledetail holding a path, a name, a timestamp and a
 * readable size from getFileSize. In update mode the list starts from
 * staticdata.updatealertattechfile instead. Attachments already saved under the app-named folder
 * on external storage are listed at once, and the others are fetched by DownloadFileFromURL tasks
 * that add their entries as they finish.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.sendnewalert.adapter.SendAlertAttechFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the choose-file button and the back area, and both ways out
 * of the screen publish attechfiledetailsarr before finishing.
 */
public class AlertAttachFile extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;

    Button btn_choosefile;
    ListView lv_filelist;

    /**
     * Working list for the screen. It is static and replaced with a fresh list on each onCreate.
     * In non-update mode it is then replaced by the very list held in staticdata.alertattechfile,
     * so additions go straight into that shared list.
     */
    public static ArrayList<attechfiledetail> attechfiledetailsarr;

    SendAlertAttechFile adpater;
    FilePickerDialog filedialog;
    DialogProperties properties;

    /**
     * isupdate is read from the intent extra of the same name and compared with "true". itemid is
     * read from the intent only in update mode and is the value GetItem puts in its query string.
     */
    String itemid ="",isupdate = "";
    ArrayList<AttachmentsItems> attachmentsItemsarr;
    private Bitmap bitmap;
    private InputStream inputStreamImg;
    private File destination = null;
    private String imgPath = null;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the gallery
     * option sends PICK_File_GALLERY.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2,TAKE_VIDEO_CAMERA =3,PICK_File_GALLERY = 4;
    private ProgressDialog progressDialog;
    @Override
    public void onBackPressed() {
        // Hands over the same list object, not a copy, so the calling screen can read the chosen
        // attachments after finish.
        staticdata.alertattechfile = new ArrayList<>();
        staticdata.alertattechfile = attechfiledetailsarr;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendalertattechment);
        attechfiledetailsarr = new ArrayList<>();
        initview();
        // Update mode rebuilds the list from the attachments already on the alert. Otherwise a
        // non-empty list left from an earlier visit is shown again, so earlier picks are kept.
        isupdate = getIntent().getStringExtra("isupdate");
        if(isupdate.equals("true")){
            itemid = getIntent().getStringExtra("itemid");
            getUpdateFile();
        }else {
            if (staticdata.alertattechfile != null && staticdata.alertattechfile.size() != 0) {
                attechfiledetailsarr = staticdata.alertattechfile;
                adpater = new SendAlertAttechFile(AlertAttachFile.this, attechfiledetailsarr, "Alert", isupdate);
                lv_filelist.setAdapter(adpater);
            }
        }
    }

    /**
     * Walks staticdata.updatealertattechfile in index order. For each attachment it uses the copy
     * already saved in the app-named folder if there is one, and otherwise starts a download task
     * with the attachment URL, its name and its index as strings. When the update list is empty
     * nothing happens, not even the progress dialog.
     */
    private void getUpdateFile() {
        if (staticdata.updatealertattechfile.size() != 0) {
            startProDialog();
            for (int i = 0; i < staticdata.updatealertattechfile.size(); i++) {
                // The folder is named after the app name resource and sits at the external storage
                // root; mkdir creates only this last level.
                File file = new File(
                        Environment.getExternalStorageDirectory().toString() + "/" + (getResources()
                                .getString(com.downloader.R.string.app_name)));
                if (!file.exists()) {
                    file.mkdir();
                }
                String savefilepath;
                try {
                    // A name that resolves outside the folder makes attachmentPath throw, and
                    // savefilepath becomes null. The item then goes to the download branch, where
                    // the same check fails again and the task returns null, so no entry is added.
                    savefilepath = attachmentPath(file, staticdata.updatealertattechfile.get(i).getAttachmentName());
                } catch (IOException e) {
                    savefilepath = null;
                }
                // Only the final file name is checked. A download that stopped early leaves just a
                // .part file, so that attachment is fetched again instead of being listed.
                if (savefilepath != null && new File(savefilepath).exists()) {
                    attechfiledetail attechfiledetail = new attechfiledetail();
                    // Entries from the update list keep the server attachment id, while entries
                    // picked on this screen get an empty id.
                    attechfiledetail.setAttechid(staticdata.updatealertattechfile.get(i).getId() + "");
                    attechfiledetail.setFilespath(savefilepath);
                    File file1 = new File(savefilepath);
                    int index = savefilepath.lastIndexOf("/");
                    String filename = savefilepath.substring(index + 1);
                    attechfiledetail.setFilename(filename);
                    // Filecreate holds lastModified as milliseconds since the epoch, written as a
                    // decimal string.
                    attechfiledetail.setFilecreate(file1.lastModified()+"");
                    String size  = getFileSize(file1);
                    attechfiledetail.setFilesize(size+"");
                    attechfiledetailsarr.add(attechfiledetail);
                    // The dialog closes and the adapter is set when the last index is handled
                    // here. If that last item was already on disk while earlier ones are still
                    // downloading, their tasks later call notifyDataSetChanged on this adapter.
                    if((staticdata.updatealertattechfile.size())-1==i){
                        stopProDialog();
                        adpater = new SendAlertAttechFile(AlertAttachFile.this, attechfiledetailsarr, "Alert",isupdate);
                        lv_filelist.setAdapter(adpater);
                    }
                } else {

                    String attname = staticdata.updatealertattechfile.get(i).getAttachmentName();
                    String attid = staticdata.updatealertattechfile.get(i).getAttachment();
                    // The index travels as a string and is parsed back in doInBackground.
                    // onPostExecute uses it to look up the attachment id and to tell whether it
                    // handled the last item.
                    new DownloadFileFromURL().execute(attid,attname,i+"");
                }
            }
        }

    }

    /**
     * Resolves name inside dir and returns its absolute path. It throws IOException when the
     * canonical result does not start with the canonical folder path plus a separator. The
     * separator matters: with folder /sdcard/App, a name that canonicalises to /sdcard/AppX/f
     * would pass a bare prefix test but fails this one, and a name such as ../f resolves to
     * /sdcard/f and is rejected too.
     */
    private static String attachmentPath(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Attachment name is outside the download folder: " + name);
        }
        return target.getAbsolutePath();
    }

    /**
     * Downloads one attachment on a worker thread and adds it to the list on the UI thread; the
     * params are URL, file name and list index. Tasks started with execute run one after another
     * on the default serial executor, so they finish in the order getUpdateFile started them.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * filename, pos and savefilepath are all set in doInBackground, and savefilepath is read
         * again in onPostExecute.
         */
        String filename = "",savefilepath = "";
        int pos = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                filename = f_url[1];
                pos = Integer.parseInt(f_url[2]);
                URLConnection conection = url.openConnection();
                conection.connect();
                conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                File file = new File(
                        Environment.getExternalStorageDirectory().toString() + "/" + (getResources()
                                .getString(com.downloader.R.string.app_name)));
                if (!file.exists()) {
                    file.mkdir();
                }
                // Same containment check as getUpdateFile. A rejected name throws before anything
                // is written, and the catch below turns that into a null result.
                savefilepath = attachmentPath(file, filename);
                // Output stream to write file
                File partfile = new File(savefilepath + ".part");
                // Bytes go to the name plus .part first, so the real name appears only after the
                // whole body has been written.
                OutputStream output = new FileOutputStream(partfile);

                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Renaming to the final name is the last step. If the rename fails, the task
                // reports null and the attachment is not listed.
                if (!partfile.renameTo(new File(savefilepath))) {
                    throw new IOException("Could not save attachment: " + savefilepath);
                }

            } catch (Exception e) {
                // Any failure ends in null for onPostExecute: a bad URL, a rejected name, a
                // network or file error, or a failed rename.
                e.printStackTrace();
                return null;
            }

            return savefilepath;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // A null result adds no entry, but the last-index check below still runs, so the
            // dialog closes even when the final download failed.
            if (file_url != null) {
                attechfiledetail attechfiledetail = new attechfiledetail();
                // pos indexes updatealertattechfile, so this id belongs to the attachment that was
                // downloaded.
                attechfiledetail.setAttechid(staticdata.updatealertattechfile.get(pos).getId()+"");
                attechfiledetail.setFilespath(savefilepath);
                File file1 = new File(savefilepath);
                int index = savefilepath.lastIndexOf("/");
                String filename = savefilepath.substring(index+1);
                attechfiledetail.setFilename(filename);
                attechfiledetail.setFilecreate(file1.lastModified()+"");
                String size  = getFileSize(file1);
                attechfiledetail.setFilesize(size+"");
                attechfiledetailsarr.add(attechfiledetail);
            }
            // The task for the last index sets the adapter. Earlier tasks only refresh an adapter
            // that already exists; if none does, their entries wait in the list until it is set.
            if((staticdata.updatealertattechfile.size())-1==pos) {
                stopProDialog();
                adpater = new SendAlertAttechFile(AlertAttachFile.this, attechfiledetailsarr, "Alert",isupdate);
                lv_filelist.setAdapter(adpater);
            } else if (adpater != null) {
                adpater.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a spinner that cannot be cancelled. Any earlier dialog reference is dropped rather
     * than dismissed before a new dialog is made.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        progressDialog.setMessage("Loading ... please wait for some time");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, so a call with no dialog, or a second call, does
     * nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Finds the views and wires both click targets to this activity's onClick. The picker dialog
     * is built here once and reused for every "Other" choice.
     */
    private void initview() {
        btn_choosefile = findViewById(R.id.btn_choosefile);
        lv_filelist = findViewById(R.id.lv_filelist);

        setfilepiker();

        tv_header = findViewById(R.id.tv_header);
        tv_header.setText("Attach File(s)");

        rlback = findViewById(R.id.rlback);
        rlback.setOnClickListener(this);

        btn_choosefile.setOnClickListener(this);
    }

    /**
     * Sets up the library picker to select several files rather than folders. root, error_dir and
     * offset are all /mnt, and extensions is left null.
     */
    private void setfilepiker() {

        properties = new DialogProperties();
        properties.selection_mode= DialogConfigs.MULTI_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        filedialog = new FilePickerDialog(AlertAttachFile.this,properties);
        filedialog.setTitle("Select a File");
        filedialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {

                // Each chosen path becomes an entry named by the text after the last slash. A path
                // with no slash keeps the whole string, because lastIndexOf returns -1 and
                // substring then starts at 0.
                for(int i=0;i<files.length;i++) {
                    attechfiledetail attechfiledetail = new attechfiledetail();
                    String filepath = files[i];
                    attechfiledetail.setFilespath(filepath);
                    File file = new File(filepath);
                    int index = filepath.lastIndexOf("/");
                    String filename = filepath.substring(index+1);
                    attechfiledetail.setAttechid("");
                    attechfiledetail.setFilename(filename);
                    attechfiledetail.setFilecreate(file.lastModified()+"");
                    String size  = getFileSize(file);
                    attechfiledetail.setFilesize(size+"");
                    attechfiledetailsarr.add(attechfiledetail);
                }
                // A new adapter is set after every selection instead of the old one being
                // refreshed.
                adpater = new SendAlertAttechFile(AlertAttachFile.this, attechfiledetailsarr,"Alert",isupdate);
                lv_filelist.setAdapter(adpater);
            }
        });
    }
    /**
     * Base-2 logarithm by change of base. A zero argument gives negative infinity and a negative
     * one gives NaN.
     */
    public static double log2(long N)
    {
        // calculate log2 N indirectly
        // using log() method
        return Math.log(N) / Math.log(2.0);
    }
    /**
     * Picks the unit from the power of 1024 at or below the size and formats the value with up to
     * two decimals. For 1536 bytes, log2 is about 10.58, cast to 10, divided by 10 to index 1, and
     * 1536 / 1024 = 1.5, giving "1.5 KB". For 1023 bytes the index is 0, giving "1023 B".
     */
    public static String getFileSize(File file) {
            long size = file.length();
            // The long cast applies to log2's result before the division. For an empty file,
            // negative infinity becomes the smallest long, so the index comes out negative.
            long index = (long) log2(size) / 10L;
            // an empty file has no logarithm, show it in bytes
            if (index < 0) {
                index = 0;
            }
            // For any long size the index is at most 6, since log2 of the largest long is about
            // 63, so the table never runs out.
            String[] units = {" B", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB"};
            return new DecimalFormat("#.##").format((double) size / Math.pow(2.0, 10 * (int) index)) + units[(int) index];

    }

    @Override
    public void onClick(View view) {
        // Compared by reference against the two views wired in initview.
        if(view==btn_choosefile){
            selectImage();
        }else if(view==rlback){
            staticdata.alertattechfile = new ArrayList<>();
            staticdata.alertattechfile = attechfiledetailsarr;
            finish();
        }
    }

    /**
     * Requests the item with itemid from the items service and passes the response body to
     * SetAlertDetail.
     */
    private void GetItem() {

        RequestQueue requestQueue;
        // Only from Jelly Bean through KitKat is the queue built on a HurlStack with
        // TLSSocketFactory. If that factory cannot be created, a plain HurlStack is used, and
        // newer versions use Volley's default stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, "https://api.portal.example/SchoolLineService/api/Items/GetItem?itemId="+itemid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SetAlertDetail(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Reads the "Message" field of a JSON error body and shows it as a toast. A
                    // body that is not JSON or lacks that field is ignored.
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject data = new JSONObject(responseBody);
                    String message = data.getString("Message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    //Handle a malformed json response
                } catch (UnsupportedEncodingException error1) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent.
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }
        };
        // Timeout and retry count come from staticdata, with Volley's default backoff multiplier.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );


        // making fresh volley request and getting json
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Parses the item JSON and builds an AttachmentsItems for each entry of its Attachments array,
     * with a download URL made from the entry's Id and AttachmentName. If PublishDate,
     * CreatedByName, LastModifiedByName, Description or Attachments is missing, a JSONException is
     * printed and caught. attachmentsItemsarr then keeps whatever entries were added before the
     * failure.
     */
    private void SetAlertDetail(String response) {

        attachmentsItemsarr = new ArrayList<>();
        try {

            JSONObject jobj = new JSONObject(response);
            jobj.getString("PublishDate");
            jobj.getString("CreatedByName");
            jobj.getString("LastModifiedByName");
            jobj.getString("Description");

            JSONArray attchjarr = jobj.getJSONArray("Attachments");
            if (attchjarr.length() != 0) {

                for (int x = 0; x < attchjarr.length(); x++) {
                    JSONObject j = attchjarr.getJSONObject(x);
                    AttachmentsItems attachmentsItems = new AttachmentsItems();
                    // optString returns an empty string for a missing key, so an absent field
                    // becomes empty instead of failing.
                    attachmentsItems.setId(j.optString("Id") + "");
                    attachmentsItems.setItemId(j.optString("ItemId") + "");
                    attachmentsItems.setAttachmentName(j.optString("AttachmentName") + "");
                    // Id and AttachmentName are joined into the query string as they are, without
                    // URL encoding.
                    String filepath = "https://api.portal.example/SchoolLineService/api/Items/GetAttachment?id="+j.optString("Id")+"&fileName="+j.optString("AttachmentName");
                    attachmentsItems.setAttachment(filepath + "");

                    attachmentsItemsarr.add(attachmentsItems);
                }
                for (int i = 0; i < attachmentsItemsarr.size(); i++) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks a camera app to record a video, and the result comes back in onActivityResult under
     * TAKE_VIDEO_CAMERA.
     */
    private void takeVideoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, TAKE_VIDEO_CAMERA);
    }


    /**
     * Offers five options and dispatches on the chosen label's text, so renaming an entry in
     * options means changing the matching branch too.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Take Video", "Choose From Gallery", "Other" ,"Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // With no output URI set, the camera app returns only a small preview bitmap
                    // in the "data" extra, which onActivityResult saves.
                    Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent_photo, PICK_IMAGE_CAMERA);

                } else if (options[item].equals("Take Video")) {
                    takeVideoFromCamera();

                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    // Picks from the external image store, and the result is handled under
                    // PICK_File_GALLERY.
                    Intent intent_gal = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent_gal.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent_gal, PICK_File_GALLERY);
                }else if(options[item].equals("Other")){
                    dialog.dismiss();
                    filedialog.show();
                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * A result with a null intent is ignored whatever its request code, and resultCode is not
     * read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            inputStreamImg = null;
            if (requestCode == PICK_IMAGE_CAMERA) {
                try {
                    intent.getData();
                    bitmap = (Bitmap) intent.getExtras().get("data");
                    String destinationPath = null;
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Compresses the preview bitmap to JPEG at quality 50 in memory before it is
                    // written to the app-named folder.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date());
                    destinationPath = Environment.getExternalStorageDirectory() + "/" + (getResources()
                            .getString(com.downloader.R.string.app_name));
                    File sd = new File(destinationPath);
                    if (!sd.exists()) {
                        sd.mkdirs();
                    }

                    // The file is named IMG_ followed by the current time down to the second.
                    destination = new File(sd.getAbsolutePath(), "IMG_" + timeStamp + ".jpg");
                    try {
                        destination.createNewFile();
                        FileOutputStream fo = new FileOutputStream(destination);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgPath = destination.getAbsolutePath();
                    addattechfile(imgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_File_GALLERY) {
                Uri selectedImage = intent.getData();
                try {
                    // Turns the content URI into a file path through the MediaStore DATA column.
                    imgPath = getRealPathFromURI(selectedImage);
                    destination = new File(imgPath.toString());
                    addattechfile(imgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(requestCode == TAKE_VIDEO_CAMERA){
                Uri selectedImage = intent.getData();
                // getPath returns null when the resolver gives no cursor.
                String videopath = getPath(selectedImage);
                Log.d("frrr",videopath);
                saveVideoToInternalStorage(videopath);
            }
        }
    }

    /**
     * Adds one entry for filepath and refreshes the list, creating the adapter the first time.
     * Filecreate here holds the current date as dd-MM-yyyy, while picker and download entries hold
     * the file's timestamp in milliseconds.
     */
    private void addattechfile(String filepath){
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);
        File file = new File(filepath);
        int index = filepath.lastIndexOf("/");
        String filename = filepath.substring(index+1);

        attechfiledetail attechfiledetail = new attechfiledetail();
        attechfiledetail.setAttechid("");
        attechfiledetail.setFilespath(filepath);
        attechfiledetail.setFilename(filename);
        attechfiledetail.setFilecreate(formattedDate+"");
        String size  = getFileSize(file);
        attechfiledetail.setFilesize(size+"");
        attechfiledetailsarr.add(attechfiledetail);

        if(adpater != null) {
            adpater.notifyDataSetChanged();
        }else {
            adpater = new SendAlertAttechFile(AlertAttachFile.this, attechfiledetailsarr, "Alert",isupdate);
            lv_filelist.setAdapter(adpater);
        }
    }

    /**
     * Runs an activity-managed query for the DATA column and reads the first row, so it expects
     * the URI to yield at least one row with that column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    /**
     * Copies the recorded video into a new file named from the current time in milliseconds with
     * an .mp4 extension, then lists the copy. The target directory is the external storage root
     * followed by the absolute path of the app-named folder, and mkdirs creates it if it is
     * missing.
     */
    private void saveVideoToInternalStorage(String filePath) {
        destination = new File(Environment.getExternalStorageDirectory() + "/" + (getString(com.downloader.R.string.app_name)));
        String newPath = destination.getAbsolutePath();
        try {
            File newfile;
            File currentFile = new File(filePath);
            File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + newPath);
            newfile = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".mp4");

            if(!wallpaperDirectory.exists())
            {
                wallpaperDirectory.mkdirs();
            }

            // A missing source file is only logged, and no entry is added.
            if(currentFile.exists()){
                InputStream in = new FileInputStream(currentFile);
                OutputStream out = new FileOutputStream(newfile);

                byte[] buf = new byte[1024];
                int len;
                // Stops when read returns 0 or -1.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                Log.v("vii", "Video file saved successfully.");
                addattechfile(newfile.getAbsolutePath());
            }else{
                Log.v("vii", "Video saving failed. Source file missing.");
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the file path of a video content URI through the DATA column, returning null only
     * when the resolver gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Video.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }
}
