/*
 * Fragment that lists question-board entries and keeps a cache of user display names for chat
 * screens. When its view is created it runs a chain of three requests in order: the staff list,
 * then all school users, then the question board. The first two store each user's name in Shared
 * under "chatname_" plus the user id, and the chain moves on whether each call succeeds or fails.
 * The board is fetched from a student endpoint or a teacher endpoint depending on the stored role.
 * The result goes into Shared.study_question_board_list and the RecyclerView, and one reused
 * ProgressDialog spans the whole chain.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudio.ui.leadchat.leadchat;
import com.valralix.earstudio.ui.sendquestion;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class asktoteacher extends Fragment implements View.OnClickListener {
    View mainview;
    RecyclerView rv_askquestionlist;
    LinearLayoutManager linearLayoutManager;
    askteacherquestionadapter questionadapter;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    AppCompatTextView tv_nodata;
    /**
     * Replaced by the response body when the staff request succeeds, so it holds the server's list
     * rather than the empty list made before the call.
     */
    List<staffdetails> schoolusersarr;
    String loadurl = "";
    AppCompatButton btn_add;
    /**
     * Read from Shared "rollname" in onCreateView. A case-insensitive match with "student" selects
     * the parent_list endpoint and shows the add button; any other value, including an empty one,
     * takes the teacher path.
     */
    String loginrollname = "";

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later resume reloads again only if the flag
        // has been set again.
        if (Shared.asknewquestion) {
            Shared.asknewquestion = false;
            if (Functions.checkInternetConenction(Shared.activity)) {
                // Same role split as getQuestionList, but it skips the name lookups and leaves
                // btn_add visibility unchanged.
                if (loginrollname.equalsIgnoreCase("student")) {
                    Call_study_question_board();
                } else {
                    Call_teacher_study_question_board();
                }
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public asktoteacher() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.asktoteacher, container, false);
        // The role must be set before the request chain starts, because getQuestionList reads it
        // when the chain finishes.
        loginrollname = Shared.getString("rollname");
        initview();
        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                call_getschoolusers();
            }

            @Override
            public void SortBy(String sortdata) {

            }

            @Override
            public void favdata() {

            }
        });
        call_getschoolusers();
        return mainview;
    }


    private void initview() {
        rv_askquestionlist = mainview.findViewById(R.id.rv_askquestionlist);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_askquestionlist.setLayoutManager(linearLayoutManager);
        tv_nodata = mainview.findViewById(R.id.tv_nodata);

        btn_add = mainview.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
    }


    /**
     * First step of the chain. The list is reset before the request, and both callbacks continue
     * to call_getallschoolusers, so a failed staff fetch never stops the question board from
     * loading.
     */
    private void call_getschoolusers() {
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(Shared .getString("schoolId"));

        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200 && response.body() != null) {
                    schoolusersarr = response.body();
                    // Example: a staff entry with userId 12 and name "Math" stores "chatname_12" =
                    // "Math". A null name is stored as the text "null" because of the string
                    // concatenation.
                    for (int i = 0; i < schoolusersarr.size(); i++) {
                        Shared.setString("chatname_" + schoolusersarr.get(i).getUserId(), "" + schoolusersarr.get(i).getName());
                    }

                }

                call_getallschoolusers();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                call_getallschoolusers();
            }
        });
    }


    /**
     * Second step. It shows the same dialog again (show on a visible dialog keeps it up), then
     * writes names into the same keys. When an id also came from the staff list, this later value
     * overwrites it.
     */
    private void call_getallschoolusers() {
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers("YOUR_SITE_ID");

        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            Shared.setString("chatname_" + response.body().get(i).getUserId(), "" + response.body().get(i).getName());
                        }
                    }
                }
                // Called on every 200 response, and on other codes too, so the board loads even
                // when the user list is rejected.
                getQuestionList();
            }


            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                getQuestionList();
            }
        });
    }


    private void getQuestionList() {
        // Only students see the add button, which opens the send-question screen.
        if (loginrollname.equalsIgnoreCase("student")) {
            btn_add.setVisibility(View.VISIBLE);
            Call_study_question_board();
        } else {
            btn_add.setVisibility(View.GONE);
            Call_teacher_study_question_board();
        }
    }


    private void Call_study_question_board() {
        String userid = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The token, endpoint path, user id and site id are passed as call arguments, and the
        // response is a plain list of entries.
        Call<List<study_question_board>> call = apiService.gestudy_question_board("YOUR_API_TOKEN", "api/v1/study_question_board/parent_list", userid, "YOUR_SITE_ID");
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                stopProDialog();
                // The dialog is stopped first so it never stays up. If the fragment has been
                // detached, the method returns before touching views.
                if (!isAdded()) return;
                // Reset to an empty list so a non-200 response leaves no stale entries. In that
                // case tv_nodata keeps whatever visibility it had before.
                Shared.study_question_board_list = new ArrayList<>();
                if (response.code() == 200) {
                    Shared.study_question_board_list = response.body();
                    if (Shared.study_question_board_list != null) {
                        if (Shared.study_question_board_list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            // An adapter is built only for a non-empty list; an empty or null body
                            // shows the no-data text instead.
                            setquestiondata(response.body());
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                stopProDialog();
            }
        });
    }


    private void Call_teacher_study_question_board() {
        String userid = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // This endpoint returns a wrapper object, and getQbitems supplies the entry list. The
        // extra "1" argument is sent as given.
        Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board("YOUR_API_TOKEN", "api/v1/study_question_board", userid, "YOUR_SITE_ID", "1");
        call.enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
                stopProDialog();
                if (!isAdded()) return;
                Shared.study_question_board_list = new ArrayList<>();
                if (response.code() == 200) {
                    // A null body yields a null list, which falls through to showing the no-data
                    // text.
                    Shared.study_question_board_list = response.body() != null ? response.body().getQbitems() : null;
                    if (Shared.study_question_board_list != null) {
                        if (Shared.study_question_board_list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            setquestiondata(response.body().getQbitems());
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * A new adapter is created on every load. A tapped row's position is sent to leadchat as the
     * "questionpos" extra.
     */
    private void setquestiondata(List<study_question_board> sk_questionboard_arr) {
        questionadapter = new askteacherquestionadapter(getActivity(), sk_questionboard_arr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), leadchat.class);
                intent.putExtra("questionpos", position);
                startActivity(intent);
            }
        });
        rv_askquestionlist.setAdapter(questionadapter);
    }

    /**
     * The dialog is built once and then reused on later calls. It is not cancelable, so it stays
     * until stopProDialog runs. Nothing is shown while the fragment is not attached.
     */
    public void startProDialog() {
        if (!isAdded()) return;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog when the view is torn down, so it does not stay on screen after a
        // request chain is cut short.
        stopProDialog();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so the many callers need
     * no checks of their own.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // btn_add is the only view that registers this listener, so the check guards against other
        // senders.
        if (view == btn_add) {
            Intent intent = new Intent(getActivity(), sendquestion.class);
            getActivity().startActivity(intent);
        }
    }
}
