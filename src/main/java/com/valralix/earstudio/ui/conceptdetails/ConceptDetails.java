/*
 * Holds one concept with two tabs, content (frg_concept) and practice (frg_pratice), swapped into
 * content_frame, plus an ask-teacher button that opens sendquestion on top. initview takes a
 * snapshot of the concept and its content from Shared before anything else runs. showConcept
 * writes that snapshot back to Shared each time the content tab is shown. The active tab is marked
 * only by alpha: both tabs are dimmed, then the chosen one is made fully opaque.
 */
package com.valralix.earstudio.ui.conceptdetails;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.fragment.frg_concept;
import com.valralix.earstudio.ui.homescreen.fragment.frg_pratice;
import com.valralix.earstudio.ui.sendquestion;

// The concept screen: the concept chosen in Shared.cur_que_concepts / Shared.cur_que_qadConceptContent,
// with its content (frg_concept), its practice (frg_pratice) and a question to a teacher (sendquestion).
public class ConceptDetails extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_header, tv_concept, tv_practice, tv_askteacher;
    QadConcept concept;
    QadConceptContent conceptContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concept_details);
        Shared.activity = this;
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        tv_concept = findViewById(R.id.tv_concept);
        tv_practice = findViewById(R.id.tv_practice);
        tv_askteacher = findViewById(R.id.tv_askteacher);

        // frg_pratice moves Shared.cur_que_concepts to its current question's concept: keep this screen's own
        concept = Shared.cur_que_concepts;
        conceptContent = Shared.cur_que_qadConceptContent;
        // A null concept leaves the header with its layout text; the tabs are still wired.
        if (concept != null) {
            tv_header.setText(concept.getName());
        }

        rlback.setOnClickListener(this);
        tv_concept.setOnClickListener(this);
        tv_practice.setOnClickListener(this);
        tv_askteacher.setOnClickListener(this);

        showConcept();
    }

    /**
     * Restores the snapshot into Shared before creating frg_concept, undoing any change
     * frg_pratice made to the shared concept.
     */
    private void showConcept() {
        Shared.cur_que_concepts = concept;
        Shared.cur_que_qadConceptContent = conceptContent;
        showFragment(new frg_concept(), tv_concept);
    }

    private void showFragment(Fragment fragment, AppCompatTextView tab) {
        // Example: choosing practice dims concept to 0.6 and sets practice to 1.0; the ask-teacher
        // view is never dimmed.
        tv_concept.setAlpha(0.6f);
        tv_practice.setAlpha(0.6f);
        tab.setAlpha(1.0f);
        // Each call is given a newly built fragment, and replace drops the previous one, so
        // switching tabs never reuses a fragment.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initview.
        if (v == rlback) {
            finish();
        } else if (v == tv_concept) {
            showConcept();
        } else if (v == tv_practice) {
            showFragment(new frg_pratice(), tv_practice);
        } else if (v == tv_askteacher) {
            startActivity(new Intent(ConceptDetails.this, sendquestion.class));
        }
    }
}
