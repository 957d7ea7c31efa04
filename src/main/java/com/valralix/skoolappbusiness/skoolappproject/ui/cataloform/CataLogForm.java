/*
 * Shows the attributes of the catalog item held in Shared.selectcatalogResponse as a form in a
 * recycler view, then on submit validates each answer and posts the answers as one multipart lead
 * request. initview builds the list and wires the back and submit buttons. onClick reads the
 * edited attributes back from CatalogFormAdapter and passes them to GetCatalogData, which turns
 * each field type into form parts keyed by the catalog id and the attribute id. The first
 * mandatory field left empty stops validation with a toast, and nothing is sent. Files picked in
 * another screen return through onActivityResult and are handed to the adapter, while a
 * non-cancelable progress dialog covers the network call.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.cataloform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.successresponse;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.skoolappproject.ui.cataloform.adapter.CatalogFormAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CataLogForm extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton btnsubmit;
    RelativeLayout rlback;
    RecyclerView rv_catalog;
    TextView tv_header;
    LinearLayoutManager linearLayoutManager;
    CatalogFormAdapter catalogFormAdapter;
    /**
     * Holds the adapter's attribute list as read on the latest submit.
     */
    List<CatalogAttribute> savecatalogdata;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    /**
     * The request code matched in onActivityResult; results carrying any other code are ignored
     * here.
     */
    private int FILE_REQUEST_CODE = 1;
    /**
     * Reused across picker results and cleared before each new batch, so earlier picks are not
     * carried into the next one.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Replaced with a new list on every accepted picker result, then handed to the adapter.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cata_log_form);

        // Must be set before startProDialog runs, because the progress dialog is built on
        // Shared.activity.
        Shared.activity = this;
        initview();
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        rv_catalog = findViewById(R.id.rv_catalog);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_catalog.setLayoutManager(linearLayoutManager);
        btnsubmit = findViewById(R.id.btnsubmit);
        // Shared.selectcatalogResponse has to be filled before this activity starts. Its name
        // titles the screen and its attributes feed the adapter.
        String title = Shared.selectcatalogResponse.getName();
        tv_header.setText(title);
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        setAdapterData();
    }

    private void setAdapterData() {
        // The row click callback does nothing. Answers are held by the adapter and read back
        // through getSaveData on submit.
        catalogFormAdapter = new CatalogFormAdapter(this, Shared.selectcatalogResponse.getAttributes(), new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        rv_catalog.setAdapter(catalogFormAdapter);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the two views registered in initview reach a
        // branch.
        if (v==rlback){
            finish();
        }else if (v==btnsubmit){
            if (catalogFormAdapter!=null) {
                // The adapter's list carries the user's answers inside each attribute; validation
                // and upload read only from this list.
                savecatalogdata = catalogFormAdapter.getSaveData();
                GetCatalogData(savecatalogdata);
            }
        }
    }


    /**
     * Walks the attributes in order, checking mandatory ones and adding each answer either to map
     * as a text part or to files as a file part. The request is sent only when the loop ends
     * without a failed mandatory check. A failure breaks the loop, leaves IsSuccess false and
     * drops everything built so far.
     */
    private void GetCatalogData(List<CatalogAttribute> savecatalogdata) {
        boolean IsSuccess;
        int catid = Shared.selectcatalogResponse.getId();
        // Every key starts with this prefix. For example, catalog id 7 and attribute id 12 give
        // "cia_7_12".
        String prefix = "cia_"+catid+"_";

        // Text parts are keyed by form name, and a later put with the same key replaces the
        // earlier one.
        Map<String, RequestBody> map = new HashMap<>();
        // File parts are kept in a list, so several parts can share one name.
        List<MultipartBody.Part> files = new ArrayList<>();
        IsSuccess = true;
        for (int i =0;i<savecatalogdata.size();i++){
            // Field types are matched ignoring case. A type not in this chain adds nothing to the
            // request.
            if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("single_line_text")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    // A mandatory text answer counts as missing only when it is exactly empty, so
                    // a value made only of spaces passes.
                    if (savecatalogdata.get(i).getSinglelinevalue().equalsIgnoreCase("")){
                        IsSuccess = false;
                        // The attribute's help text serves as the error message.
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        break;
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSinglelinevalue()));
                    }
                }else {
                    // An optional text field is sent even when empty, so its key is still present
                    // with an empty value.
                    map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSinglelinevalue()));
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("multi_line_text")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    if (savecatalogdata.get(i).getMultilinevalue().equalsIgnoreCase("")){
                        IsSuccess = false;
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        break;
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getMultilinevalue()));
                    }
                }else {
                    map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getMultilinevalue()));
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_dropdown")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    // Dropdown answers follow the same rule as text: an empty string fails a
                    // mandatory field, and an optional one is sent as it is.
                    if (savecatalogdata.get(i).getDropdownvalue().equalsIgnoreCase("")){
                        IsSuccess = false;
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        break;
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDropdownvalue()));
                    }
                }else {
                    map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDropdownvalue()));
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_checkbox")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    // A mandatory checkbox group needs its list to exist and to hold entries. Each
                    // checked entry then becomes its own part.
                    if (savecatalogdata.get(i).getChecksavedata()==null){
                        IsSuccess = false;
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        break;
                    }else {
                        if (savecatalogdata.get(i).getChecksavedata().size()>0) {
                            for (int j =0;j<savecatalogdata.get(i).getChecksavedata().size();j++){
                                if (savecatalogdata.get(i).getChecksavedata().get(j).getCheckitem()) {
                                    // Index j keeps each entry's position in the list. Checked
                                    // entries 0 and 2 of attribute 12 under catalog 7 give the
                                    // keys "cia_7_12[0]" and "cia_7_12[2]".
                                    map.put(prefix+savecatalogdata.get(i).getId()+"["+j+"]", RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getChecksavedata().get(j).getName()));
                                }
                            }
                        }else {
                            IsSuccess = false;
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                }else {
                    // An optional group with no list adds no parts.
                    if (savecatalogdata.get(i).getChecksavedata()!=null) {
                        for (int j =0;j<savecatalogdata.get(i).getChecksavedata().size();j++){
                            if (savecatalogdata.get(i).getChecksavedata().get(j).getCheckitem()) {
                                map.put(prefix+savecatalogdata.get(i).getId()+"["+j+"]", RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getChecksavedata().get(j).getName()));
                            }
                        }
                    }
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_radio")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    // A mandatory radio group needs a selected option, and the option's name is
                    // sent as the value.
                    if (savecatalogdata.get(i).getRadiosavedata()==null){
                        IsSuccess = false;
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        break;
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getRadiosavedata().getName()));
                    }
                }else {
                    // An optional radio group with no selection sends nothing for its key.
                    if (savecatalogdata.get(i).getRadiosavedata()!=null) {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getRadiosavedata().getName()));
                    }
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("toggle_switch")){
                savecatalogdata.get(i).getIsMandatory().intValue();
                // The toggle value is sent whatever the mandatory flag says, turned into text by
                // string concatenation.
                map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSwitchvalue()+""));
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("date_time")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    if (savecatalogdata.get(i).getDatetimevalue().equalsIgnoreCase("")){
                        IsSuccess =false;
                        // Date and time fields fall back to "Select " plus the label when the help
                        // text is empty, so a label "Start date" gives "Select Start date".
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase("")){
                            Toast.makeText(getApplicationContext(),"Select "+savecatalogdata.get(i).getAttributeLabel(),Toast.LENGTH_LONG).show();
                            break;
                        }else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                            break;
                        }
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatetimevalue()+""));
                    }
                }else {
                    // An optional date-time answer is sent even when empty.
                    map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatetimevalue()+""));
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("date_only")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    if (savecatalogdata.get(i).getDatevalue().equalsIgnoreCase("")){
                        IsSuccess =false;
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase("")){
                            Toast.makeText(getApplicationContext(),"Select "+savecatalogdata.get(i).getAttributeLabel(),Toast.LENGTH_LONG).show();
                            break;
                        }else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                            break;
                        }
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatevalue()+""));
                    }
                }else {
                    map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatevalue()+""));
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("time_only")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    if (savecatalogdata.get(i).getTimevalue().equalsIgnoreCase("")){
                        IsSuccess =false;
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase("")){
                            Toast.makeText(getApplicationContext(),"Select "+savecatalogdata.get(i).getAttributeLabel(),Toast.LENGTH_LONG).show();
                            break;
                        }else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                            break;
                        }
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getTimevalue()+""));
                    }
                }else {
                    map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getTimevalue()+""));
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("number_range")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    // The options are expected as "min,max", and both parts must parse as
                    // integers. Any other count of comma-separated parts skips the range check and
                    // sends the slider value as it is.
                    String fieldoption = savecatalogdata.get(i).getFieldOptions().toString();

                    String[] tempArray=fieldoption.split(",");
                    if (tempArray!=null){
                        if (tempArray.length==2){
                            int min = Integer.parseInt(tempArray[0]);
                            int max = Integer.parseInt(tempArray[1]);

                            int value = savecatalogdata.get(i).getSeekbarvalue();
                            // The bounds are exclusive. With options "0,100", the values 0 and 100
                            // are rejected and 1 to 99 pass.
                            if (min>=value || max<=value){
                                IsSuccess =false;
                                Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                                break;
                            }else {
                                map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue()+""));
                            }
                        }else {
                            map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue()+""));
                        }
                    }else {
                        map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue()+""));
                    }
                }else {
                    // An optional range field sends the slider value without checking it.
                    map.put(prefix+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue()+""));
                }
            }else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("doc_upload")){
                if (savecatalogdata.get(i).getIsMandatory().intValue()==1){
                    // A mandatory upload needs a list of files that exists and is not empty.
                    if (savecatalogdata.get(i).getAttechfiledetailsarr()==null){
                        IsSuccess = false;
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        break;
                    }else {
                        if (savecatalogdata.get(i).getAttechfiledetailsarr().size()>0){
                            for (int j =0;j<savecatalogdata.get(i).getAttechfiledetailsarr().size();j++){
                                File file = new File(savecatalogdata.get(i).getAttechfiledetailsarr().get(j).getFilespath());
                                // Each file gets its own part with a wildcard media type and its
                                // own file name. All files of one attribute share a name ending in
                                // "[]", for example "cia_7_12[]".
                                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
                                files.add(MultipartBody.Part.createFormData("cia_"+catid+"_"+savecatalogdata.get(i).getId()+"[]",
                                        file.getName(),
                                        requestFile));
                            }
                        }else {
                            IsSuccess = false;
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                }else {
                    // An optional upload with no list adds no file parts.
                    if (savecatalogdata.get(i).getAttechfiledetailsarr()!=null) {
                        for (int j =0;j<savecatalogdata.get(i).getAttechfiledetailsarr().size();j++){
                            File file = new File(savecatalogdata.get(i).getAttechfiledetailsarr().get(j).getFilespath());

                            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
                            files.add(MultipartBody.Part.createFormData("cia_"+catid+"_"+savecatalogdata.get(i).getId() +"[]",
                                    file.getName(),
                                    requestFile));
                        }
                    }
                }
            }
        }


        // The contact and school fields come from values stored in Shared. They are added only
        // after validation passes, and the catalog id goes as text under scm_item_id.
        if (IsSuccess){
            String appuserid = Shared.getString("appuserId");
            String phone = Shared.getString("Phone");
            String emailadd = Shared.getString("EmailAddress");
            String firstname = Shared.getString("FirstName");
            String lastname = Shared.getString("LastName");
            String schoolid = Shared.getString("schoolId");

            map.put("client_id", RequestBody.create(MediaType.parse("multipart/form-data"), appuserid));
            map.put("lead_owner", RequestBody.create(MediaType.parse("multipart/form-data"), "496626ef-9445-42c7-992c-d97c884b183a"));
            map.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
            map.put("personal_email_id", RequestBody.create(MediaType.parse("multipart/form-data"), emailadd));
            map.put("primary_contact_first_name", RequestBody.create(MediaType.parse("multipart/form-data"), firstname));
            map.put("primary_contact_last_name", RequestBody.create(MediaType.parse("multipart/form-data"), lastname));
            map.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), schoolid));
            map.put("scm_item_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" +catid));
            // The dialog is shown before the call is queued and dismissed in both callbacks, so it
            // never stays up after the call ends.
            startProDialog();
            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            // Text parts and file parts travel as separate arguments of one request.
            Call<successresponse> call = apiService.uploadCatalogData("YOUR_API_TOKEN","api/v1/scm_service_request/create_lead",map,files);
            call.enqueue(new Callback<successresponse>() {
                @Override
                public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                    stopProDialog();
                    // Only a 200 response whose body reports no error shows the server message and
                    // closes the screen. A 200 with the error flag set shows nothing and leaves
                    // the form open.
                    if (response.code()==200){
                        if (!response.body().getError()) {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            finish();

                        }
                    }else if (response.body() != null) {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<successresponse> call, Throwable t) {
                    // A network failure only dismisses the dialog. No message is shown and the
                    // form keeps its answers.
                    stopProDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code that carries data is processed.
        if (requestCode == FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mediaFiles.clear();
            attechfiledetailsarr = new ArrayList<>();
            // The picker returns its selection as a parcelable list under "MEDIA_FILES".
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
            for (int j = 0; j < mediaFiles.size(); j++) {
                attechfiledetail addAttechfiledetail = new attechfiledetail();
                String path = mediaFiles.get(j).getPath();
                addAttechfiledetail.setFilespath(path);
                File file = new File(path);
                // The name is the text after the last slash, so "/storage/doc/report.pdf" gives
                // "report.pdf".
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                addAttechfiledetail.setAttechid("");
                addAttechfiledetail.setFilename(fileName);
                // Stored as milliseconds in text form. java.io.File reports 0 for a file it cannot
                // read, so such entries get "0".
                addAttechfiledetail.setFilecreate(""+file.lastModified());
                attechfiledetailsarr.add(addAttechfiledetail);
            }

            // An empty selection leaves the adapter's files unchanged.
            if (attechfiledetailsarr.size()>0){
                catalogFormAdapter.setfile(attechfiledetailsarr);
            }
        }
    }

    /**
     * Builds the dialog once, on first use, and only re-shows it afterwards. It is non-cancelable,
     * so a back press cannot dismiss it while the upload runs.
     */
    public void startProDialog(){
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }

    /**
     * Does nothing when no dialog exists or the dialog is already hidden, so either callback can
     * call it.
     */
    public void stopProDialog(){
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
