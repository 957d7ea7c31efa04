/*
 * Lists the assignments found in Shared.assignmentdatadata in a RecyclerView, or shows the
 * empty-list text when there are none. A row tap writes the chosen assignment to
 * Shared.cur_assignmentdatadata and opens AssignmentDetails, so browsing overwrites that shared
 * field. To undo this, onCreate takes a snapshot of the field before any tap, and onResume writes
 * the snapshot back each time the screen returns to the front. The inner adapter reads the outer
 * assignmentlist field directly, so the list must be set before the adapter is attached.
 */
package com.valralix.earstudio.ui.assigentlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.assignmentDetailsView.AssignmentDetails;

import java.util.ArrayList;
import java.util.List;

// The assignments of the practice screen (Shared.assignmentdatadata); a tap shows one in AssignmentDetails.
public class AssignmentList extends AppCompatActivity {

    RelativeLayout rlback;
    RecyclerView rv_assignmentlist;
    AppCompatTextView tv_noassignment;
    List<QadAssignment> assignmentlist;
    /**
     * Shared.cur_assignmentdatadata as it was when this screen opened, before any row tap replaced
     * it.
     */
    QadAssignment curassignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_list);
        Shared.activity = this;
        curassignment = Shared.cur_assignmentdatadata;

        rlback = findViewById(R.id.rlback);
        tv_noassignment = findViewById(R.id.tv_noassignment);
        rv_assignmentlist = findViewById(R.id.rv_assignmentlist);
        rv_assignmentlist.setLayoutManager(new LinearLayoutManager(this));

        // Starts empty so size() and the adapter still work when the shared data or its assignment
        // list is null.
        assignmentlist = new ArrayList<>();
        if (Shared.assignmentdatadata != null && Shared.assignmentdatadata.getQadAssignment() != null) {
            assignmentlist = Shared.assignmentdatadata.getQadAssignment();
        }
        tv_noassignment.setVisibility(assignmentlist.size() > 0 ? View.GONE : View.VISIBLE);
        rv_assignmentlist.setAdapter(new AssignmentAdapter());

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here as well as in onCreate so Shared.activity points at this screen again after
        // returning from AssignmentDetails.
        Shared.activity = this;
        // the practice screen goes on with the assignment it had
        Shared.cur_assignmentdatadata = curassignment;
    }

    class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignmentlist, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_assignmentname.setText(assignmentlist.get(position).getName());
            // Shows the effort value followed by " hour", e.g. 3 becomes "3 hour", with no plural.
            holder.tv_estimatedefforts.setText(assignmentlist.get(position).getEstimatedEfforts() + " hour");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Written before startActivity; the Intent carries no extras, so the chosen
                    // assignment is passed only through this shared field.
                    Shared.cur_assignmentdatadata = assignmentlist.get(position);
                    startActivity(new Intent(AssignmentList.this, AssignmentDetails.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return assignmentlist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView tv_assignmentname, tv_estimatedefforts;

            ViewHolder(View itemView) {
                super(itemView);
                tv_assignmentname = itemView.findViewById(R.id.tv_assignmentname);
                tv_estimatedefforts = itemView.findViewById(R.id.tv_estimatedefforts);
            }
        }
    }
}
