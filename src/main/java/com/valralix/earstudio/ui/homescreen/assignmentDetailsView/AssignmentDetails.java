/*
 * Shows one assignment's details, taken from the record in Shared.cur_assignmentdatadata, on a
 * single screen. That screen covers the dates, the creator, difficulty, effort, the syllabus,
 * subject, unit and group names, the instructions as HTML, and the attachment list. The names are
 * resolved by linear lookups in Shared.appmetadata and Shared.appallstaff. Shared.appmetadata is
 * parsed with Gson from a local JSON file when it has not been loaded yet. Tapping an attachment
 * writes a URL and a title into Shared strings under "webURL" and "webtitle", then opens
 * WebActivity.
 */
package com.valralix.earstudio.ui.homescreen.assignmentDetailsView;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.modal.questionfile;
import com.valralix.earstudio.retrofit.response.metadata.ConceptContent;
import com.valralix.earstudio.retrofit.response.metadata.MetaData;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.valralix.earstudio.ui.homescreen.adapter.conceptattechfileadapter;

import java.util.ArrayList;
import java.util.List;

public class AssignmentDetails extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;

    /**
     * Text views filled once in initview; each shows "-" when its source value is zero, empty or
     * cannot be resolved to a name.
     */
    AppCompatTextView tv_createdon, tv_createdby, tv_syllabus, tv_subject, tv_unit, tv_group, tv_conceptname, tv_conceptcontent, tv_noattechment, tv_difficultylevel
            , tv_estimatedefforts, tv_startdate, tv_enddate;

    WebView wv_conceptcontent;

    private SpannableStringBuilder htmlSpannable;

    Gson gson;

    RecyclerView rv_attechment;

    LinearLayoutManager linearLayoutManager;

    /**
     * Adapter over a list of questionfile items built from the current assignment's attachments;
     * it is only created when the attachment list is non-null.
     */
    conceptattechfileadapter conceptattechfilead_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initview, because initview looks up every view by id in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assignmentdetailsview);
        gson = new Gson();
        // Stores this activity in Shared.activity before any view setup runs.
        Shared.activity = this;
        initview();
    }

    /**
     * Binds the views, makes sure metadata is loaded, then fills the screen from the current
     * assignment and wires the back control.
     */
    private void initview() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_createdon = (AppCompatTextView) findViewById(R.id.tv_createdon);
        tv_createdby = (AppCompatTextView) findViewById(R.id.tv_createdby);
        tv_syllabus = (AppCompatTextView) findViewById(R.id.tv_syllabus);
        tv_subject = (AppCompatTextView) findViewById(R.id.tv_subject);
        tv_unit = (AppCompatTextView) findViewById(R.id.tv_unit);
        tv_group = (AppCompatTextView) findViewById(R.id.tv_group);
        tv_conceptname = (AppCompatTextView) findViewById(R.id.tv_conceptname);
        tv_conceptcontent = (AppCompatTextView) findViewById(R.id.tv_conceptcontent);
        wv_conceptcontent = (WebView) findViewById(R.id.wv_conceptcontent);
        tv_noattechment = (AppCompatTextView) findViewById(R.id.tv_noattechment);
        tv_difficultylevel = (AppCompatTextView) findViewById(R.id.tv_difficultylevel);
        tv_estimatedefforts = (AppCompatTextView) findViewById(R.id.tv_estimatedefforts);
        tv_startdate = (AppCompatTextView) findViewById(R.id.tv_startdate);
        tv_enddate = (AppCompatTextView) findViewById(R.id.tv_enddate);

        // The name lookups further down iterate Shared.appmetadata's lists, so metadata has to
        // exist before them; when absent it is parsed from the file, and that parsed result
        // replaces the empty MetaData created first.
        if (Shared.appmetadata == null) {
            Shared.appmetadata = new MetaData();
            String username = Shared.FileToJson(getApplicationContext(), "studymasterforstudent.txt");
            Shared.appmetadata = gson.fromJson(username, MetaData.class);
        }
        rv_attechment = (RecyclerView) findViewById(R.id.rv_attechment);
        rv_attechment.setLayoutManager(linearLayoutManager);


        // All detail fields are left untouched when no current assignment is set.
        if (Shared.cur_assignmentdatadata != null) {
            // A creation timestamp of 0 counts as missing; any other value is formatted by
            // Shared.gettimestampedate with the pattern "dd MMM yyyy".
            if (Shared.cur_assignmentdatadata.getCreatedon() == 0) {
                tv_createdon.setText("-");
            } else {
                tv_createdon.setText(Shared.gettimestampedate(Shared.cur_assignmentdatadata.getCreatedon(), "dd MMM yyyy"));
            }
            if (Shared.cur_assignmentdatadata.getDifficultyLevel().equals("")) {
                tv_difficultylevel.setText("-");
            } else {
                tv_difficultylevel.setText(Shared.cur_assignmentdatadata.getDifficultyLevel());
            }
            // The number is concatenated with "" so that setText receives text; passing a bare int
            // to TextView.setText would be read as a string resource id.
            if (Shared.cur_assignmentdatadata.getEstimatedEfforts() == 0) {
                tv_estimatedefforts.setText("-");
            } else {
                tv_estimatedefforts.setText(Shared.cur_assignmentdatadata.getEstimatedEfforts() + "");
            }
            // Non-empty start and end dates are converted from "yyyy-MM-dd HH:mm:ss" to "dd MMM
            // yyyy" by Shared.getdatetochange.
            if (Shared.cur_assignmentdatadata.getStartDate().equals("")) {
                tv_startdate.setText("-");
            } else {
                tv_startdate.setText(Shared.getdatetochange(Shared.cur_assignmentdatadata.getStartDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
            }
            if (Shared.cur_assignmentdatadata.getEndDate().equals("")) {
                tv_enddate.setText("-");
            } else {
                tv_enddate.setText(Shared.getdatetochange(Shared.cur_assignmentdatadata.getEndDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
            }
            if (Shared.cur_assignmentdatadata.getCreatedby().equals("")) {
                tv_createdby.setText("-");
            } else {
                // getCreatebyname returns "" when no staff entry matches, so an unknown user id
                // shows "-" just like an empty one.
                String createname = getCreatebyname(Shared.cur_assignmentdatadata.getCreatedby());
                if (createname.equals("")) {
                    tv_createdby.setText("-");
                } else {
                    tv_createdby.setText(createname);
                }
            }
            // Each id is resolved to a name in the metadata lists; an id with no match comes back
            // as "" and is replaced by "-" below.
            String syllbusname = getsyllabusname(Shared.cur_assignmentdatadata.getSyllabusId());
            String subjectname = getsubjectname(Shared.cur_assignmentdatadata.getSubjectId());
            String unitname = getunitname(Shared.cur_assignmentdatadata.getUnitId());
            String groupname = getgroupname(Shared.cur_assignmentdatadata.getGroupId());

            if (syllbusname.equals("")) {
                syllbusname = "-";
            }
            if (subjectname.equals("")) {
                subjectname = "-";
            }
            if (unitname.equals("")) {
                unitname = "-";
            }
            if (groupname.equals("")) {
                groupname = "-";
            }

            tv_syllabus.setText(syllbusname);
            tv_subject.setText(subjectname);
            tv_unit.setText(unitname);
            tv_group.setText(groupname);
        }

        if (Shared.cur_assignmentdatadata != null) {
            // The assignment's own name is shown in the concept-name field, and its instructions
            // are rendered as HTML in the WebView.
            String conceptname = Shared.cur_assignmentdatadata.getName();

            tv_conceptname.setText(conceptname);

            setconceptcpntentdata(Shared.cur_assignmentdatadata.getInstructions());

            if (Shared.cur_assignmentdatadata.getAttachments() != null) {
                // The display list keeps only each attachment's original file name, in the same
                // order as getAttachments(), so a row position maps directly to an attachment
                // index.
                List<questionfile> questionfileList = new ArrayList<>();

                for (int i = 0; i < Shared.cur_assignmentdatadata.getAttachments().size(); i++) {
                    questionfile questionfile = new questionfile();

                    questionfile.setFilename(Shared.cur_assignmentdatadata.getAttachments().get(i).getOriginalFileName());

                    questionfileList.add(questionfile);
                }
                // An empty but non-null attachment list still shows the "no attachment" message
                // and hides the list.
                if (questionfileList.size() > 0) {
                    tv_noattechment.setVisibility(View.GONE);
                    rv_attechment.setVisibility(View.VISIBLE);
                } else {
                    tv_noattechment.setVisibility(View.VISIBLE);
                    rv_attechment.setVisibility(View.GONE);
                }

                // The click handler uses the row position to index back into getAttachments() and
                // works with the stored file name (getFileName), not the original name shown in
                // the row.
                conceptattechfilead_adapter = new conceptattechfileadapter(AssignmentDetails.this, questionfileList, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        String filename = Shared.cur_assignmentdatadata.getAttachments().get(position).getFileName();
                        // When Shared.checkFileDownload reports the file as present locally, the
                        // bare file name becomes the URL; otherwise the file name is appended to
                        // the remote attachments path.
                        boolean checkfile = Shared.checkFileDownload(getApplicationContext(), filename);
                        if (checkfile) {
                            Shared.setString("webURL", Shared.cur_assignmentdatadata.getAttachments().get(position).getFileName());
                        } else {
                            Shared.setString("webURL", "https://files.example/files/study_assignment_attachments/" + Shared.cur_assignmentdatadata.getAttachments().get(position).getFileName());
                        }

                        Shared.setString("webtitle", "Question Attachment");

                        // WebActivity is started only after both Shared strings have been written.
                        Intent it = new Intent(AssignmentDetails.this, WebActivity.class);
                        startActivity(it);
                    }
                });
                rv_attechment.setAdapter(conceptattechfilead_adapter);
            } else {
                // A null attachment list is treated the same as an empty one.
                tv_noattechment.setVisibility(View.VISIBLE);
                rv_attechment.setVisibility(View.GONE);
            }
        }
        // The back control is wired whether or not a current assignment exists, so the screen can
        // always be closed.
        rlback.setOnClickListener(this);
    }

    /**
     * Linear scan of Shared.appallstaff that returns the name of the first staff entry whose user
     * id equals userid, or "" when none matches; the staff list must already be populated.
     */
    private String getCreatebyname(String userid) {
        for (int i = 0; i < Shared.appallstaff.size(); i++) {
            if (Shared.appallstaff.get(i).getUserId().equals(userid)) {
                return Shared.appallstaff.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Loads the HTML string with an empty base URL, declared as text/html in UTF-8.
     */
    private void setconceptcpntentdata(String data) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        String mimeType = "text/html";
        String encoding = "UTF-8";
        wv_conceptcontent.loadDataWithBaseURL("", data, mimeType, encoding, "");
    }

    /**
     * Returns the name of the first syllabus whose id equals syllabusid, or "" when none matches;
     * for example, with an id of 3 and no entry carrying 3, the screen shows "-".
     */
    private String getsyllabusname(int syllabusid) {
        for (int i = 0; i < Shared.appmetadata.getSyllabus().size(); i++) {
            if (Shared.appmetadata.getSyllabus().get(i).getId() == syllabusid) {
                return Shared.appmetadata.getSyllabus().get(i).getName();
            }
        }
        return "";
    }

    /**
     * Same first-match lookup as for syllabus, over the subject list.
     */
    private String getsubjectname(int subjectid) {
        for (int i = 0; i < Shared.appmetadata.getSubject().size(); i++) {
            if (Shared.appmetadata.getSubject().get(i).getId() == subjectid) {
                return Shared.appmetadata.getSubject().get(i).getName();
            }
        }
        return "";
    }

    /**
     * Same first-match lookup, over the unit list.
     */
    private String getunitname(int unitid) {
        for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
            if (Shared.appmetadata.getUnit().get(i).getId() == unitid) {
                return Shared.appmetadata.getUnit().get(i).getName();
            }
        }
        return "";
    }

    /**
     * Same first-match lookup, over the group list.
     */
    private String getgroupname(int groupid) {
        for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
            if (Shared.appmetadata.getGroup().get(i).getId() == groupid) {
                return Shared.appmetadata.getGroup().get(i).getName();
            }
        }
        return "";
    }

    private String getconceptname(int conceptid) {
        for (int i = 0; i < Shared.appmetadata.getConcept().size(); i++) {
            if (Shared.appmetadata.getConcept().get(i).getId() == conceptid) {
                return Shared.appmetadata.getConcept().get(i).getName();
            }
        }
        return "";
    }

    private ConceptContent get_qad_concept_contents(int conceptid) {
        for (int i = 0; i < Shared.appmetadata.getConceptContent().size(); i++) {
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId() == conceptid) {
                return Shared.appmetadata.getConceptContent().get(i);
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
    }
}
