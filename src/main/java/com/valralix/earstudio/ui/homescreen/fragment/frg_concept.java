/*
 * Fills a concept-detail screen from two selections held in static fields of Shared.
 * cur_que_concepts supplies the created-on time, creator id and the syllabus, subject, unit and
 * group ids, while cur_que_qadConceptContent supplies the concept id. Ids become display names
 * through linear scans over Shared.appmetadata lists and Shared.appallstaff, and blank or
 * unmatched values show as "-". The concept's ConceptContent from metadata feeds HTML into the
 * WebView and attachment names into a RecyclerView, and tapping an attachment stores a URL and
 * title in Shared before opening WebActivity. Everything runs once, in onCreateView through
 * initview.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.modal.questionfile;
import com.valralix.earstudio.retrofit.response.metadata.ConceptContent;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.valralix.earstudio.ui.homescreen.adapter.conceptattechfileadapter;

import java.util.ArrayList;
import java.util.List;

public class frg_concept extends Fragment {

    /**
     * Inflated root view; initview looks up every child through it, so it must be assigned before
     * initview runs.
     */
    View mainview;
    AppCompatTextView tv_conceptname, tv_conceptcontent, tv_createdon, tv_createdby, tv_syllabus, tv_subject, tv_unit, tv_group,tv_noattechment;
    private SpannableStringBuilder htmlSpannable;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_attechment;

    conceptattechfileadapter conceptattechfilead_adapter;
    ConceptContent conceptContentdata;
    WebView wv_conceptcontent;

    public frg_concept() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainview = inflater.inflate(R.layout.frg_concepts, container, false);
        // Runs after mainview is set because every findViewById call in initview goes through
        // mainview.
        initview();
        return mainview;
    }

    private void initview() {

        // Vertical layout manager for the attachment list; it is attached to rv_attechment below.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        tv_createdon = mainview.findViewById(R.id.tv_createdon);
        tv_createdby = mainview.findViewById(R.id.tv_createdby);
        tv_syllabus = mainview.findViewById(R.id.tv_syllabus);
        tv_subject = mainview.findViewById(R.id.tv_subject);
        tv_unit = mainview.findViewById(R.id.tv_unit);
        tv_group = mainview.findViewById(R.id.tv_group);
        tv_conceptname = mainview.findViewById(R.id.tv_conceptname);
        tv_conceptcontent = mainview.findViewById(R.id.tv_conceptcontent);
        wv_conceptcontent = mainview.findViewById(R.id.wv_conceptcontent);
        tv_noattechment = mainview.findViewById(R.id.tv_noattechment);
        rv_attechment = mainview.findViewById(R.id.rv_attechment);
        rv_attechment.setLayoutManager(linearLayoutManager);

        // When no concept is selected, this whole block is skipped and the labels keep their
        // layout defaults.
        if (Shared.cur_que_concepts != null) {
            String creatdon;
            // A created-on value of 0 means no date and shows "-". Any other value is formatted by
            // Shared.gettimestampedate as a two-digit day, full month name and four-digit year.
            if (Shared.cur_que_concepts.getCreatedon() == 0) {
                creatdon = "-";
                tv_createdon.setText(creatdon);
            } else {

                tv_createdon.setText(Shared.gettimestampedate(Shared.cur_que_concepts.getCreatedon(), "dd MMMM yyyy"));
            }

            // A blank creator id shows "-" without a staff lookup. A non-blank id that matches no
            // staff member also ends up as "-" through the check below.
            if (Shared.cur_que_concepts.getCreatedby().equals("")) {
                String conceptbyname = "-";
                tv_createdby.setText(conceptbyname);
            } else {
                String conceptbyname = getCreatebyname(Shared.cur_que_concepts.getCreatedby());
                if(conceptbyname.equals("")){
                    conceptbyname = "-";
                    tv_createdby.setText(conceptbyname);
                }else {
                    tv_createdby.setText(conceptbyname);
                }
            }

            // Each lookup returns "" when no metadata entry has the id, and the checks below swap
            // that for "-".
            String syllabusname = getsyllabusname(Shared.cur_que_concepts.getSyllabusId());
            String subject = getsubjectname(Shared.cur_que_concepts.getSubjectId());
            String unit = getunitname(Shared.cur_que_concepts.getUnitId());
            String group = getgroupname(Shared.cur_que_concepts.getGroupId());

            if(syllabusname.equals("")){
                syllabusname = "-";
            }
            if(subject.equals("")){
                subject = "-";
            }
            if(unit.equals("")){
                unit = "-";
            }
            if(group.equals("")){
                group = "-";
            }

            tv_syllabus.setText(syllabusname);
            tv_subject.setText(subject);
            tv_unit.setText(unit);
            tv_group.setText(group);
        }

        // Independent of the block above: the title, HTML body and attachments come only from the
        // content selection.
        if (Shared.cur_que_qadConceptContent != null) {
            // Unlike the other labels, an unmatched concept id is not replaced with "-", so the
            // title is left empty.
            String conceptname = getconceptname(Shared.cur_que_qadConceptContent.getConceptId());
            tv_conceptname.setText(conceptname);

            // A null result means metadata holds no content for this concept, so the WebView is
            // left unloaded and the no-attachment text is shown.
            conceptContentdata = get_qad_concept_contents(Shared.cur_que_qadConceptContent.getConceptId());
            if(conceptContentdata !=null){
                setconceptcpntentdata(conceptContentdata.getContentText());
            }
            if(conceptContentdata !=null){

                if (conceptContentdata.getAttachments() != null) {
                    // Each questionfile carries only the original file name for display. Its list
                    // index equals the index in getAttachments(), which lets the click handler map
                    // a row position back to its attachment.
                    List<questionfile> attfile = new ArrayList<>();
                    for (int i = 0; i < conceptContentdata.getAttachments().size(); i++) {
                        questionfile quesf = new questionfile();
                        quesf.setFilename(conceptContentdata.getAttachments().get(i).getOriginalFileName());
                        attfile.add(quesf);
                    }
                    // A non-null but empty attachments list still shows the no-attachment text
                    // instead of the list.
                    if (attfile.size() > 0) {
                        tv_noattechment.setVisibility(View.GONE);
                        rv_attechment.setVisibility(View.VISIBLE);
                    }else{
                        tv_noattechment.setVisibility(View.VISIBLE);
                        rv_attechment.setVisibility(View.GONE);
                    }
                    conceptattechfilead_adapter = new conceptattechfileadapter(getActivity(), attfile, new customitemclicklistener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The link is built from the stored file name rather than the original
                            // name shown in the row. It is indexed by the clicked position in the
                            // same attachments list used to build attfile.
                            Shared.setString("webURL", "https://files.content-host.example/files/concept_content_attachments/" + conceptContentdata.getAttachments().get(position).getFileName());
                            Shared.setString("webtitle", "Question Attachment");
                            // Both Shared values are written before the activity is started.
                            Intent inttodetails = new Intent(getActivity(), WebActivity .class);
                            startActivity(inttodetails);
                        }
                    });
                    rv_attechment.setAdapter(conceptattechfilead_adapter);
                } else {
                    tv_noattechment.setVisibility(View.VISIBLE);
                    rv_attechment.setVisibility(View.GONE);
                }
            }else{
                tv_noattechment.setVisibility(View.VISIBLE);
                rv_attechment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the name of the first staff member whose user id equals createdby, or "" when none
     * matches. With duplicate ids, the earliest entry wins.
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
     * JavaScript is enabled before loading so that scripts inside the content can run. The HTML is
     * loaded with an empty base URL and history URL as UTF-8 text/html.
     */
    private void setconceptcpntentdata(String contentText) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", contentText, "text/html", "UTF-8", "");
    }

    /**
     * This and the three lookups below follow the same pattern: the first metadata entry whose int
     * id equals the argument supplies the name, and "" is returned when nothing matches.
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

    /**
     * Same first-match scan over the concept list; it returns "" for an unknown id.
     */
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
     * Returns the first ConceptContent whose concept id matches, or null, and initview branches on
     * that null.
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
}
