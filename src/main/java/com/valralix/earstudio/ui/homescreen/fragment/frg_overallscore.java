/*
 * Builds a pie chart of a student's concept scores, plus one slice for concepts that have no score
 * yet. Data comes either from two cached JSON files or from two chained API calls, and each path
 * ends in getoverallChartData. That method finds the unscored concepts, sets the per-concept slice
 * share and passes the scored concepts to countOverAllScore, which sorts them into percentage
 * buckets and fills the parallel chartdata, chartdatacolor and chartConceptData lists that
 * DrowChart renders. conceptListResponse and totalConcept must be set before getoverallChartData
 * runs, because it divides by totalConcept and diffs against that list. Tapping a slice either
 * opens the concept list screen or copies that slice's concepts into static Shared fields before
 * starting the score screen.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.earstudio.retrofit.response.overallscoreresponse.OverallConcept;
import com.valralix.earstudio.retrofit.response.overallscoreresponse.OverallScoreData;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitQuestionAttachment;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.activity_conceptlist.ConceptList;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudio.ui.homescreen.model.ConceptListData;
import com.valralix.earstudio.ui.overallscoreconceptlist.OverAllScoreConceptList;
import com.valralix.earstudio.ui.submitassignmentlist.SubmitAssignmentList;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the chart's selection listener in DrowChart and as the click listener of the
 * previous-assignment card in initview.
 */
public class frg_overallscore extends Fragment implements OnChartValueSelectedListener, View.OnClickListener {
    View mainview;

    /**
     * Concept buckets filled by countOverAllScore; arrAmberConcept is only recreated empty and
     * paired with the amber slice, whose taps onValueSelected routes by amberpos instead.
     */
    List<OverallConcept> arrGreenConcept,arrBlueConcept,arrRedConcept,arrAmberConcept;

    /**
     * Per-concept percentages for each bucket; only their sizes feed the slice sizes.
     */
    List<Float> arrGreen,arrBlue,arrRed,arrAmber;
    Bundle fg_arguments;


    /**
     * chartdata, chartdatacolor and chartConceptData are parallel: index i in each describes the
     * same slice, and i is also the Entry x-index that onValueSelected reads back.
     */
    List<Integer> chartdata;
    List<String> chartdatacolor;
    List<List<OverallConcept>> chartConceptData;

    CardView cv_prv_assignment;
    AppCompatTextView tv_nochart;
    float totalPercentage = 0;
    PieChart pieChart;
    /**
     * amberper is the unscored share of the pie, and amberpos is the index of its slice (-1 until
     * countOverAllScore first runs). single_concept is the pie share of one concept, 100 divided
     * by totalConcept; e.g. 8 concepts give 12.5, so 3 unscored ones give amberper (int) 37.5 =
     * 37.
     */
    int amberper = 0;
    int amberpos = -1;
    int totalConcept = 0;
    double single_concept = 0;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    Gson gson;
    /**
     * Set from the body passed to getoverallChartData; setSelectConceptData and
     * getStudentAttachment read its concept contents and student attachments.
     */
    OverallScoreData overallScoreData;
    ConceptListResponse conceptListResponse;
    List<ConceptListData> conceptListData;
    /**
     * Initial palette; DrowChart replaces this array with one colour per slice parsed from
     * chartdatacolor.
     */
    public int[] chart_COLORS = {   Color.parseColor("#EE7A17"),
            Color.parseColor("#CE0610"),
            Color.parseColor("#0F88CD"),
            Color.parseColor("#006401") };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mainview = inflater.inflate(R.layout.frg_overallscore, container, false);
        // initview reads the showloder flag from this bundle, so the fragment must be created with
        // arguments.
        fg_arguments = getArguments();

        // Created before initview because initview may call readOverAllConceptData at once, which
        // parses with gson.
        gson = new Gson();



