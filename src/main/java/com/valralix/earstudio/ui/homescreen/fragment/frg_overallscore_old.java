/*
 * Fetches a student's concept list and overall score with two chained Retrofit calls, sorts the
 * scored concepts into colour bands by percentage, and draws the bands as a pie chart. The chart
 * also has an amber slice for concepts that appear in the concept list but not in the score
 * response. call_ConceptsList runs first and calls Call_OverAllScore from both of its callbacks,
 * so conceptListResponse may still be null when the amber share is computed. countOverAllScore
 * appends matching entries to chartdata, chartdatacolor and chartConceptData, then calls
 * DrowChart. Tapping a slice reads those lists by the same index and opens a screen after filling
 * fields in Shared.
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
import android.widget.Toast;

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
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.earstudio.retrofit.response.overallscoreresponse.OverallConcept;
import com.valralix.earstudio.retrofit.response.overallscoreresponse.OverallScoreData;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.activity_conceptlist.ConceptList;
import com.valralix.earstudio.ui.homescreen.model.ConceptListData;
import com.valralix.earstudio.ui.overallscoreconceptlist.OverAllScoreConceptList;
import com.valralix.earstudio.ui.submitassignmentlist.SubmitAssignmentList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frg_overallscore_old extends Fragment implements OnChartValueSelectedListener, View.OnClickListener {

    View mainview;
    PieChart pieChart;
    /**
     * Slice values in whole percent points. They are kept index-aligned with chartdatacolor and
     * chartConceptData, and an index equals the slice's x-index in the chart.
     */
    List<Integer> chartdata;
    /**
     * Hex colour string for each slice, at the same index as chartdata.
     */
    List<String> chartdatacolor;
    /**
     * Concepts behind each slice, at the same index as chartdata. The amber slice gets an empty
     * list.
     */
    List<List<OverallConcept>> chartConceptData;
    CardView cv_prv_assignment;
    List<ConceptListData> conceptListData;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    AppCompatTextView tv_nochart;
    OverallScoreData overallScoreData;
    List<Float> arrBlue, arrGreen, arrRed, arrAmber;
    List<OverallConcept> arrBlueConcept, arrGreenConcept, arrRedConcept, arrAmberConcept;
    ConceptListResponse conceptListResponse;
    /**
     * Sum of every scored concept's percentage. It is the denominator that spreads the non-amber
     * share across the bands.
     */
    float totalPercentage = 0;
    /**
     * Amber share in whole percent, truncated by integer division.
     */
    int amberper = 0;
    /**
     * Index of the amber slice in chartdata. It is -1 until countOverAllScore runs, so before that
     * no tapped slice can match it.
     */
    int amberpos = -1;

    /**
     * DrowChart replaces this array with one colour per slice taken from chartdatacolor, so these
     * initial values do not decide slice colours.
     */
    public int[] chart_COLORS = {
            Color.parseColor("#EE7A17"),//orange
            Color.parseColor("#CE0610"),//Red
            Color.parseColor("#0F88CD"),//Blue
            Color.parseColor("#006401")};//Green

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainview = inflater.inflate(R.layout.frg_overallscore, container, false);
        // initview reads views from mainview, so it must run after the inflate above.
        initview();
        return mainview;
    }

    private void initview() {
        cv_prv_assignment = mainview.findViewById(R.id.cv_prv_assignment);
        tv_nochart = mainview.findViewById(R.id.tv_nochart);

        pieChart = mainview.findViewById(R.id.piechart);

        cv_prv_assignment.setOnClickListener(this);

        // Without a connection no request is made, and the chart views stay as the layout defines
        // them.
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_ConceptsList();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First of the two chained requests. The class name is looked up from the stored class id. The
     * progress dialog shown here is dismissed by a later callback.
     */
    private void call_ConceptsList() {
        conceptListData = new ArrayList<>();
        String SchoolID = Shared.getString("schoolId");
        String classname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String studentId = Shared.getString("studentid");
        startProDialog();

        apiService = ApiClient.getskapprodclient()
                .create(ApiInterface.class);
        Call<ConceptListResponse> call = apiService
                .get_qad_concepts("YOUR_API_KEY", "api/v1/study_assignment/get_qad_concepts", SchoolID, classname, studentId);

        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                // A 200 response with a null body leaves conceptListResponse at its previous
                // value, which is null on the first load. A non-200 code hides the dialog, but the
                // next request shows it again.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        conceptListResponse = response.body();
                    }
                } else {
                    stopProDialog();
                }
                // Runs on every response, so the score chart is still requested when the concept
                // list could not be read. In that case the amber count stays 0.
                Call_OverAllScore();

            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                // A network failure still continues to the score request, just as a bad response
                // code does.
                stopProDialog();
                Call_OverAllScore();
            }
        });
    }


    /**
     * Builds one pie entry per chartdata value with x-index i. That index is what onValueSelected
     * later uses to look up chartConceptData.
     */
    private void DrowChart() {
        // enable percentage values
        pieChart.setUsePercentValues(true);

        ArrayList<Entry> entries = new ArrayList<>();
        // Color.parseColor throws IllegalArgumentException on a malformed string. Every string
        // added to chartdatacolor in this class is a fixed six-digit literal.
        chart_COLORS = new int[chartdata.size()];
        for (int i = 0; i < chartdata.size(); i++) {
            entries.add(new Entry(chartdata.get(i), i));
            chart_COLORS[i] = Color.parseColor(chartdatacolor.get(i));
        }


        // creating data set for pie chart
        PieDataSet dataSet = new PieDataSet(entries, "");


        // empty label for every slice
        ArrayList<String> labels = new ArrayList<String>();
        // This PieData constructor pairs an x-value list with the entries, so it gets one empty
        // label per slice to keep text off the slices.
        for (int i = 0; i < chartdata.size(); i++) {
            labels.add("");
        }

        PieData data = new PieData(labels, dataSet);
        // Together with setUsePercentValues, each slice shows its share of the total. For example,
        // values 28, 27, 14 and 30 sum to 99, and 30 shows as about 30.3%.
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
        // Registering the fragment here routes slice taps to onValueSelected, which relies on the
        // parallel lists filled before this method runs.
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.invalidate();


    }

    /**
     * On selecting a pie slice: the amber slice opens the concept list,
     * the others open the concepts of that slice.
     */
    @Override
    public void onValueSelected(final Entry entry, int dataSetIndex, Highlight highlight) {
        // The x-index equals the slice's position in chartdata, so it also indexes
        // chartConceptData. The amber slice goes to ConceptList instead, because its concept list
        // is empty.
        int xpos = entry.getXIndex();
        if (amberpos == xpos) {
            startActivity(new Intent(getActivity(), ConceptList.class));
        } else {
            setSelectConceptData(chartConceptData.get(xpos), xpos);
        }


    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Turns one slice's OverallConcept list into QadConcept entries and one
     * SubmitAssignmentResponse per concept, stores them in static Shared fields, and then starts
     * OverAllScoreConceptList. It takes conceptContents from overallScoreData, which
     * Call_OverAllScore sets before the chart is drawn.
     */
    private void setSelectConceptData(List<OverallConcept> conceptdata, int positon) {

        Shared.OverAllScoreconceptList = new ConceptListResponse();
        Shared.OverAllScoreconceptList.setConceptContents(overallScoreData.getConceptContents());

        Shared.overallscoresubmitAssignmentList = new ArrayList<>();
        SubmitAssignmentResponse submitAssignmentResponse;
        List<SubmitAssignQuestion> arrquestion;
        SubmitAssignQuestion rQuestindata;
        List<QadConcept> arrconcept;
        QadConcept qadConcept;

        arrquestion = new ArrayList<>();
        arrconcept = new ArrayList<>();

        // Copies the concept's descriptive fields one to one. Order and count match the input
        // list.
        for (int i = 0; i < conceptdata.size(); i++) {
            qadConcept = new QadConcept();

            qadConcept.setId(conceptdata.get(i).getId());
            qadConcept.setSchoolId(conceptdata.get(i).getSchoolId());
            qadConcept.setGroupId(conceptdata.get(i).getGroupId());
            qadConcept.setName(conceptdata.get(i).getName());
            qadConcept.setTrackId(conceptdata.get(i).getTrackId());
            qadConcept.setSyllabusId(conceptdata.get(i).getSyllabusId());
            qadConcept.setSubjectId(conceptdata.get(i).getSubjectId());
            qadConcept.setUnitId(conceptdata.get(i).getUnitId());
            qadConcept.setQuestionCount(conceptdata.get(i).getQuestionCount());
            qadConcept.setCreatedon(conceptdata.get(i).getCreatedon());
            qadConcept.setCreatedby(conceptdata.get(i).getCreatedby());
            qadConcept.setDeletedon(conceptdata.get(i).getDeletedon());

            arrconcept.add(qadConcept);

        }

        // A fresh question list is made for each concept, so questions never carry over from one
        // concept's response to the next.
        for (OverallConcept cptdata : conceptdata) {
        arrquestion = new ArrayList<>();

        submitAssignmentResponse = new SubmitAssignmentResponse();

        submitAssignmentResponse.setName(cptdata.getName());
        submitAssignmentResponse.setTotalQuestions(cptdata.getQuestions().size());

        for (int m = 0; m < cptdata.getQuestions().size(); m++) {
            // The id is overwritten on every question, so it ends as the last question's
            // assignment question id. A concept with no questions leaves the id unset.
            submitAssignmentResponse.setId(cptdata.getQuestions().get(m).getAssignmentQuestion().getId());

            rQuestindata = new SubmitAssignQuestion();

            rQuestindata.setAssignmentId(cptdata.getQuestions().get(m).getAssignmentQuestion().getAssignmentId());
            rQuestindata.setAssignmentQuestionId(cptdata.getQuestions().get(m).getAssignmentQuestion().getQuestionId());
            rQuestindata.setQuestionId(cptdata.getQuestions().get(m).getQuestion().getId());
            // Answered questions copy marks, the MCQ answer and the answer for non-descriptive
            // types, or only the answer text for "des" types. Unanswered questions get 0 marks,
            // empty strings and result 0 in the same split.
            if (cptdata.getQuestions().get(m).getStudentAnswer() != null) {
                if (!cptdata.getQuestions().get(m).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    rQuestindata.setMarksObtained(cptdata.getQuestions().get(m).getStudentAnswer().getMarksObtained());
                    rQuestindata.setMcqAnswer(cptdata.getQuestions().get(m).getMcqAns());
                    rQuestindata.setStudentAnswer(cptdata.getQuestions().get(m).getStudentAnswer().getAnswer());
                } else {
                    rQuestindata.setDesAnswer(cptdata.getQuestions().get(m).getStudentAnswer().getAnswer_text());
                }
                rQuestindata.setResult(cptdata.getQuestions().get(m).getStudentAnswer().getResult());
            } else {
                if (!cptdata.getQuestions().get(m).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    rQuestindata.setMarksObtained(0);
                    rQuestindata.setMcqAnswer("");
                    rQuestindata.setStudentAnswer("");
                } else {
                    rQuestindata.setDesAnswer("");
                }
                rQuestindata.setResult(0);
            }

            // These fields come from the question and the assignment question whether or not the
            // student answered.
            rQuestindata.setMaxMarks(cptdata.getQuestions().get(m).getAssignmentQuestion().getMarks());
            rQuestindata.setQuestionType(cptdata.getQuestions().get(m).getQuestion().getQuestionType());
            rQuestindata.setDifficultyLevel(cptdata.getQuestions().get(m).getQuestion().getDifficultyLevel());
            rQuestindata.setQuestionText(cptdata.getQuestions().get(m).getQuestion().getQuestionText());
            rQuestindata.setOptionA(cptdata.getQuestions().get(m).getQuestion().getOptionA());
            rQuestindata.setOptionB(cptdata.getQuestions().get(m).getQuestion().getOptionB());
            rQuestindata.setOptionC(cptdata.getQuestions().get(m).getQuestion().getOptionC());
            rQuestindata.setOptionD(cptdata.getQuestions().get(m).getQuestion().getOptionD());
            rQuestindata.setOptionE(cptdata.getQuestions().get(m).getQuestion().getOptionE());
            rQuestindata.setTrackId(cptdata.getQuestions().get(m).getQuestion().getTrackId());
            rQuestindata.setSyllabusId(cptdata.getQuestions().get(m).getQuestion().getSyllabusId());
            rQuestindata.setSubjectId(cptdata.getQuestions().get(m).getQuestion().getSubjectId());
            rQuestindata.setUnitId(cptdata.getQuestions().get(m).getQuestion().getUnitId());
            rQuestindata.setGroupId(cptdata.getQuestions().get(m).getQuestion().getGroupId());
            // Each question is tagged with the id of the concept it came from.
            rQuestindata.setConceptId(cptdata.getId());
            rQuestindata.setQuestionAttachments(cptdata.getQuestions().get(m).getQuestion().getAttachments());

            arrquestion.add(rQuestindata);

        }

        submitAssignmentResponse.setQuestions(arrquestion);
        Shared.overallscoresubmitAssignmentList.add(submitAssignmentResponse);
        }
        Shared.OverAllScoreconceptList.setConcepts(arrconcept);


        startActivity(new Intent(getActivity(), OverAllScoreConceptList.class));


    }


    @Override
    public void onClick(View v) {
        // Only the previous-assignment card is handled. Other views passed here do nothing.
        if (v == cv_prv_assignment) {
            CallShowAssignment();
        }
    }

    /**
     * Picks the dialog message from the current subscription status, matched case-insensitively.
     * Any other status leaves the message empty. Shared.appsubscriptiondata and its current
     * subscription are read without a null check.
     */
    private void showOtherAlert(final String type, final String Screentype, final int pos) {
        String msg = "";
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            msg = Shared.not_booked_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
            String str_end_date = "" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            msg = Shared.grace_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
            String str_end_date = "" + Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            msg = Shared.expired_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
            msg = Shared.active_message;
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or outside touch, so one of its two buttons must
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);

        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);

        AppCompatTextView tmsg = dialog.findViewById(R.id.tvmsg);
        tmsg.setText(msg);

        AppCompatButton btn_go_to_website = dialog.findViewById(R.id.btn_go_to_website);


        // on cancel, continue to the requested screen and close the dialog
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With type "pr", the cancel button continues to the requested screen. "Chart"
                // reopens the slice's concepts at pos, and any other screen type opens the
                // assignment list. Any other type only closes the dialog.
                if (type.equalsIgnoreCase("pr")) {
                    if (Screentype.equalsIgnoreCase("Chart")) {
                        setSelectConceptData(chartConceptData.get(pos), pos);
                    } else {
                        CallShowAssignment();
                    }
                }

                dialog.dismiss();


            }
        });

        // open the subscription link and close the dialog
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the subscription URI lets whatever app handles that link open
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Shared.subscription_link));
                startActivity(intent);
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    private void CallShowAssignment() {
        startActivity(new Intent(getActivity(), SubmitAssignmentList.class));
    }

    /**
     * Second request of the chain. It clears the three parallel slice lists first, so a reload
     * never appends to old slices.
     */
    private void Call_OverAllScore() {
        chartdata = new ArrayList<>();
        chartdatacolor = new ArrayList<>();
        chartConceptData = new ArrayList<>();
        String SchoolID = Shared.getString("schoolId");
        String studentId = Shared.getString("studentid");
        String classname =  "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserid = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient()
                .create(ApiInterface.class);
        Call<OverallScoreData> call = apiService
                .getoverallquestiondata("YOUR_API_KEY", "api/v1/study_assignment/get_qad_overall_score", SchoolID, classname, studentId, appuserid);

        call.enqueue(new Callback<OverallScoreData>() {
            @Override
            public void onResponse(Call<OverallScoreData> call, Response<OverallScoreData> response) {
                // Stops without drawing when the code is not 200 or the body or its concept list
                // is missing. The earlier chart, if any, stays as it was.
                if (response.code() != 200 || response.body() == null || response.body().getConcepts() == null) {
                    stopProDialog();
                    return;
                }


                Boolean isPresent = false;
                List<QadConcept> _tempamberconcept = new ArrayList<>();
                int ambercount = 0;

                // concepts without an overall score make up the amber part
                for (int k = 0; conceptListResponse != null && k < conceptListResponse.getConcepts().size(); k++) {

                    int _cid = conceptListResponse.getConcepts().get(k).getId();
                    isPresent = false;
                    for (int m = 0; m < response.body().getConcepts().size(); m++) {
                        if (_cid == response.body().getConcepts().get(m).getId()) {
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent) {
                        _tempamberconcept.add(conceptListResponse.getConcepts().get(k));
                        ambercount = ambercount + 1;
                    }
                }
                // When the concept list was read, the same object is stored in Shared and its
                // concepts are then replaced by the amber list. Otherwise Shared gets a new empty
                // response holding only the amber list.
                Shared.overallconceptList = new ConceptListResponse();
                if (conceptListResponse != null) {
                    Shared.overallconceptList = conceptListResponse;
                }
                Shared.overallconceptList.setConcepts(_tempamberconcept);


                amberper = 0;
                int _toatlcount = ambercount + response.body().getConcepts().size();
                // Example: 3 unscored and 7 scored concepts give 100*3/10 = 30. With 1 of 3 the
                // result is 33, truncated. The guard returns 0 when both lists are empty.
                amberper = _toatlcount > 0 ? (100 * ambercount) / _toatlcount : 0;
                stopProDialog();
                // Stored before the chart is drawn, so slice taps can read its concept contents.
                overallScoreData = response.body();

                arrBlue = new ArrayList<>();
                arrGreen = new ArrayList<>();
                arrRed = new ArrayList<>();
                arrAmber = new ArrayList<>();

                arrBlueConcept = new ArrayList<>();
                arrGreenConcept = new ArrayList<>();
                arrRedConcept = new ArrayList<>();
                arrAmberConcept = new ArrayList<>();

                if (response.code() == 200) {
                    if (response.body() != null && response.body().getConcepts() != null) {
                        countOverAllScore(response.body().getConcepts());
                    }
                }


            }

            @Override
            public void onFailure(Call<OverallScoreData> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Bands each concept by percentage: 100 or more is blue, above 90 is green, and the rest is
     * red. For example, 45 of 50 is 90.0, which lands in red. Each band's slice is its summed
     * percentage times (100 - amberper) divided by totalPercentage, truncated to int. Slices are
     * added in the order green, blue, red, then amber.
     */
    private void countOverAllScore(List<OverallConcept> conceptlist) {
        totalPercentage = 0;
        for (int i = 0; i < conceptlist.size(); i++) {
            float percentage = getPercentageFromObtainedMarks(conceptlist.get(i).getMarksObtained(), conceptlist.get(i).getMaxMarks());
            totalPercentage = totalPercentage + percentage;

            if (percentage >= 100) {
                arrBlue.add(percentage);
                arrBlueConcept.add(conceptlist.get(i));
            } else if (percentage > 90) {
                arrGreen.add(percentage);
                arrGreenConcept.add(conceptlist.get(i));
            } else {
                arrRed.add(percentage);
                arrRedConcept.add(conceptlist.get(i));
            }
        }

        if (arrGreen.size() > 0) {
            float totalGreenScore = 0;
            for (int i = 0; i < arrGreen.size(); i++) {
                totalGreenScore = totalGreenScore + arrGreen.get(i);

            }


            // Example with amberper 30 and concepts at 100, 95 and 50 (total 245): green is
            // 95*70/245 = 27.1, so 27. Blue is 28 and red is 14. A result of 0 drops the band's
            // slice.
            int greenper = (int) (totalGreenScore * (100 - amberper) / totalPercentage);
            if (greenper > 0) {

                chartdata.add(greenper);
                String colorch = "#006401";
                chartdatacolor.add(colorch);

                chartConceptData.add(arrGreenConcept);
            }

        }


        if (arrBlue.size() > 0) {
            float totalBlueScore = 0;
            for (int i = 0; i < arrBlue.size(); i++) {
                totalBlueScore = totalBlueScore + arrBlue.get(i);

            }

            int blueper = (int) (totalBlueScore * (100 - amberper) / totalPercentage);
            if (blueper > 0) {

                chartdata.add(blueper);
                String colorch = "#0F88CD";
                chartdatacolor.add(colorch);
                chartConceptData.add(arrBlueConcept);
            }

        }


        if (arrRed.size() > 0) {
            float totalRedScore = 0;
            for (int i = 0; i < arrRed.size(); i++) {
                totalRedScore = totalRedScore + arrRed.get(i);

            }

            // If every concept scored 0, then totalPercentage is 0 and this is 0/0. Casting that
            // NaN to int gives 0, so the red slice is dropped.
            int redper = (int) (totalRedScore * (100 - amberper) / totalPercentage);
            if (redper > 0) {

                chartdata.add(redper);
                String colorch = "#CE0610";
                chartdatacolor.add(colorch);
                chartConceptData.add(arrRedConcept);
            }
        }

        //amber
        amberpos = chartdata.size();
        // The amber entry is appended even when amberper is 0, so amberpos always points at a real
        // slice once the chart is drawn.
        chartdata.add(amberper);
        chartdatacolor.add("#EE7A17");
        chartConceptData.add(arrAmberConcept);


        if (chartdata.size() > 0) {
            tv_nochart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            DrowChart();
        } else {
            tv_nochart.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Reuses one dialog for the fragment's life. Later calls only show it again, so back-to-back
     * requests do not stack dialogs.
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
     * Dismisses only a dialog that exists and is showing, so extra calls from several callbacks do
     * nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses float division. With zero max marks, a positive score gives Infinity (banded blue) and
     * a zero score gives NaN, which fails every comparison and lands in red.
     */
    private float getPercentageFromObtainedMarks(int obtainedMarks, int totalmarks) {
        float percentage = (float) (obtainedMarks * 100) / totalmarks;
        return percentage;
    }

    /**
     * Maps a whole-number score to a colour with different cut-offs from countOverAllScore: below
     * 60 is amber, 60 to 89 is red, 90 to 99 is green, and 100 or more is blue. For example, 75
     * gives red.
     */
    private String getchartcolor(int value) {
        String strcolor = "";
        if (value >= 100) {
            strcolor = "#0F88CD";
        } else if (value < 60) {
            strcolor = "#EE7A17";
        } else if (value < 90) {
            strcolor = "#CE0610";
        } else {
            strcolor = "#006401";
        }

        return strcolor;
    }

}
