/*
 * Fetches the concept list for the stored school, class and student, shows it in a RecyclerView,
 * and opens ConceptDetails for a tapped concept that has content. initview checks connectivity.
 * call_ConceptsList then shows a progress dialog and enqueues a Retrofit request, and its callback
 * turns each returned concept into a ConceptListData row holding a subject from the track id,
 * unit, group, name and a content-available flag. The raw response is kept in conceptListResponse,
 * and row positions line up with its concepts list, which ShowConceptListData relies on when it
 * copies the selection into Shared. showOtherAlert builds a subscription-status dialog, and the
 * remaining lookup helpers scan Shared metadata by id.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.earstudio.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.earstudio.retrofit.response.metadata.ConceptContent;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.conceptdetails.ConceptDetails;
import com.valralix.earstudio.ui.homescreen.adapter.ConceptListAdapter;
import com.valralix.earstudio.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.earstudio.ui.homescreen.model.ConceptListData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frg_conceptlist extends Fragment {

    View mainview;
    ProgressDialog progressDialog;
    ApiInterface apiService;

    AppCompatTextView tv_nodata, tv_conceptname, tv_conceptcontent, tv_createdon, tv_createdby, tv_syllabus, tv_subject, tv_unit, tv_group, tv_noattechment;
    private SpannableStringBuilder htmlSpannable;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_conceptslist;


    conceptattechfileadapter conceptattechfilead_adapter;
    ConceptContent conceptContentdata;
    WebView wv_conceptcontent;

    /**
     * Last successful response. Row positions index into its concepts list, so it must stay in
     * step with conceptListData.
     */
    ConceptListResponse conceptListResponse;
    List<ConceptListData> conceptListData;

    public frg_conceptlist() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainview = inflater.inflate(R.layout.frg_conceptslist, container, false);
        initview();
        return mainview;
    }

    private void initview() {
        tv_nodata = mainview.findViewById(R.id.tv_nodata);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_conceptslist = mainview.findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);
        // Without a connection, only a toast is shown; no request is sent and the list stays
        // empty.
        if (Functions.checkInternetConenction(getActivity())) {
            call_ConceptsList();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void call_ConceptsList() {
        // A fresh list on each call keeps repeated requests from appending rows to the previous
        // ones.
        conceptListData = new ArrayList<>();
        String schoolId = Shared.getString("schoolId");
        // The class name comes from SchoolData using the stored class id. Appending "" turns the
        // result into a String.
        String class_name = SchoolData.getclassesname(Shared.getInt("classid")) + "";
        String studentId = Shared.getString("studentid");
        // The dialog is shown before the request, and every callback path calls stopProDialog.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);// Create Handle for the RetrofitInterface interface
        // The endpoint path is passed as an argument together with the school id, class name and
        // student id.
        Call<ConceptListResponse> call = apiService.get_qad_concepts("YOUR_API_KEY",
                "api/v1/study_assignment/get_qad_concepts", schoolId, class_name, studentId);                        // Fetch the concept list for this student's class
        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {

                // The dialog is dismissed first, whatever the status code.
                stopProDialog();
                // Only status 200 is processed. For other codes the second stopProDialog does
                // nothing, because the dialog is no longer showing.
                if (response.code() == 200) {

                    if (response.body() != null) {
                        // Kept so a later tap can read the concept and content at the same
                        // position.
                        conceptListResponse = response.body();
                        for (int i = 0; i < response.body().getConcepts().size(); i++) {
                            ConceptListData conceptData = new ConceptListData();
                            // The subject label is derived from the concept's track id, not from a
                            // subject id.
                            conceptData.setSubject(SchoolData.getConcepttrack(response.body().getConcepts().get(i).getTrackId()));
                            conceptData.setUnit(SchoolData.getConceptUnit(response.body().getConcepts().get(i).getUnitId()));
                            conceptData.setGroup(SchoolData.getConceptGroup(response.body().getConcepts().get(i).getGroupId()));
                            conceptData.setConcept(response.body().getConcepts().get(i).getName());
                            // The flag is true when any content entry carries this concept's id.
                            // For example, with concepts 4 and 7 and content only for 7, the rows
                            // get false and then true.
                            Boolean Conceptavail = checkconcept(response.body().getConceptContents(), response.body().getConcepts().get(i).getId());
                            conceptData.setConceptavailable(Conceptavail);
                            conceptListData.add(conceptData);
                        }

                        // An empty concepts list shows the no-data text, and no adapter is set.
                        if (conceptListData.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            setAdapterData();
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    private void setAdapterData() {

        // The adapter reports the tapped row position, which goes straight to ShowConceptListData.
        ConceptListAdapter conceptListAdapter = new ConceptListAdapter(getActivity(), conceptListData, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                ShowConceptListData(position);
            }
        });
        rv_conceptslist.setAdapter(conceptListAdapter);
    }

    /**
     * Picks a message by case-insensitive subscription status: not_booked, grace, expired or
     * active. Any other status leaves the message empty.
     */
    private void showOtherAlert(String type, int pos) {

        String content = "";

        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            content = Shared.not_booked_message;
        } else {
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String date = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                content = Shared.grace_message;
            } else {

                if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                    String date = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                    content = Shared.expired_message;
                } else {

                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                        content = Shared.active_message;
                    }
                }
            }
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or outside touch, so one of the two buttons must
        // close it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.alert_subcription);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);

        AppCompatTextView tv_content = dialog.findViewById(R.id.tvmsg);
        tv_content.setText(content);

        AppCompatButton btn_go_to_website = dialog.findViewById(R.id.btn_go_to_website);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "pr", cancelling still opens the concept at pos before the dialog
                // closes.
                if (type.equalsIgnoreCase("pr")) {
                    ShowConceptListData(pos);
                }
                dialog.dismiss();
            }
        });

        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Shared.subscription_link through an ACTION_VIEW intent, usually handled by
                // a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Shared.subscription_link));
                startActivity(browserIntent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void ShowConceptListData(int position) {
        // position indexes both conceptListData and the response's concepts list. They share order
        // because the rows were built in one loop over that list.
        if (conceptListData.get(position).getConceptavailable() == true) {
            Shared.cur_que_concepts = conceptListResponse.getConcepts().get(position);
            // Because the availability flag was set by the same id match, this lookup finds an
            // entry whenever the flag is true.
            Shared.cur_que_qadConceptContent = getconcept(conceptListResponse.getConceptContents(), conceptListResponse.getConcepts().get(position).getId());
            Intent inttoconcept = new Intent(getActivity(), ConceptDetails.class);
            getActivity().startActivity(inttoconcept);
        } else {
            // Concepts without matching content only get a toast and open nothing.
            Toast.makeText(getActivity(), "No content available in this concept.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns false for a null or empty content list. Otherwise it stops at the first entry whose
     * concept id matches.
     */
    private Boolean checkconcept(List<QadConceptContent> conceptcontent_data, int conceptId) {
        Boolean conceptavail = false;
        if (conceptcontent_data != null && conceptcontent_data.size() > 0) {
            for (int j = 0; j < conceptcontent_data.size(); j++) {
                if (conceptcontent_data.get(j).getConceptId() == conceptId) {
                    conceptavail = true;
                    break;
                }
            }
        }
        return conceptavail;
    }

    /**
     * Same scan as checkconcept, but it returns the first matching entry, or null.
     */
    private QadConceptContent getconcept(List<QadConceptContent> conceptcontent_data, int conceptId) {
        QadConceptContent conceptContent = null;
        if (conceptcontent_data != null && conceptcontent_data.size() > 0) {
            for (int j = 0; j < conceptcontent_data.size(); j++) {
                if (conceptcontent_data.get(j).getConceptId() == conceptId) {
                    conceptContent = conceptcontent_data.get(j);
                    break;
                }
            }
        }
        return conceptContent;
    }

    /**
     * Returns the first staff member name whose user id equals createdby, or "".
     */
    private String getCreatebyname(String createdby) {

        String username = "";
        for (int i = 0; i < Shared.appallstaff.size(); i++) {
            if (Shared.appallstaff.get(i).getUserId().equals(createdby)) {
                username = Shared.appallstaff.get(i).getName();
                break;
            }
        }
        return username;
    }

    /**
     * Enables JavaScript, then loads the HTML string with an empty base URL.
     */
    private void setconceptcpntentdata(String contentText) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);

        wv_conceptcontent.loadDataWithBaseURL("", contentText, "text/html", "UTF-8", "");
    }

    /**
     * This lookup and the ones below return the name of the first metadata entry whose id matches,
     * or "" when none does.
     */
    private String getsyllabusname(int syllabusId) {
        String syllabusname = "";
        for (int i = 0; i < Shared.appmetadata.getSyllabus().size(); i++) {
            if (Shared.appmetadata.getSyllabus().get(i).getId() == syllabusId) {
                syllabusname = Shared.appmetadata.getSyllabus().get(i).getName();
                break;
            }
        }
        return syllabusname;
    }

    private String getsubjectname(int subjectId) {
        String subject = "";
        for (int i = 0; i < Shared.appmetadata.getSubject().size(); i++) {
            if (Shared.appmetadata.getSubject().get(i).getId() == subjectId) {
                subject = Shared.appmetadata.getSubject().get(i).getName();
                break;
            }
        }
        return subject;
    }

    private String getunitname(int unitId) {
        String unit = "";
        for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
            if (Shared.appmetadata.getUnit().get(i).getId() == unitId) {
                unit = Shared.appmetadata.getUnit().get(i).getName();
                break;
            }
        }
        return unit;
    }

    private String getgroupname(int groupId) {
        String group = "";
        for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
            if (Shared.appmetadata.getGroup().get(i).getId() == groupId) {
                group = Shared.appmetadata.getGroup().get(i).getName();
                break;
            }
        }
        return group;
    }

    private String getconceptname(int conceptId) {
        String concept = "";
        for (int i = 0; i < Shared.appmetadata.getConcept().size(); i++) {
            if (Shared.appmetadata.getConcept().get(i).getId() == conceptId) {
                concept = Shared.appmetadata.getConcept().get(i).getName();
                break;
            }
        }
        return concept;
    }

    /**
     * Returns the first metadata ConceptContent for the concept id, or null.
     */
    private ConceptContent get_qad_concept_contents(int conceptId) {
        ConceptContent conceptContent = null;
        for (int i = 0; i < Shared.appmetadata.getConceptContent().size(); i++) {
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId() == conceptId) {
                conceptContent = Shared.appmetadata.getConceptContent().get(i);
                break;
            }
        }
        return conceptContent;
    }

    /**
     * The dialog is built once, on first use, and reused by later calls, which only show it again.
     */
    public void startProDialog() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already dismissed, so callbacks may
     * call it more than once.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
