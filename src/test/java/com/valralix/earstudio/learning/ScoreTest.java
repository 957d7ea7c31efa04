/*
 * Submits the practice assignment through the same screens as LearningTest, then checks the Scores
 * tab. It covers the past-assignments list with marks per question, and the pie chart that groups
 * concepts by score and opens a concept list for a touched slice. Some tests change the Backend
 * tables directly, awarding the written answer its marks or adding a second submitted quiz, to
 * move a concept into another slice. Slice values and colours are read straight from the chart's
 * data set in slice order, so each Highlight index depends on that order. The last test attaches
 * the older score fragment by hand in homescreen's content frame.
 */
package com.valralix.earstudio.learning;

import static com.valralix.earstudio.learning.LearningTest.click;
import static com.valralix.earstudio.learning.LearningTest.practiceTrack;
import static com.valralix.earstudio.learning.LearningTest.shows;
import static com.valralix.earstudio.learning.LearningTest.signedInHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.activity_conceptlist.ConceptList;
import com.valralix.earstudio.ui.homescreen.fragment.frg_overallscore_old;
import com.valralix.earstudio.ui.homescreen.homescreen;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import standin.Backend;

/** What a student submitted, with the stand-in's marks, and the scores computed from the stored answers. */
public class ScoreTest extends StandInTest {

    /** From the Practice tab: answers "Fractions Practice 1" (the right choice A and a written answer) and submits it. */
    static void submitPractice(homescreen home) {
        // practiceTrack has already waited for the assignments, so row 0 is "Fractions Practice
        // 1".
        Activity track = practiceTrack(home);
        ((RecyclerView) track.findViewById(R.id.rv_traingsubitem)).getChildAt(0).performClick();
        Activity practice = next(track);
        waitFor("the first question", () -> shows(practice, "What is 1/4 + 2/4?"));
        ((RecyclerView) practice.findViewById(R.id.rv_que_mcq)).getChildAt(0).findViewById(R.id.row_main).performClick();
        waitFor("the written question", () -> shows(practice, "Explain how you add 2/5 and 1/5."));
        ((EditText) practice.findViewById(R.id.et_descanswer)).setText("Add the numerators: 3/5.");
        practice.findViewById(R.id.cv_submitans).performClick();
        // Returns once exactly one submission row exists, so callers see the stored answers.
        waitFor("the submission", () -> Backend.table("study_submissions").size() == 1);
    }

    /** The Scores tab's chart once its data has arrived. */
    static PieChart scoreChart(homescreen home) {
        click(home, R.id.rl_overallscore);
        // The chart view can exist before its data arrives, so both are awaited and callers read
        // real slices.
        waitFor("the score chart", () -> home.findViewById(R.id.piechart) != null && ((PieChart) home.findViewById(R.id.piechart)).getData() != null);
        return home.findViewById(R.id.piechart);
    }

    static List<Float> values(PieChart chart) {
        // Takes each entry's value in data-set order, which is also the order of the colours.
        return chart.getData().getDataSet().getYVals().stream().map(Entry::getVal).collect(Collectors.toList());
    }

    @Test
    public void submittedAssignmentsListWithTheStandInsMarks() throws Exception {
        homescreen home = signedInHome();
        submitPractice(home);
        // A plain click is used here; the past-assignment card and its cached file are then
        // awaited separately.
        home.findViewById(R.id.rl_overallscore).performClick();
        waitFor("the score tab", () -> home.findViewById(R.id.cv_prv_assignment) != null);
        // Waiting for getassignmentqadpast.txt to be non-empty keeps the card from being clicked
        // before the submitted assignments are saved.
        waitFor("the past assignments file", () -> !com.valralix.earstudio.shared.Shared.FileToJson(home, "getassignmentqadpast.txt").isEmpty());
        home.findViewById(R.id.cv_prv_assignment).performClick();
        Activity list = next(home);
        waitFor("the submitted assignment", () -> shows(list, "Fractions Practice 1"));
        assertTrue(texts(list.getWindow().getDecorView()).toString(), shows(list, "1/2"));      // one of two questions right
        ((RecyclerView) list.findViewById(R.id.rv_submitassignmentlist)).getChildAt(0).findViewById(R.id.row_main).performClick();
        Activity details = next(list);
        RecyclerView questions = details.findViewById(R.id.rv_submitquesion);
        // Two rows are expected: the choice question and the written question, in the order they
        // were answered.
        waitFor("the questions", () -> questions.getChildCount() == 2);
        List<String> mcq = texts(questions.getChildAt(0));
        // The choice row reads Correct with its 2 marks; the written row shows the answer together
        // with the figure 3, the question's marks.
        assertTrue(mcq.toString(), mcq.contains("Correct") && mcq.contains("2"));
        List<String> des = texts(questions.getChildAt(1));
        assertTrue(des.toString(), des.stream().anyMatch(t -> t.contains("Add the numerators: 3/5.")) && des.contains("3"));
    }