        initview();
        return mainview;
    }

    private void initview() {
        cv_prv_assignment = (CardView)mainview.findViewById(R.id.cv_prv_assignment);
        tv_nochart = (AppCompatTextView)mainview.findViewById(R.id.tv_nochart);
        pieChart = (PieChart)mainview.findViewById(R.id.piechart);
        cv_prv_assignment.setOnClickListener(this);
        // When the retake flag is set and the device is online, the flag is cleared and the host
        // activity is asked to refresh. Nothing in this branch reads data; the chart is built only
        // if refereshschooldata is later invoked.
        if(Shared.getBoolean(Shared.retaketraining)) {
            if (ConnectionHelper.isConnected(getActivity())) {
                Shared.setBoolean(Shared.retaketraining,false);

                ((homescreen) getActivity()).refereshcrmclient();
            } else {
                // With showloder set, only the progress dialog appears here, and loading waits for
                // the refresh callback; otherwise the cached files are read immediately.
                if (fg_arguments.getBoolean("showloder", false))
                    startProDialog();
                else
                    readOverAllConceptData();

            }
        }else {
            if(fg_arguments.getBoolean("showloder", false))
                startProDialog();
            else
                readOverAllConceptData();
        }

        ((homescreen)getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                stopProDialog();
                readOverAllConceptData();
            }
            @Override
            public void SortBy(String sortby) {
            }
            @Override
            public void favdata() {

            }
        });
    }

    /**
     * Offline load path: reads the cached concept list and overall score files and feeds them to
     * getoverallChartData, the same step the network path ends in.
     */
    private void readOverAllConceptData() {

        // The chart lists are recreated because countOverAllScore only appends to them; reusing
        // them would duplicate every slice.
        chartdata = new ArrayList<>();
        chartdatacolor = new ArrayList<>();
        chartConceptData = new ArrayList<>();

        OverallScoreData overallScoreData1 = new OverallScoreData();
        conceptListResponse = new ConceptListResponse();
        String Data = Shared.FileToJson(getActivity(),"getqadconcepts.txt");
        // Only non-empty file text is parsed; otherwise conceptListResponse stays a new empty
        // response and totalConcept is 0.
        if(!Data.equalsIgnoreCase("")){
            conceptListResponse = gson.fromJson(Data, ConceptListResponse.class);
            totalConcept = conceptListResponse.getConcepts().size();
        }else{
            totalConcept = 0;
        }
        // When this file text is empty, overallScoreData1 remains a freshly constructed object, so
        // getoverallChartData receives a non-null body.
        String Data1 = Shared.FileToJson(getActivity(),"getqadoverallscore.txt");
        if(!Data1.equalsIgnoreCase("")){
            overallScoreData1 = gson.fromJson(Data1, OverallScoreData.class);
        }
        getoverallChartData(overallScoreData1);
    }

    /**
     * Network counterpart of readOverAllConceptData. On success, conceptListResponse and
     * totalConcept are replaced; any response or failure then continues to Call_OverAllScore.
     */
    private void call_ConceptsList() {
        conceptListData = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        String clas = Shared.getInt("classid")+"";
        // The stored numeric class id is converted to the class name the request sends.
        clas = SchoolData.getclassesname(Integer.parseInt(clas))+"";
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
         apiService.get_qad_concepts("YOUR_API_KEY","api/v1/study_assignment/get_qad_concepts",schoolid,clas,studentid).enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                // A non-200 response leaves the previous conceptListResponse and totalConcept in
                // place and closes the dialog, though Call_OverAllScore opens it again.
                if (response.code()==200){
                    if (response.body()!=null){
                        conceptListResponse = response.body();
                        totalConcept = conceptListResponse.getConcepts().size();
                    }
                }else{
                    stopProDialog();
                }
                // Chained here so totalConcept is set before getoverallChartData divides by it.
                Call_OverAllScore();
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
                Call_OverAllScore();
            }
        });
    }

    /**
     * Each chartdata value becomes an Entry whose x-index is its list position, coloured by the
     * matching chartdatacolor entry. With percent values on, the library shows each value as a
     * share of their sum: chartdata [25, 12, 37] sums to 74 and displays about 33.8%, 16.2% and
     * 50%.
     */
    private void DrowChart() {
        pieChart.setUsePercentValues(true);

        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        // The colour array is resized every draw so it always has exactly one colour per slice.
        chart_COLORS = new int[chartdata.size()];
        for(int i=0;i<chartdata.size();i++) {
            yvalues.add(new Entry(chartdata.get(i), i));
            chart_COLORS[i] = Color.parseColor(chartdatacolor.get(i)+"");
        }
        PieDataSet dataSet = new PieDataSet(yvalues,"");
        ArrayList<String> xVals = new ArrayList<String>();
        // One blank x label per entry, because this PieData constructor pairs x-values with
        // entries by index; blank labels keep slice names off the chart.
        for(int i=0;i<chartdata.size();i++) {
            xVals.add("");
        }
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);
        pieChart.setDescription("");
        pieChart.setDescriptionColor(Color.TRANSPARENT);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setTransparentCircleRadius(58f);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setEnabled(false);
        dataSet.setColors(chart_COLORS);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.callOnClick();
        pieChart.setSelected(true);
        // The listener is attached after the data is set, so taps map to the current chartdata
        // indices.
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        // The x-index is the slice's position in chartdata, so it selects the matching bucket in
        // chartConceptData.
        int pos = entry.getXIndex();
        if(amberpos == pos){
            startActivity(new Intent(getActivity(), ConceptList.class));
        }else{
            setSelectConceptData(chartConceptData.get(pos), pos);
        }
    }

    /**
     * Hands the tapped bucket to OverAllScoreConceptList through static Shared fields, which are
     * filled before the activity starts. The concepts list and overallscoresubmitAssignmentList
     * share the same order, so index k in one matches index k in the other.
     */
    private void setSelectConceptData(List<OverallConcept> getData, int pos) {
        Shared.OverAllScoreconceptList = new ConceptListResponse();
        // Reads overallScoreData, which getoverallChartData stored from the last body it received.
        Shared.OverAllScoreconceptList.setConceptContents(overallScoreData.getConceptContents());
        Shared.overallscoresubmitAssignmentList = new ArrayList<>();
        SubmitAssignmentResponse submitAssignmentResponse;
        List<SubmitAssignQuestion> question=new ArrayList<>();
        List<QadConcept> conceptListData=new ArrayList<>();
        // Copies each OverallConcept field by field into the QadConcept type that the concept list
        // field holds.
        for (int i = 0; i< getData.size(); i++){
            QadConcept conceptListData1 = new QadConcept();
            conceptListData1.setId(getData.get(i).getId());
            conceptListData1.setSchoolId(getData.get(i).getSchoolId());
            conceptListData1.setGroupId(getData.get(i).getGroupId());
            conceptListData1.setName(getData.get(i).getName());
            conceptListData1.setTrackId(getData.get(i).getTrackId());
            conceptListData1.setSyllabusId(getData.get(i).getSyllabusId());
            conceptListData1.setSubjectId(getData.get(i).getSubjectId());
            conceptListData1.setUnitId(getData.get(i).getUnitId());
            conceptListData1.setQuestionCount(getData.get(i).getQuestionCount());
            conceptListData1.setCreatedon(getData.get(i).getCreatedon());
            conceptListData1.setCreatedby(getData.get(i).getCreatedby());
            conceptListData1.setDeletedon(getData.get(i).getDeletedon());
            conceptListData.add(conceptListData1);
        }
        for (int k = 0; k < getData.size(); k++) {
        // The question list is recreated for every concept so that each response owns only its own
        // questions.
        question = new ArrayList<>();
        OverallConcept conceptListData1 = getData.get(k);


        submitAssignmentResponse = new SubmitAssignmentResponse();
        submitAssignmentResponse.setName(conceptListData1.getName());
        submitAssignmentResponse.setTotalQuestions(conceptListData1.getQuestions().size());
        for (int j = 0; j< conceptListData1.getQuestions().size(); j++){

            // This runs on every pass, so the response keeps the assignment-question id of the
            // last question; with no questions, the id is never set.
            submitAssignmentResponse.setId(conceptListData1.getQuestions().get(j).getAssignmentQuestion().getId());
            SubmitAssignQuestion q=new SubmitAssignQuestion();
            q.setAssignmentId(conceptListData1.getQuestions().get(j).getAssignmentQuestion().getAssignmentId());
            q.setAssignmentQuestionId(conceptListData1.getQuestions().get(j).getAssignmentQuestion().getQuestionId());
            q.setQuestionId(conceptListData1.getQuestions().get(j).getQuestion().getId());
            // For answered questions, types other than "des" take marks, the MCQ answer and the
            // answer, while "des" takes the answer text; both take the result. Unanswered
            // questions get 0 marks, empty strings and result 0.
            if (conceptListData1.getQuestions().get(j).getStudentAnswer()!=null) {
                if (!conceptListData1.getQuestions().get(j).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    q.setMarksObtained(conceptListData1.getQuestions().get(j).getStudentAnswer().getMarksObtained());
                    q.setMcqAnswer(conceptListData1.getQuestions().get(j).getMcqAns());
                    q.setStudentAnswer(conceptListData1.getQuestions().get(j).getStudentAnswer().getAnswer());
                }else{
                    q.setDesAnswer(conceptListData1.getQuestions().get(j).getStudentAnswer().getAnswer_text());
                }
                q.setResult(conceptListData1.getQuestions().get(j).getStudentAnswer().getResult());
            }else {

                if (!conceptListData1.getQuestions().get(j).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    q.setMarksObtained(0);
                    q.setMcqAnswer("");
                    q.setStudentAnswer("");
                }else{
                    q.setDesAnswer("");
                }
                q.setResult(0);
            }
            q.setMaxMarks(conceptListData1.getQuestions().get(j).getAssignmentQuestion().getMarks());
            q.setQuestionType(conceptListData1.getQuestions().get(j).getQuestion().getQuestionType());
            q.setDifficultyLevel(conceptListData1.getQuestions().get(j).getQuestion().getDifficultyLevel());
            q.setQuestionText(conceptListData1.getQuestions().get(j).getQuestion().getQuestionText());
            q.setOptionA(conceptListData1.getQuestions().get(j).getQuestion().getOptionA());
            q.setOptionB(conceptListData1.getQuestions().get(j).getQuestion().getOptionB());
            q.setOptionC(conceptListData1.getQuestions().get(j).getQuestion().getOptionC());
            q.setOptionD(conceptListData1.getQuestions().get(j).getQuestion().getOptionD());
            q.setOptionE(conceptListData1.getQuestions().get(j).getQuestion().getOptionE());
            q.setTrackId(conceptListData1.getQuestions().get(j).getQuestion().getTrackId());
            q.setSyllabusId(conceptListData1.getQuestions().get(j).getQuestion().getSyllabusId());
            q.setSubjectId(conceptListData1.getQuestions().get(j).getQuestion().getSubjectId());
            q.setUnitId(conceptListData1.getQuestions().get(j).getQuestion().getUnitId());
            q.setGroupId(conceptListData1.getQuestions().get(j).getQuestion().getGroupId());
            q.setConceptId(conceptListData1.getId());
            q.setQuestionAttachments(conceptListData1.getQuestions().get(j).getQuestion().getAttachments());
            // Attachments are matched by this question's assignment and question ids.
            q.setStudentQuestionAttachments(getStudentAttachment(j, conceptListData1));
            question.add(q);
        }

        submitAssignmentResponse.setQuestions(question);
       

        Shared.overallscoresubmitAssignmentList.add(submitAssignmentResponse);
        }
        Shared.OverAllScoreconceptList.setConcepts(conceptListData);
        startActivity(new Intent(getActivity(), OverAllScoreConceptList.class));
    }

    /**
     * Scans every student attachment in overallScoreData and keeps those whose question id and
     * assignment id both match question j of the concept. Returns an empty list when nothing
     * matches or the list is null or empty.
     */
    private List<SubmitQuestionAttachment> getStudentAttachment(int j, OverallConcept conceptListData1) {
        List<SubmitQuestionAttachment> at = new ArrayList<>();
        int assignid= conceptListData1.getQuestions().get(j).getAssignmentQuestion().getAssignmentId();
        int questionId=conceptListData1.getQuestions().get(j).getAssignmentQuestion().getQuestionId();
        if (overallScoreData.getStudentattachments()!=null&&overallScoreData.getStudentattachments().size()>0) {
            for (int i = 0; i < overallScoreData.getStudentattachments().size(); i++) {
                if (overallScoreData.getStudentattachments().get(i).getQuestionId().intValue() == questionId && overallScoreData.getStudentattachments().get(i).getAssignment_id().intValue() == assignid) {
                    at.add(overallScoreData.getStudentattachments().get(i));
                }
            }
        }
        return at;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClick(View view) {
        // Only the previous-assignment card is registered with this listener, in initview.
        if(view == cv_prv_assignment){
            CallShowAssignment();
        }
    }

    /**
     * The message follows the current subscription status; an unmatched status leaves it as an
     * empty string.
     */
    private void showOtherAlert(String from,String type,int pos){
        String message = "";
        if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")){
            message = Shared.not_booked_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")){
            String maxdate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate()+"";
            message = Shared.grace_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")){
            String maxdate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate()+"";
            message = Shared.expired_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")){
            message = Shared.active_message;
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);
        AppCompatButton alert_btncancel = (AppCompatButton)dialog.findViewById(R.id.btncancel);
        alert_btncancel.setVisibility(View.VISIBLE);
        AppCompatTextView alert_tvmsg = (AppCompatTextView)dialog.findViewById(R.id.tvmsg);
        AppCompatButton btn_go_to_website = (AppCompatButton)dialog.findViewById(R.id.btn_go_to_website);
        alert_tvmsg.setText(message);
        alert_btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // For from "pr", cancel continues the interrupted action: a chart tap replays the
                 // slice selection at pos, and anything else opens the assignment list.
                 if(from.equalsIgnoreCase("pr")){
                    if(type.equalsIgnoreCase("Chart")){
                        setSelectConceptData(chartConceptData.get(pos), pos);
                    }else{
                        CallShowAssignment();
                    }
                }
                dialog.dismiss();
            }
        });
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the subscription link from Shared in whatever app handles ACTION_VIEW for
                // it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Shared.subscription_link));
                startActivity(browserIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void CallShowAssignment() {
        startActivity(new Intent(getActivity(), SubmitAssignmentList.class));
    }

    /**
     * Network path for the overall score. The chart lists are reset first because
     * countOverAllScore appends to them.
     */
    private void Call_OverAllScore(){

        chartdata = new ArrayList<>();
        chartdatacolor = new ArrayList<>();
        chartConceptData = new ArrayList<>();

        String schoolid = Shared.getString("schoolId");
        String studentId = Shared.getString("studentid");
        String clas = Shared.getInt("classid")+"";
        clas = SchoolData.getclassesname(Integer.parseInt(clas))+"";
        String class_group_id = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getoverallquestiondata("YOUR_API_KEY","api/v1/study_assignment/get_qad_overall_score", schoolid,clas,studentId,class_group_id).enqueue(new Callback<OverallScoreData>() {
            @Override
            public void onResponse(Call<OverallScoreData> call, Response<OverallScoreData> response) {
                // The body may be null on an error response; getoverallChartData then treats every
                // listed concept as unscored.
                getoverallChartData(response.body());
             }

            @Override
            public void onFailure(Call<OverallScoreData> call, Throwable t) {
                // On failure only the dialog is closed, so no new chart is drawn.
                stopProDialog();
            }
        });

    }

    /**
     * Collects in conceptData the listed concepts that have no score in body, matched by id. For
     * example, list ids {1,2,3,4} with scored ids {2,4} give {1,3}. If body is null or has no
     * scored concepts, every listed concept counts as unscored.
     */
    private void getoverallChartData(OverallScoreData body) {
        List<QadConcept> conceptData = new ArrayList<>();
        Boolean isAdd = false;

        if(body != null){
            isAdd = false;
            if(conceptListResponse != null && body.getConcepts() != null && body.getConcepts().size()>0){

                isAdd = true;
                for (int i = 0; i<conceptListResponse.getConcepts().size(); i++){
                    int coid = conceptListResponse.getConcepts().get(i).getId();
                    boolean isDataFound = false;
                    if(body.getConcepts() != null) {
                        for (int j = 0; j < body.getConcepts().size(); j++) {
                            if (coid == body.getConcepts().get(j).getId()) {
                                isDataFound = true;
                                break;
                            }
                        }
                    }
                    if(!isDataFound) {
                        conceptData.add(conceptListResponse.getConcepts().get(i));
                    }
                }
            }
        }

        // isAdd stays false when no diff was made, so the whole concept list becomes the unscored
        // set here.
        if(!isAdd) {
            if (conceptListResponse != null) {
                if (conceptListResponse.getConcepts() != null) {
                    for (int i = 0; i < conceptListResponse.getConcepts().size(); i++) {
                        conceptData.add(conceptListResponse.getConcepts().get(i));
                    }
                }
            } else {
                conceptData = new ArrayList<>();
            }
        }

        // Shared.overallconceptList is set to the same object as conceptListResponse, so
        // setConcepts replaces that object's concept list with the unscored concepts.
        Shared.overallconceptList = new ConceptListResponse();
        if(conceptListResponse != null) {
            Shared.overallconceptList = conceptListResponse;
            Shared.overallconceptList.setConcepts(conceptData);
        }

        amberper = 0;
        // The unscored slice is the count times one concept's share. With 10 concepts and 3
        // unscored, that is 10.0 × 3 = 30.
        single_concept = ((100.0) / totalConcept);
        amberper = (int) (single_concept * (conceptData.size()));

        stopProDialog();
        // The dialog closes before bucketing; the body is kept here for slice taps and attachment
        // lookup.
        overallScoreData = body;

        // All bucket lists are recreated so countOverAllScore starts empty for this body.
        arrBlue = new ArrayList<>();
        arrGreen = new ArrayList<>();
        arrRed = new ArrayList<>();
        arrAmber = new ArrayList<>();

        arrBlueConcept = new ArrayList<>();
        arrGreenConcept = new ArrayList<>();
        arrRedConcept = new ArrayList<>();
        arrAmberConcept = new ArrayList<>();
        // countOverAllScore always receives a non-null list, empty when there is no body or no
        // concepts.
        if(body != null) {
            if (body.getConcepts() != null) {
                countOverAllScore(body.getConcepts());
            } else {
                countOverAllScore(new ArrayList<OverallConcept>());
            }
        }else{
            countOverAllScore(new ArrayList<OverallConcept>());
        }
    }

    /**
     * A concept at 100% or above goes to arrBlue, above 90% to arrGreen, and anything else to
     * arrRed. For example, 19 of 20 gives 95 and goes green, while 9 of 10 gives exactly 90 and
     * goes red. Slices are appended in the order green, blue, red, then amber.
     */
    private void countOverAllScore(List<OverallConcept> concepts) {

        totalPercentage = 0;

        if(concepts != null) {
            for (int i = 0; i < concepts.size(); i++) {
                float ele = getPercentageFromObtainedMarks(concepts.get(i).getMarksObtained(), concepts.get(i).getMaxMarks());
                totalPercentage = totalPercentage + ele;
                if (ele >= 100) {
                    arrBlue.add(ele);
                    arrBlueConcept.add(concepts.get(i));
                } else if (ele > 90) {
                    arrGreen.add(ele);
                    arrGreenConcept.add(concepts.get(i));
                } else {
                    arrRed.add(ele);
                    arrRedConcept.add(concepts.get(i));
                }
            }
        }

        // The counting loop yields the bucket size, so the slice is (int)(size × single_concept);
        // 3 concepts at 12.5 each give 37.
        if(arrGreen.size() > 0) {
            float gce = 0;
            for (int j = 0; j < arrGreen.size(); j++) {
                gce = gce + 1;
            }

            int gchart = (int) (gce * (single_concept));

            // A slice that truncates to 0 is not added, so its concepts cannot be reached from the
            // chart.
            if(gchart>0) {
                chartdata.add(gchart);
                chartdatacolor.add("#409D33");
                chartConceptData.add(arrGreenConcept);
            }
        }

        if(arrBlue.size() > 0) {
            float bce = 0;
            for (int j = 0; j < arrBlue.size(); j++) {
                bce = bce + 1;
            }

            int bechart = (int) (bce * (single_concept));
            if(bechart>0) {
                chartdata.add(bechart);
                chartdatacolor.add("#0F88CD");
                chartConceptData.add(arrBlueConcept);
            }
        }

        if(arrRed.size() > 0) {
            float rce = 0;
            for (int j = 0; j < arrRed.size(); j++) {
                rce = rce + 1;
            }

            int rchart = (int) (rce * (single_concept));

            if(rchart>0) {
                chartdata.add(rchart);
                chartdatacolor.add("#CE0610");
                chartConceptData.add(arrRedConcept);
            }
        }
        // Taken before the amber entry is appended, so it equals that entry's index; the amber
        // slice is appended even when amberper is 0.
        amberpos = chartdata.size();

        // Amber slice: concepts that have no overall score yet
        chartdata.add(amberper);
        chartdatacolor.add("#EE7A17");
        chartConceptData.add(arrAmberConcept);

        // Swaps the placeholder text for the chart before drawing it.
        if(chartdata.size() > 0){
            tv_nochart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            for (int i = 0; i<chartdata.size(); i++){

            }
            DrowChart();
        }else{
            tv_nochart.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The dialog is created once and reused; later calls only show it again.
     */
    public void startProDialog(){
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }else{
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is currently showing, so extra calls do nothing.
     */
    public void stopProDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Receives obtained marks and max marks from countOverAllScore; obtained×100 is computed in
     * int, then divided as a float, so 7 of 8 gives 87.5. A max of 0 gives Infinity for positive
     * marks, which lands in the ≥100 bucket, or NaN for 0 marks, which fails both comparisons and
     * lands in arrRed.
     */
    private float getPercentageFromObtainedMarks(int obtainedMarks,int totalQuestion){
        float per = 0;
        float marks = (obtainedMarks * 100);
        per = marks / totalQuestion;
        return per;
    }

    /**
     * Uses the same thresholds as countOverAllScore (≥100, then >90, else), but on an int
     * percentage.
     */
    private String getchartcolor(int value){
        String colorName = "";
        if(value >= 100){
            colorName = "#0F88CD";
        }else if(value > 90){
            colorName = "#006401";
        }else{
            colorName = "#CE0610";
        }
        return colorName;
    }
}
