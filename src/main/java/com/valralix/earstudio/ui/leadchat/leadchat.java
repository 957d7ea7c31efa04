/*
 * Shows the reply thread of one question-board entry as a chat, lets the user post a reply, and
 * then sends a push notification about it. The entry is chosen by the position passed in the
 * intent and then tracked by its id, because the shared list in Shared.study_question_board_list
 * is replaced after every reload. Every rebuild of the screen goes through call_getschoolusers and
 * then SetAdapterData, which also marks the other side's unread replies as read. A send runs
 * call_sendmsg, then getChatData to reload the list for the user's role, then SendNotification to
 * build and post a notification JSON. The string field msg_sended blocks a second send while one
 * is in flight.
 */
package com.valralix.earstudio.ui.leadchat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.chatdata.chatdata;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.study_question_board.reply;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.earstudio.retrofit.response.successresponse;
import com.valralix.earstudio.retrofit.response.triphistory;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.ui.leadchat.adapter.chatadapterold;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class leadchat extends AppCompatActivity implements View.OnClickListener {

	RecyclerView rv_chat;
	AppCompatEditText et_msg;
	RelativeLayout rl_sendmsg, rlback;
	ApiInterface apiService;
	ProgressDialog progressDialog;
	ProgressBar prbloding;
	LinearLayoutManager linearLayoutManager;
	chatadapterold mychatadapter;
	List<chatdata> chatdatalist;
	AppCompatTextView tvnodata;

	/**
	 * The text field is not read anywhere in this class; the notification recipients come from
	 * referred_to or from the current question instead.
	 */
	String sd_id = "";
	String lead_id = "";
	/**
	 * Holds "sending" while a post is in flight and "successsended" otherwise; onClick only starts
	 * a send when the value is not "sending".
	 */
	String msg_sended = "successsended";
	/**
	 * Index into the shared question list; SetAdapterData re-finds it by chatid after each reload
	 * because the new list may be ordered differently.
	 */
	int questionpos;
	String referred_to = "";
	/**
	 * Id of the question this screen shows; it is set once in onCreate and stays fixed.
	 */
	int chatid = 0;
	/**
	 * Message text captured when the post starts, kept because the input box is cleared before the
	 * notification is built.
	 */
	String strmsg = "";
	Calendar cal;

	SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
	SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
	Date convertdate;
	String strconvertdate;

	@Override
	protected void onResume() {
		super.onResume();
		// Startup also sets this, but resetting it here means startProDialog builds its dialog on
		// whichever activity is in front.
		Shared.activity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat);
		Shared.activity = this;


		// The shared list must already hold an entry at this index (default 0), or the get calls
		// below throw.
		questionpos = getIntent().getIntExtra("questionpos", 0);
		referred_to = Shared.study_question_board_list.get(questionpos).getReferredTo();
		chatid = Shared.study_question_board_list.get(questionpos).getId();
		cal = Calendar.getInstance(Locale.ENGLISH);

		rv_chat = (RecyclerView) findViewById(R.id.rv_chat);

		linearLayoutManager = new LinearLayoutManager(leadchat.this);
		rv_chat.setLayoutManager(linearLayoutManager);
		prbloding = (ProgressBar) findViewById(R.id.prbloding);

		et_msg = (AppCompatEditText) findViewById(R.id.et_msg);
		rl_sendmsg = (RelativeLayout) findViewById(R.id.rl_sendmsg);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		tvnodata = (AppCompatTextView) findViewById(R.id.tvnodata);
		tvnodata.setText("");

		rlback.setOnClickListener(this);
		rl_sendmsg.setOnClickListener(this);

		// Builds the first view from the list that is already cached, with no network call, so the
		// loading spinner is hidden straight after.
		call_getschoolusers();
		prbloding.setVisibility(View.GONE);


	}

	/**
	 * Stores each staff member's name in Shared under "chatname_" plus the user id, so user 12
	 * gets the key "chatname_12", and then redraws the chat; a null staff list skips only the
	 * caching.
	 */
	private void call_getschoolusers() {

		List<staffdetails> appallstaff = Shared.appallstaff;

		if (appallstaff != null) {
			for (int i = 0; i < appallstaff.size(); i++) {
				Shared.setString("chatname_" + appallstaff.get(i).getUserId(),
						"" + appallstaff.get(i).getName());
			}
		}

		SetAdapterData();


	}

	/**
	 * Reloads the parent question list behind a blocking dialog and redraws on HTTP 200; on any
	 * other code or on failure it only closes the dialog.
	 */
	private void call_getchatdata() {

		String appuserId = Shared.getString("appuserId");
		String schoolId = Shared.getString("schoolId");

		startProDialog();
		apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
		apiService.gestudy_question_board("YOUR_API_KEY", "api/v1/study_question_board/parent_list", appuserId, schoolId)
				.enqueue(new Callback<List<study_question_board>>() {
					@Override
					public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
						stopProDialog();

						if (response.code() == 200) {

							Shared.study_question_board_list = new ArrayList<>();
							Shared.study_question_board_list = response.body();


							SetAdapterData();

						} else {

						}
					}

					@Override
					public void onFailure(Call<List<study_question_board>> call, Throwable t) {
						stopProDialog();

					}
				});


	}

	@Override
	public void onClick(View v) {
		// Both checks run for every click, but a view can match only one of them.
		if (v == rlback) {
			finish();
		}

		if (v == rl_sendmsg) {
			// Blank or whitespace-only input does nothing and shows no message.
			if (!et_msg.getText().toString().trim().equals("")) {
				if (Functions.checkInternetConenction(this)) {
					if (!msg_sended.equals("sending")) {
						prbloding.setVisibility(View.VISIBLE);
						// The flag is set before the request is queued, so a second tap while the
						// post is in flight is ignored until one of the callbacks resets it.
						msg_sended = "sending";
						call_sendmsg();
					}
				} else {
					Toast.makeText(leadchat.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void call_sendmsg() {


		String strrollname = Shared.getString("rollname");
		// Captured here because the success callback clears et_msg before SendNotification reads
		// strmsg.
		strmsg = "" + et_msg.getText().toString().trim();

		String urlbyroll = "";
		// A "student" role posts a new reply to the board; every other role, and a missing role,
		// posts an answer instead.
		if (strrollname.equalsIgnoreCase("student")) {
			urlbyroll = "api/v1/study_question_board/parent_post";
		} else {
			urlbyroll = "api/v1/study_question_board/post_answer";
		}

		HashMap<String, String> hashParams = new HashMap<>();

		// Students send the referral target, asker, school and student ids; other roles send only
		// who replied, the text and the question id.
		if (strrollname.equalsIgnoreCase("student")) {


			hashParams.put("referred_to", "" + Shared.study_question_board_list.get(questionpos).getReferredTo());
			hashParams.put("asked_by", "" + Shared.getString("appuserId"));
			hashParams.put("school_id", "" + Shared.getString("schoolId"));
			hashParams.put("student_id", "" + Shared.getString("studentid"));
			hashParams.put("reply_text", "" + et_msg.getText().toString().trim());
			hashParams.put("id", "" + Shared.study_question_board_list.get(questionpos).getId());

		} else {

			hashParams.put("reply_by", "" + Shared.getString("appuserId"));
			hashParams.put("reply_text", "" + et_msg.getText().toString().trim());
			hashParams.put("id", "" + Shared.study_question_board_list.get(questionpos).getId());


		}


		apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
		apiService.parentpost("YOUR_API_KEY", urlbyroll, hashParams)
				.enqueue(new Callback<successresponse>() {
					@Override
					public void onResponse(Call<successresponse> call, Response<successresponse> response) {

						if (response.code() == 200) {

							Shared.asknewquestion = true;
							et_msg.setText("");
							// Reset before the reload, so the user can send again while the list
							// is still being fetched.
							msg_sended = "successsended";

							// getChatData redraws the list and hides the spinner in its own
							// callbacks; SendNotification runs at once and does not wait for the
							// reload.
							getChatData();

							SendNotification();

						} else {
							// A non-200 reply keeps the typed text in the box, so the user can
							// retry.
							msg_sended = "successsended";
							prbloding.setVisibility(View.GONE);

						}
					}

					@Override
					public void onFailure(Call<successresponse> call, Throwable t) {
						msg_sended = "successsended";
						// On a network failure the list is still reloaded, so the thread shows the
						// server's real state whether or not the post arrived.
						getChatData();

						prbloding.setVisibility(View.GONE);

					}
				});


	}

	/**
	 * Chooses the parent list endpoint for the "student" role and the teacher list endpoint for
	 * any other role.
	 */
	private void getChatData() {

		String strrollname = Shared.getString("rollname");

		if (strrollname.equalsIgnoreCase("student")) {
			Call_study_question_board();
		} else {
			Call_teacher_study_question_board();
		}


	}

	private void SendNotification() {

		String strrollname = Shared.getString("rollname");

		if (strrollname.equalsIgnoreCase("student")) {
			getStudentParam();
		} else {
			getTeacherParam();
		}


	}

	/**
	 * Finds the entry whose id equals chatid, updates questionpos to its new index, and copies its
	 * replies in order; if no entry matches, the list stays empty and the "no data" text is shown.
	 */
	private void SetAdapterData() {


		List<reply> chatdatalist = new ArrayList<>();
		String strstudentId = "";

		for (int i = 0; i < Shared.study_question_board_list.size(); i++) {

			if (Shared.study_question_board_list.get(i).getId() == chatid) {
				strstudentId = Shared.study_question_board_list.get(i).getStudentId();
				questionpos = i;

				if (Shared.study_question_board_list != null) {
					for (int j = 0; j < Shared.study_question_board_list.get(questionpos).getReplies().size(); j++) {

						chatdatalist.add(Shared.study_question_board_list.get(questionpos).getReplies().get(j));


					}
				}

			}

		}

		// Runs before the empty check, so read receipts go out even when the adapter is not
		// rebuilt.
		getReadMsgId(chatdatalist);
		if (chatdatalist.size() != 0) {
			tvnodata.setVisibility(View.GONE);
			// A new adapter is made on each redraw, with a click listener that does nothing.
			mychatadapter = new chatadapterold(leadchat.this, chatdatalist, strstudentId, "", new

					customitemclicklistener() {
						@Override
						public void onItemClick(View v, int position) {

						}
					});
			rv_chat.setAdapter(mychatadapter);
			// Jumps to the newest reply; with 5 replies it scrolls to index 4.
			rv_chat.scrollToPosition(chatdatalist.size() - 1);

		} else {
			tvnodata.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The comparator treats two trips as equal when their trip ids match with case ignored, and
	 * TreeSet.addAll does not insert an element the comparator reports equal to one it compares
	 * against.
	 */
	public List<triphistory> removeDuplicates(List<triphistory> list) {

		// Set to store the elements by excluding the
		// duplicate element
		Set<triphistory> set = new TreeSet(new Comparator() {

			public int compare(Object o1, Object o2) {

				if (((triphistory) o1).getTripId()
						.equalsIgnoreCase(((triphistory) o2).getTripId())) {
					return 0;
				}
				return 1;
			}

		});

		// Add the elements to set
		set.addAll(list);

		// return the list
		return new ArrayList<>(set);
	}

	/**
	 * Reuses one dialog for the activity, creating it on first use with Shared.activity as its
	 * context; setCancelable(false) stops a back press from closing it while a request runs.
	 */
	public void startProDialog() {
		if (progressDialog != null) {
			if (!progressDialog.isShowing())
				progressDialog.show();
		} else {
			progressDialog = new ProgressDialog(Shared.activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading ... please wait");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
	}

	public void stopProDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Takes Unix seconds, so 90 becomes 90000 ms; it writes the shared cal, convertdate and
	 * strconvertdate fields, so each call overwrites the result of the one before.
	 */
	private String gettripdate(long linetime) {

		cal.setTimeInMillis(linetime * 1000);
		convertdate = cal.getTime();

		strconvertdate = tripdateformat.format(convertdate);

		return strconvertdate;
	}

	/**
	 * Same seconds-to-milliseconds step as gettripdate, formatted as a 12-hour time with an AM/PM
	 * marker.
	 */
	private String gettriptime(long linetime) {

		cal.setTimeInMillis(linetime * 1000);
		convertdate = cal.getTime();

		strconvertdate = triptimeformat.format(convertdate);

		return strconvertdate;
	}

	/**
	 * Builds the notification for a student's post, addressed only to the referred_to user, who
	 * also fills the creator and modifier fields.
	 */
	private void getStudentParam() {

		String strsenartphone = Shared.getString("FirstName") + Shared.getString("LastName");
		// First and last names are joined with no space, so "Ann", "Lee" and the message "Hi" give
		// "AnnLee - Hi".
		String strMsg = strsenartphone + " - " + strmsg;
		String parentid = referred_to;
		String strparntname = Shared.getUsername(parentid);

		Date currentDate = new Date();
		// The created, published and modified stamps all come from the same Date, so they are
		// always equal.
		String createddate = Shared.publishdatetostring(currentDate, "yyyy-MM-dd'T'HH:mm:ss");

		String publisheddate = Shared.publishdatetostring(currentDate, "yyyy-MM-dd'T'HH:mm:ss");
		String modifieddate = Shared.publishdatetostring(currentDate, "yyyy-MM-dd'T'HH:mm:ss");


		JSONArray arrayrole5 = new JSONArray();

		// Only the fourth selection level carries recipients; levels 1 to 3 are sent as empty
		// arrays.
		arrayrole5.put(parentid);


		JSONObject jsonObject = new JSONObject();
		// On a fresh JSONObject, accumulate stores a single value just as put would, since no key
		// repeats here.
		try {
			jsonObject.accumulate("CreatedBy", "" + parentid);
			jsonObject.accumulate("CreatedByName", "" + strparntname);
			jsonObject.accumulate("CreatedOn", createddate);
			jsonObject.accumulate("Description", "" + strMsg);
			jsonObject.accumulate("IsActive", true);
			jsonObject.accumulate("IsDeleted", false);
			jsonObject.accumulate("IsScheduled", false);
			jsonObject.accumulate("ItemId", "");
			jsonObject.accumulate("ItemUrl", "");
			jsonObject.accumulate("LastModifiedBy", "" + parentid);
			jsonObject.accumulate("LastModifiedByName", "" + strparntname);
			jsonObject.accumulate("LastModifiedOn ", modifieddate);
			JSONArray attachment = new JSONArray();
			JSONObject object = new JSONObject();
			jsonObject.put("Attachments", attachment);
			jsonObject.put("Level1Selection", new JSONArray());
			jsonObject.put("Level2Selection", new JSONArray());
			jsonObject.put("Level3Selection", new JSONArray());
			jsonObject.put("Level4Selection", arrayrole5);
			jsonObject.accumulate("MenuId", Shared.getString("notificationid"));
			jsonObject.accumulate("PublishDate", publisheddate);
			jsonObject.accumulate("ScheduleDetail", "");
			jsonObject.accumulate("SendPushNitification", true);
			jsonObject.accumulate("SendSMS", false);
			jsonObject.accumulate("Title", "" + strMsg);
			jsonObject.accumulate("Views", 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();

		call_send_notification(params);
	}

	/**
	 * The teacher version addresses the question's asker and its student instead of referred_to,
	 * but it still fills the creator fields from referred_to.
	 */
	private void getTeacherParam() {

		String strsenartphone = Shared.getString("FirstName") + Shared.getString("LastName");
		String strMsg = strsenartphone + " - " + strmsg;
		String parentid = referred_to;
		String strteacherrname = Shared.getUsername(parentid);

		Date currentDate = new Date();
		String createddate = Shared.publishdatetostring(currentDate, "yyyy-MM-dd'T'HH:mm:ss");
		String publisheddate = Shared.publishdatetostring(currentDate, "yyyy-MM-dd'T'HH:mm:ss");
		String modifieddate = Shared.publishdatetostring(currentDate, "yyyy-MM-dd'T'HH:mm:ss");

		String strAskBy = Shared.study_question_board_list.get(questionpos).getAskedBy();
		String studentid = Shared.study_question_board_list.get(questionpos).getStudentId();

		JSONArray arrayrole5 = new JSONArray();

		// Two recipient ids are added in order, the asker first, then the student.
		arrayrole5.put(strAskBy);
		arrayrole5.put(studentid);

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.accumulate("CreatedBy", "" + parentid);
			jsonObject.accumulate("CreatedByName", "" + strteacherrname);
			jsonObject.accumulate("CreatedOn", createddate);
			jsonObject.accumulate("Description", "" + strMsg);
			jsonObject.accumulate("IsActive", true);
			jsonObject.accumulate("IsDeleted", false);
			jsonObject.accumulate("IsScheduled", false);
			jsonObject.accumulate("ItemId", "");
			jsonObject.accumulate("ItemUrl", "");
			jsonObject.accumulate("LastModifiedBy", "" + parentid);
			jsonObject.accumulate("LastModifiedByName", "" + strteacherrname);
			jsonObject.accumulate("LastModifiedOn ", modifieddate);
			JSONArray attachment = new JSONArray();
			JSONObject object = new JSONObject();

			jsonObject.put("Attachments", attachment);
			jsonObject.put("Level1Selection", new JSONArray());
			jsonObject.put("Level2Selection", new JSONArray());
			jsonObject.put("Level3Selection", new JSONArray());
			jsonObject.put("Level4Selection", arrayrole5);
			jsonObject.accumulate("MenuId", Shared.getString("notificationid"));
			jsonObject.accumulate("PublishDate", publisheddate);
			jsonObject.accumulate("ScheduleDetail", "");
			jsonObject.accumulate("SendPushNitification", true);
			jsonObject.accumulate("SendSMS", false);
			jsonObject.accumulate("Title", "" + strMsg);
			jsonObject.accumulate("Views", 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();

		call_send_notification(params);

	}

	/**
	 * Posts the JSON to a different client from the board calls, with an Authorization value of
	 * token_type, a space, then access_token; the reply and any failure are ignored.
	 */
	private void call_send_notification(String params) {

		String token_send = Shared.getString("token_type") + " " + Shared.getString("access_token");

		apiService = ApiClient.getClientOld().create(ApiInterface.class);
		apiService.addwithfilter("application/json", token_send, "true", "false", params).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	/**
	 * A 200 with a null body and a 409 both leave an empty list, so the screen shows the no-data
	 * text instead of old replies.
	 */
	private void Call_study_question_board() {

		String appuserId = Shared.getString("appuserId");
		String schoolId = Shared.getString("schoolId");

		apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
		apiService.gestudy_question_board("YOUR_API_KEY", "api/v1/study_question_board/parent_list", appuserId, schoolId)
				.enqueue(new Callback<List<study_question_board>>() {
					@Override
					public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
						prbloding.setVisibility(View.GONE);


						if (response.code() == 200) {

							Shared.study_question_board_list = new ArrayList<>();
							Shared.study_question_board_list = response.body();

							if (Shared.study_question_board_list == null) {
								Shared.study_question_board_list = new ArrayList<>();
							}

							call_getschoolusers();
						} else if (response.code() == 409) {
							Shared.study_question_board_list = new ArrayList<>();
							call_getschoolusers();
						} else {

						}

					}

					@Override
					public void onFailure(Call<List<study_question_board>> call, Throwable t) {
						prbloding.setVisibility(View.GONE);

						// On failure the screen is redrawn from the list that is still cached.
						call_getschoolusers();
						stopProDialog();

					}
				});


	}

	/**
	 * Asks the teacher endpoint with a fixed "1" as its last argument and reads the question items
	 * from the wrapper object.
	 */
	private void Call_teacher_study_question_board() {


		String appuserId = Shared.getString("appuserId");
		String schoolId = Shared.getString("schoolId");

		apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
		apiService.get_teachr_study_question_board("YOUR_API_KEY", "api/v1/study_question_board", appuserId, schoolId, "1")
				.enqueue(new Callback<teacher_study_question_board>() {
					@Override
					public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
						prbloding.setVisibility(View.GONE);

						if (response.code() == 200) {
							Shared.study_question_board_list = new ArrayList<>();
							Shared.study_question_board_list = response.body().getQbitems();
							call_getschoolusers();
						} else {

						}

						// Runs for every status code, so a 200 redraws twice and any other code
						// redraws from the cached list.
						call_getschoolusers();

					}

					@Override
					public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
						prbloding.setVisibility(View.GONE);
						call_getschoolusers();
					}
				});

	}

	/**
	 * Collects, in list order, the ids of unread replies written by someone other than the current
	 * user; unread ids 5 and 7 with read id 6 give "5,7".
	 */
	private void getReadMsgId(List<reply> chatdatalist) {

		String strappUserId = Shared.getString("appuserId");
		String readid = "";
		for (int i = 0; i < chatdatalist.size(); i++) {

			if (chatdatalist.get(i).getIs_read() == 0) {
				if (!chatdatalist.get(i).getReplyBy().equalsIgnoreCase(strappUserId)) {
					if (readid.equalsIgnoreCase(""))
						readid = "" + chatdatalist.get(i).getId();
					else
						readid = readid + "," + chatdatalist.get(i).getId();
				}

			}

		}

		// No request is made when nothing qualifies.
		if (!readid.equalsIgnoreCase("")) {
			call_readnote(readid);
		}

	}

	private void call_readnote(String readid) {

		apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
		apiService.markmsgread("YOUR_API_KEY", "api/v1/study_question_board/mark_read",
				readid).enqueue(new Callback<successresponse>() {
			@Override
			public void onResponse(Call<successresponse> call, Response<successresponse> response) {

				if (response.code() == 200) {
					// The flag is set only on success; a failure is ignored, so those ids are sent
					// again on the next redraw.
					Shared.asknewquestion = true;
				} else {
				}

			}

			@Override
			public void onFailure(Call<successresponse> call, Throwable t) {

			}
		});
	}

}