    @Test
    public void scoreChartSplitsTheConceptsAndASliceOpensItsQuestions() throws Exception {
        homescreen home = signedInHome();
        submitPractice(home);
        PieChart chart = scoreChart(home);
        // two concepts: "Adding Fractions" scored 2 of 5 (red), "Comparing Fractions" not yet scored (amber)
        assertEquals(List.of(50f, 50f), values(chart));
        // Colours come in the same order as the values, so index 0 is the scored concept and index
        // 1 the unscored one.
        assertArrayEquals(new int[]{Color.parseColor("#CE0610"), Color.parseColor("#EE7A17")}, chart.getData().getDataSet().getColors());

        // Touching slice 0 opens the list of concepts in that slice.
        chart.highlightTouch(new Highlight(0, 0));
        Activity concepts = next(home);
        waitFor("the scored concept", () -> shows(concepts, "Adding Fractions"));
        // The list also names the track the concept belongs to.
        assertTrue(shows(concepts, "Foundation"));
        ((RecyclerView) concepts.findViewById(R.id.rv_conceptslist)).getChildAt(0).findViewById(R.id.row_main).performClick();
        Activity details = next(concepts);
        RecyclerView questions = details.findViewById(R.id.rv_submitquesion);
        waitFor("the concept's questions", () -> questions.getChildCount() == 2);
        assertTrue(texts(questions.getChildAt(0)).toString(), texts(questions.getChildAt(0)).contains("Correct"));
    }

    @Test
    public void scoreTotalsDecideTheSlice() throws Exception {
        homescreen home = signedInHome();
        submitPractice(home);
        // stored totals: the right choice earns the question's 2 marks, the written answer waits for the teacher (0 of 3)
        assertEquals(2, Backend.table("study_mcq_answers").get(0).get("marks_obtained").getAsInt());
        assertEquals(0, Backend.table("study_des_answers").get(0).get("marks_obtained").getAsInt());
        // the teacher gives the written answer its 3 marks: 5 of 5 is a full score (blue)
        Backend.table("study_des_answers").get(0).addProperty("marks_obtained", 3);
        PieChart chart = scoreChart(home);
        // There are still two equal slices; only the scored concept's colour changes.
        assertEquals(List.of(50f, 50f), values(chart));
        assertArrayEquals(new int[]{Color.parseColor("#0F88CD"), Color.parseColor("#EE7A17")}, chart.getData().getDataSet().getColors());
        // the amber slice holds the concepts without a score: it opens the concept list
        chart.highlightTouch(new Highlight(1, 0));
        assertEquals(ConceptList.class, next(home).getClass());
    }

