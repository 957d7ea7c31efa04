/*
 * Shows the questions of the assignment held in Shared.selectSubmitAssignment as a vertical list,
 * with a back control that closes the screen. onCreate sets the layout and stores this activity in
 * Shared.activity, then initview finds the views, attaches the adapter when questions exist, and
 * registers the back click.
 */
package com.valralix.earstudio.ui.submitassignmentdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.submitassignmentdetails.adapter.AssignmentSubmitQuestion;

public class SubmitAsssignmentDetails extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    RecyclerView rv_submitquesion;
    LinearLayoutManager linearLayoutManager;
    AssignmentSubmitQuestion assignmentSubmitQuestionadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_asssignment_details);
        Shared.activity=this;
        initview();
    }

    private void setadapterdata() {
        assignmentSubmitQuestionadapter=new AssignmentSubmitQuestion(this, Shared.selectSubmitAssignment.getQuestions(), new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_submitquesion.setAdapter(assignmentSubmitQuestionadapter);

    }

    private void initview() {
        rlback=findViewById(R.id.rlback);
        rv_submitquesion=findViewById(R.id.rv_submitquesion);
        linearLayoutManager=new LinearLayoutManager(this);
        rv_submitquesion.setLayoutManager(linearLayoutManager);
        // Shared.selectSubmitAssignment must already be set when this screen opens; with zero
        // questions no adapter is attached and the list stays blank.
        if(Shared.selectSubmitAssignment.getQuestions().size()>0){

            setadapterdata();
        }
        rlback.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only rlback registers this listener here, so any other view falls through doing nothing.
        if(view==rlback){
            finish();
        }
    }
}
