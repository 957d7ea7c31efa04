/*
 * Chat screen for one question-board thread, taken from Shared.study_question_board_list at
 * questionpos. It shows that entry's replies through chatadapterold and asks the server to mark
 * unread replies from other users as read. Sending posts a new question, a student reply or an
 * answer, chosen by whether the list is empty and by the stored "rollname". On HTTP 200 it reloads
 * the list from the student or teacher endpoint, redraws, and posts a push-notification payload
 * aimed at the thread's other side. The callbacks share chatid, questionpos, referred_to, strmsg
 * and the msg_sended send flag.
 */
package com.valralix.earstudio.ui.leadchat;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.study_question_board.reply;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.earstudio.retrofit.response.successresponse;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.leadchat.adapter.chatadapterold;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frgleadchat extends Fragment implements View.OnClickListener {

    View mainview;
    RecyclerView rv_chat;
    LinearLayoutManager linearLayoutManager;
    AppCompatEditText et_msg;
    RelativeLayout rl_sendmsg, rlback;
    chatadapterold mychatadapter;
    AppCompatTextView tvnodata;
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    Calendar cal;
    Date convertdate;
    String strconvertdate;

    String sd_id = "";
    String lead_id = "";
    /**
     * Acts as a send lock: "sending" blocks new sends until the post callback sets it to "failed"
     * or "successsended".
     */
    String msg_sended = "successsended";
    String referred_to = "";
    /**
     * 0 means no thread is selected yet; SetAdapterData shows only the entry whose id equals this
     * value.
     */
    int chatid = 0;
    /**
     * Index into the shared list; reset to 0 on create and moved by SetAdapterData to the entry
     * matching chatid.
     */
    int questionpos;

    ProgressBar prbloding;
    String strmsg = "";
    ProgressDialog progressDialog;

    ApiInterface apiService;
    Gson gson;


    public frgleadchat() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_chat, container, false);
        gson = new Gson();
        questionpos = 0;
        // A non-empty list selects its first entry, e.g. ids [12, 30] give chatid 12 and that
        // entry's referred_to.
        if (Shared.study_question_board_list != null) {
            if (Shared.study_question_board_list.size() > 0) {
                referred_to = Shared.study_question_board_list.get(questionpos).getReferredTo();
                chatid = Shared.study_question_board_list.get(questionpos).getId();
            } else {
                referred_to = Shared.getString("appuserId");
            }
        } else {
            // The list is created here so later size() calls in this fragment do not hit null.
            referred_to = Shared.getString("appuserId");
            Shared.study_question_board_list = new ArrayList<>();
        }

        cal = Calendar.getInstance(Locale.ENGLISH);
        rv_chat = (RecyclerView) mainview.findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_chat.setLayoutManager(linearLayoutManager);
        et_msg = (AppCompatEditText) mainview.findViewById(R.id.et_msg);
        rl_sendmsg = (RelativeLayout) mainview.findViewById(R.id.rl_sendmsg);
        rlback = (RelativeLayout) mainview.findViewById(R.id.rlback);
        tvnodata = (AppCompatTextView) mainview.findViewById(R.id.tvnodata);
        // An empty list shows the start-conversation prompt; otherwise the text is cleared and
        // SetAdapterData decides visibility.
        if (Shared.study_question_board_list.size() > 0) {
            tvnodata.setText("");
        } else {
            tvnodata.setText(getResources().getString(R.string.let_s_start_conversation));
        }
        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);

        // call_getschoolusers only redraws from the shared list; it makes no network call.
        call_getschoolusers();
        return mainview;
    }

    private void call_getschoolusers() {
        SetAdapterData();
    }

    @Override
    public void onClick(View v) {
        if (v == rl_sendmsg) {
            if (ConnectionHelper.isConnected(getActivity())) {
                // Blank input and taps made while a send is pending are ignored; the offline toast
                // shows regardless of input.
                if ((!et_msg.getText().toString().trim().equals("")) && (!msg_sended.equals("sending"))) {
                    msg_sended = "sending";
                    call_sendmsg();
                }
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The endpoint and fields depend on two checks: non-empty list plus role "student" posts to
     * parent_post with reply_text and the thread id; non-empty list plus any other role posts to
     * post_answer with reply_by; an empty list posts a new question_text to parent_post with an
     * empty id.
     */
    private void call_sendmsg() {
        String rollname = Shared.getString("rollname");
        String url = "api/v1/study_question_board/parent_post";
        // Kept so the notification text still has the message after et_msg is cleared on success.
        strmsg = "" + et_msg.getText().toString().trim();

        if (Shared.study_question_board_list.size() > 0) {
            if (!rollname.equalsIgnoreCase("student")) {
                url = "api/v1/study_question_board/post_answer";
            }
        }
        HashMap<String, String> paramhm = new HashMap<>();
        if (Shared.study_question_board_list.size() > 0) {
            if (rollname.equalsIgnoreCase("student")) {
                paramhm.put("referred_to", "" + Shared.study_question_board_list.get(questionpos).getReferredTo());
                paramhm.put("asked_by", "" + Shared.getString("appuserId"));
                paramhm.put("school_id", "" + Shared.getString("schoolId"));
                paramhm.put("student_id", "" + Shared.getString("studentid"));
                paramhm.put("reply_text", "" + et_msg.getText().toString().trim());
                paramhm.put("id", "" + Shared.study_question_board_list.get(questionpos).getId());
            } else {
                paramhm.put("reply_by", "" + Shared.getString("appuserId"));
                paramhm.put("reply_text", "" + et_msg.getText().toString().trim());
                paramhm.put("id", "" + Shared.study_question_board_list.get(questionpos).getId());
            }
        } else {
            paramhm.put("referred_to", "496626ef-9445-42c7-992c-d97c884b183a");
            paramhm.put("asked_by", "" + Shared.getString("appuserId"));
            paramhm.put("school_id", "" + Shared.getString("schoolId"));
            paramhm.put("student_id", "" + Shared.getString("studentid"));
            paramhm.put("question_text", "" + et_msg.getText().toString().trim());
            paramhm.put("id", "");
        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.parentpost("YOUR_API_KEY", url, paramhm);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                // Starts as "failed", so any non-200 response unlocks sending but keeps the typed
                // text.
                msg_sended = "failed";
                if (response.code() == 200) {
                    Shared.asknewquestion = true;
                    et_msg.setText("");
                    msg_sended = "successsended";
                    // After the first post in a new thread, the returned id becomes chatid so the
                    // reloaded list can be matched in SetAdapterData.
                    if (chatid == 0) {
                        chatid = response.body().getReturnData();
                    }
                    // Both calls start at once; the notification is built from questionpos and
                    // referred_to before the reload's response arrives.
                    getChatData();
                    SendNotification();
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                msg_sended = "failed";
                if (t instanceof IOException) {

                } else {

                }
            }
        });
    }

    private void getChatData() {
        // Role matching is case-insensitive, and any role other than "student" uses the teacher
        // endpoint.
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            Call_study_question_board();
        } else {
            Call_teacher_study_question_board();
        }
    }

    private void SendNotification() {
        boolean isstudentroll = false;
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            isstudentroll = true;
        }
        if (isstudentroll) {
            getStudentParam();
        } else {
            getTeacherParam();
        }
    }

    /**
     * On 200 the response is saved to getparentlist.txt, the file parentasktoteacher reads, and
     * then replaces the shared list; 409 is treated as an empty list, and other codes leave the
     * list and the screen unchanged.
     */
    private void Call_study_question_board() {
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> call = apiService.gestudy_question_board("YOUR_API_KEY",
                "api/v1/study_question_board/parent_list", appuserId, "4fb71d0a-5160-4047-be9d-e7842727de04");
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                if (response.code() == 200) {
                    String json = gson.toJson(response.body());
                    Shared.JsonToFile(getActivity(), "getparentlist.txt", json);
                    Shared.study_question_board_list = response.body();
                    // A 200 with no body still yields an empty list, so SetAdapterData can iterate
                    // it.
                    if (Shared.study_question_board_list == null) {
                        Shared.study_question_board_list = new ArrayList<>();
                    }
                    call_getschoolusers();
                } else if (response.code() == 409) {
                    Shared.study_question_board_list = new ArrayList<>();
                    call_getschoolusers();
                }
            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                call_getschoolusers();
                stopProDialog();
            }
        });
    }

    /**
     * Loads the teacher's thread list; on 200 it replaces the shared list with the response items
     * and re-targets referred_to and chatid when questionpos is still in range.
     */
    private void Call_teacher_study_question_board() {
        String apituserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board("YOUR_API_KEY",
                "api/v1/study_question_board", apituserId, "4fb71d0a-5160-4047-be9d-e7842727de04", "1");
        call.enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
                if (response.code() == 200) {
                    Shared.study_question_board_list = response.body().getQbitems();
                    // If the new list is shorter than questionpos, the previous chatid is kept and
                    // SetAdapterData may find no matching entry.
                    if (Shared.study_question_board_list.size() > questionpos) {
                        referred_to = Shared.study_question_board_list.get(questionpos).getReferredTo();
                        chatid = Shared.study_question_board_list.get(questionpos).getId();
                    }
                    call_getschoolusers();
                } else {
                    response.code();
                }
                // Redraw runs for every response code, including errors, so the screen reflects
                // the shared list as it is now.
                call_getschoolusers();
            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                call_getschoolusers();
            }
        });
    }

    /**
     * Scans the whole list for entries whose id equals chatid and collects their replies, leaving
     * questionpos at the last match; e.g. ids [5, 9] with chatid 9 give questionpos 1. No match
     * gives an empty list and the no-data text.
     */
    private void SetAdapterData() {
        List<reply> all_model = new ArrayList<>();
        String studentid = "";
        for (int z = 0; z < Shared.study_question_board_list.size(); z++) {
            if (Shared.study_question_board_list.get(z).getId() == chatid) {
                studentid = Shared.study_question_board_list.get(z).getStudentId();
                questionpos = z;
                if (Shared.study_question_board_list != null) {
                    all_model.addAll(Shared.study_question_board_list.get(questionpos).getReplies());
                }
            }
        }

        // --- read message ---
        getReadMsgId(all_model);
        // --- read message ---

        if (all_model.size() != 0) {
            tvnodata.setVisibility(View.GONE);
            mychatadapter = new chatadapterold(getActivity(), all_model, studentid, "", new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {

                }
            });
            rv_chat.setAdapter(mychatadapter);
            // all_model is non-empty here, so the last index is at least 0 and the view jumps to
            // the final reply.
            rv_chat.scrollToPosition(all_model.size() - 1);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }
    }

    // ------- Loader --------
    public void startProDialog() {
        // Reuses the existing dialog and calls show only when it is hidden.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Builds the notification a student sends: the recipient list holds only referred_to, and the
     * title and description read "fullname - message". CreatedBy and its name use the recipient's
     * id and the name cached under "chatname_" by parentasktoteacher.
     */
    private void getStudentParam() {
        String reciverid = referred_to;
        String chatname = Shared.getString("chatname_" + reciverid);
        Date currenttime = new Date();
        // All three timestamps format the same Date, so they are identical strings.
        String strcurrentdate = Shared.publishdatetostring(currenttime, "yyyy-MM-dd'T'HH:mm:ss");
        String strcurrentdate2 = Shared.publishdatetostring(currenttime, "yyyy-MM-dd'T'HH:mm:ss");
        String strcurrentdate3 = Shared.publishdatetostring(currenttime, "yyyy-MM-dd'T'HH:mm:ss");
        JSONArray data = new JSONArray();
        data.put(reciverid);

        JSONObject json = new JSONObject();
        try {
            String desname = Shared.getString("fullname") + " - " + strmsg;
            json.accumulate("CreatedBy", "" + reciverid);
            json.accumulate("CreatedByName", "" + chatname);
            json.accumulate("CreatedOn", strcurrentdate2);
            json.accumulate("Description", "" + desname);
            json.accumulate("IsActive", true);
            json.accumulate("IsDeleted", false);
            json.accumulate("IsScheduled", false);
            json.accumulate("ItemId", "");
            json.accumulate("ItemUrl", "");
            json.accumulate("LastModifiedBy", "" + reciverid);
            json.accumulate("LastModifiedByName", "" + chatname);
            json.accumulate("LastModifiedOn ", strcurrentdate3);

            JSONArray attachmentjson = new JSONArray();
            JSONObject attachmentobj = new JSONObject();
            json.put("Attachments", attachmentjson);

            json.put("Level1Selection", new JSONArray());
            json.put("Level2Selection", new JSONArray());
            json.put("Level3Selection", new JSONArray());
            // Recipient ids go only in the fourth level; levels one to three are sent empty.
            json.put("Level4Selection", data);

            json.accumulate("MenuId", Shared.getString("notificationid"));
            json.accumulate("PublishDate", strcurrentdate);
            json.accumulate("ScheduleDetail", "");
            json.accumulate("SendPushNitification", true);
            json.accumulate("SendSMS", false);
            json.accumulate("Title", "" + desname);
            json.accumulate("Views", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        call_send_notification(json.toString());
    }

    /**
     * Builds the notification for non-student roles: recipients are the thread's asker and its
     * student, and the sender's first and last names are joined with no separator before " -
     * message".
     */
    private void getTeacherParam() {
        String reciverid = referred_to;
        String chatname = Shared.getString("chatname_" + reciverid);
        Date currenttime = new Date();
        String strcurrentdate = Shared.publishdatetostring(currenttime, "yyyy-MM-dd'T'HH:mm:ss");
        String strcurrentdate2 = Shared.publishdatetostring(currenttime, "yyyy-MM-dd'T'HH:mm:ss");
        String strcurrentdate3 = Shared.publishdatetostring(currenttime, "yyyy-MM-dd'T'HH:mm:ss");
        // Returns without sending when questionpos is outside the list, for example when the list
        // is still empty before a reload lands.
        if (questionpos >= Shared.study_question_board_list.size()) {
            return;
        }
        String askteacher = Shared.study_question_board_list.get(questionpos).getAskedBy();
        String studentid = Shared.study_question_board_list.get(questionpos).getStudentId();

        JSONArray data = new JSONArray();
        data.put(askteacher);
        data.put(studentid);

        JSONObject json = new JSONObject();
        try {
            String studentname = Shared.getString("FirstName") + Shared.getString("LastName");
            String desname = studentname + " - " + strmsg;

            json.accumulate("CreatedBy", "" + reciverid);
            json.accumulate("CreatedByName", "" + chatname);
            json.accumulate("CreatedOn", strcurrentdate2);
            json.accumulate("Description", "" + desname);
            json.accumulate("IsActive", true);
            json.accumulate("IsDeleted", false);
            json.accumulate("IsScheduled", false);
            json.accumulate("ItemId", "");
            json.accumulate("ItemUrl", "");
            json.accumulate("LastModifiedBy", "" + reciverid);
            json.accumulate("LastModifiedByName", "" + chatname);
            json.accumulate("LastModifiedOn ", strcurrentdate3);

            JSONArray attachmentjson = new JSONArray();
            JSONObject attachmentobj = new JSONObject();
            json.put("Attachments", attachmentjson);

            json.put("Level1Selection", new JSONArray());
            json.put("Level2Selection", new JSONArray());
            json.put("Level3Selection", new JSONArray());
            json.put("Level4Selection", data);

            json.accumulate("MenuId", Shared.getString("notificationid"));
            json.accumulate("PublishDate", strcurrentdate);
            json.accumulate("ScheduleDetail", "");
            json.accumulate("SendPushNitification", true);
            json.accumulate("SendSMS", false);
            json.accumulate("Title", "" + desname);
            json.accumulate("Views", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        call_send_notification(json.toString());
    }

    private void call_send_notification(String json) {
        // The auth value is token_type and access_token joined by one space, e.g. "T" and "X" give
        // "T X".
        String token = Shared.getString("token_type") + " " + Shared.getString("access_token");
        // Uses getClientOld, a different client from the question-board calls, and ignores the
        // result.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json", token, "true", "false", json);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }


    /*chat read = false unread
     * true = read*/


    private void getReadMsgId(List<reply> all_model) {
        // Joins, with commas, the ids of replies that have is_read 0 and were not written by the
        // current user; e.g. unread replies 3 and 7 from others plus read reply 4 give "3,7", and
        // no match means no call.
        String appuserId = Shared.getString("appuserId");
        String concatId = "";
        for (int r = 0; r < all_model.size(); r++) {
            if (all_model.get(r).getIs_read() == 0 && !(all_model.get(r).getReplyBy().equalsIgnoreCase(appuserId))) {
                if (concatId.equalsIgnoreCase("")) {
                    concatId = "" + all_model.get(r).getId();
                } else {
                    concatId = concatId + "," + all_model.get(r).getId();
                }
            }
        }
        if (!concatId.equalsIgnoreCase("")) {
            call_readnote(concatId);
        }
    }


    private void call_readnote(String readid) {
        // The response is not used and the local is_read values stay 0, so each redraw asks again
        // until the list is reloaded.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.markmsgread("YOUR_API_KEY", "api/v1/study_question_board/mark_read", readid);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                if (response.code() == 200) {

                } else {

                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
            }
        });
    }

}