    /** A second submitted assignment, on "Comparing Fractions": its one-mark choice question answered right (100%). */
    static void submitComparingQuiz() {
        // Adds a choice question under concept 2 with A as the right answer. The id it is given
        // ties the quiz and the answer below to this question.
        int question = Backend.add("study_questions", "id", Backend.GSON.fromJson("{'concept_id':2,'question_type':'mcq','question_text':'Which is larger, 2/3 or 3/5?',"
                + "'option_a':'2/3','option_b':'3/5','option_c':'','option_d':'','option_e':'','answer_length':0,'student_attachment':0,'attachments':[],'correct_answer':'A'}", JsonObject.class)).get("id").getAsInt();
        // The quiz copies assignment 1 so it keeps that row's other fields; deepCopy leaves the
        // stored row unchanged.
        JsonObject quiz = Backend.first("study_assignments", "id", "1").deepCopy();
        quiz.addProperty("name", "Comparing Quiz");
        quiz.addProperty("concept_id", 2);
        // One question worth 1 mark, so the saved answer with 1 mark scores 1 of 1.
        quiz.add("questions", Backend.GSON.fromJson("[{'question_id':" + question + ",'marks':1}]", JsonArray.class));
        int quizId = Backend.add("study_assignments", "id", quiz).get("id").getAsInt();
        // The submission and answer rows are added directly for STUDENT, as if the quiz had been
        // taken through the screens.
        Backend.add("study_submissions", "id", Backend.GSON.fromJson("{'student_id':'" + LearningTest.STUDENT + "','assignment_id':" + quizId + ",'status':'submitted'}", JsonObject.class));
        Backend.add("study_mcq_answers", "id", Backend.GSON.fromJson("{'student_id':'" + LearningTest.STUDENT + "','assignment_id':" + quizId
                + ",'question_id':" + question + ",'answer':'A','marks_obtained':1,'result':1}", JsonObject.class));
    }

    @Test
    public void aScoreSliceOpensItsOwnConceptsQuestions() throws Exception {
        homescreen home = signedInHome();
        submitPractice(home);
        submitComparingQuiz();
        // the full-score slice (blue) holds "Comparing Fractions": its row opens that concept's one question
        scoreChart(home).highlightTouch(new Highlight(0, 0));
        Activity concepts = next(home);
        waitFor("the full-score concept", () -> shows(concepts, "Comparing Fractions"));
        ((RecyclerView) concepts.findViewById(R.id.rv_conceptslist)).getChildAt(0).findViewById(R.id.row_main).performClick();
        RecyclerView questions = next(concepts).findViewById(R.id.rv_submitquesion);
        // Waits for any row, then asserts exactly one, so a question from another concept would
        // fail the count.
        waitFor("the concept's questions", () -> questions.getChildCount() > 0);
        assertEquals(1, questions.getChildCount());
        assertTrue(texts(questions.getChildAt(0)).toString(), texts(questions.getChildAt(0)).toString().contains("Which is larger, 2/3 or 3/5?"));
    }

    @Test
    public void oldScoreScreenWeighsTheSlicesByTheConceptsScoresAndColoursThemByTheirBand() throws Exception {
        homescreen home = signedInHome();
        submitPractice(home);
        submitComparingQuiz();
        // as homescreen.startOverallScoreFragment: the Bundle from the cached concepts file, the files it prepares, then the screen in content_frame
        boolean showloder = Shared.FileToJson(home, "getqadconcepts.txt").isEmpty();
        // Opening the Scores tab first writes the files the old fragment reads.
        scoreChart(home);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showloder", showloder);
        frg_overallscore_old old = new frg_overallscore_old();
        old.setArguments(bundle);
        // The platform FragmentManager is used: the fragment replaces content_frame and a
        // back-stack entry is added.
        home.getFragmentManager().beginTransaction().replace(R.id.content_frame, old).addToBackStack(null).commit();
        // Looks the chart up in the fragment's own view, not the tab's, and waits for its data.
        waitFor("the old chart", () -> old.getView() != null && ((PieChart) old.getView().findViewById(R.id.piechart)).getData() != null);
        PieChart chart = old.getView().findViewById(R.id.piechart);
        // slices share out the summed percentages (100 + 40): blue 71, red 28, no unscored concepts (amber 0),
        // each in its band's colour (blue, red, amber)
        assertEquals(List.of(71f, 28f, 0f), values(chart));
        assertArrayEquals(new int[]{Color.parseColor("#0F88CD"), Color.parseColor("#CE0610"), Color.parseColor("#EE7A17")}, chart.getData().getDataSet().getColors());

        // the full-score slice lists its concept
        chart.highlightTouch(new Highlight(0, 0));
        // Slice 0 lists only the full-score concept, under its Olympiad track, and not the partly
        // scored one.
        Activity concepts = next(home);
        waitFor("the full-score concept", () -> shows(concepts, "Comparing Fractions"));
        assertTrue(shows(concepts, "Olympiad"));
        assertTrue(!shows(concepts, "Adding Fractions"));
    }
}
