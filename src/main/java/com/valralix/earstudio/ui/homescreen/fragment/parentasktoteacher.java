/*
 * Loads the cached staff list and question-board list from local JSON files into Shared's static
 * fields, then swaps a frgleadchat fragment into chat_content_frame. onCreateView first caches
 * staff names, then builds the views and either shows a loader or reads the question list at once.
 * A refereshdata callback registered with the host homescreen reruns the read on refresh.
 * Shared.study_question_board_list is how the read list reaches frgleadchat, which reads it in its
 * own onCreateView. The add button opens the sendquestion screen.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudio.ui.leadchat.frgleadchat;
import com.valralix.earstudio.ui.sendquestion;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class parentasktoteacher extends Fragment implements View.OnClickListener {

    View mainview;
    RecyclerView rv_askquestionlist;
    askteacherquestionadapter questionadapter;
    LinearLayoutManager linearLayoutManager;
    AppCompatTextView tv_nodata;
    AppCompatButton btn_add;
    ProgressDialog progressDialog;
    Bundle fg_arguments;

    String loadurl = "";

    ApiInterface apiService;
    Gson gson;

    String loginrollname = "";

    public parentasktoteacher() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.parentasktoteacher, container, false);
        // initview calls getBoolean on this bundle directly, so the fragment must be created with
        // arguments set.
        fg_arguments = getArguments();
        gson = new Gson();

        loginrollname = Shared.getString("rollname");

        // Names are cached before initview can show the chat fragment, whose notification builders
        // look up the "chatname_" keys.
        getNameAll();
        initview();

        return mainview;
    }

    // Caches each staff member's display name under "chatname_<userId>"
    private void getNameAll() {
        // The file is read only when the shared list is null or empty, so a list already in memory
        // is reused; if the file read yields no text the list stays empty.
        if (Shared.appallstaff == null || Shared.appallstaff.size() == 0) {
            Shared.appallstaff = new ArrayList<>();
            String json = Shared.FileToJson(getActivity(), "getschoolusersonly.txt");
            if (!json.equalsIgnoreCase("")) {
                staffdetails[] staffdetails = gson.fromJson(json, staffdetails[].class);
                Shared.appallstaff = new ArrayList<>(staffdetails.length);
                Collections.addAll(Shared.appallstaff, staffdetails);
            }
        }
        // Runs for both freshly read and already cached lists, rewriting every staff key each time
        // the view is created.
        if (Shared.appallstaff != null) {
            for (int i = 0; i < Shared.appallstaff.size(); i++) {
                Shared.setString("chatname_" + Shared.appallstaff.get(i).getUserId(), "" + Shared.appallstaff.get(i).getName());
            }
        }
    }

    private void initview() {
        rv_askquestionlist = (RecyclerView) mainview.findViewById(R.id.rv_askquestionlist);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_askquestionlist.setLayoutManager(linearLayoutManager);
        tv_nodata = (AppCompatTextView) mainview.findViewById(R.id.tv_nodata);
        btn_add = (AppCompatButton) mainview.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        // With "showloder" true the list is not read here; the dialog stays up until the refresh
        // callback calls readAskDanielData, which dismisses it first.
        if (fg_arguments.getBoolean("showloder", false)) {
            startProDialog();
        } else {
            readAskDanielData();
        }

        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                readAskDanielData();
            }

            @Override
            public void favdata() {

            }

            @Override
            public void SortBy(String filter) {

            }
        });
    }

    private void readAskDanielData() {
        // Dismisses any loader started in initview before the list is read.
        stopProDialog();
        List<study_question_board> all_model = new ArrayList<>();
        String json = Shared.FileToJson(getActivity(), "getparentlist.txt");

        // When the file read yields no text, the empty list is passed on and the chat fragment
        // starts with no thread.
        if (!json.equalsIgnoreCase("")) {
            study_question_board[] question_boards = gson.fromJson(json, study_question_board[].class);
            all_model = new ArrayList<>(question_boards.length);
            Collections.addAll(all_model, question_boards);
        }
        getParentListData(all_model);
    }

    private void getParentListData(List<study_question_board> all_model) {
        // The shared list is replaced on every read, so the chat fragment sees only the latest
        // file contents; with empty input tv_nodata's visibility is left unchanged.
        Shared.study_question_board_list = new ArrayList<>();
        if (all_model != null) {
            if (all_model.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                Shared.study_question_board_list.addAll(all_model);
            }
        }
        setquestiondata(all_model);
    }

    private void setquestiondata(List<study_question_board> all_model) {
        // The chat fragment takes its data from Shared.study_question_board_list, not from this
        // parameter or arguments; each call adds another back-stack entry, so repeated refreshes
        // stack transactions.
        FragmentManager fragmentManager = getFragmentManager();
        frgleadchat chatfrg = new frgleadchat();
        fragmentManager.beginTransaction().replace(R.id.chat_content_frame, chatfrg).addToBackStack(null).commit();
    }

    // ------- Loader --------
    public void startProDialog() {
        // The dialog is built once and reused on later calls.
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

    public void stopProDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; other views with this listener are ignored.
        if (v == btn_add) {
            Intent sendintent = new Intent(getActivity(), sendquestion.class);
            getActivity().startActivity(sendintent);
        }
    }
}
