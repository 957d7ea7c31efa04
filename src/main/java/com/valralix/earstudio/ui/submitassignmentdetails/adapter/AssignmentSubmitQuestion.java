/*
 * Binds each submitted-assignment question to a row that shows its text, its attachments, the
 * student's answer and the marks. onCreateViewHolder inflates the row layout. onBindViewHolder
 * reads the SubmitAssignQuestion at that position and fills two horizontal attachment strips, one
 * for the question's files and one for the student's files. It then shows either a multiple-choice
 * block or a descriptive block, depending on the question type. Tapping an attachment first writes
 * its location and title into Shared under webURL and webtitle, and only then starts a viewer
 * screen.
 */
package com.valralix.earstudio.ui.submitassignmentdetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.modal.questionfile;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitQuestionAttachment;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.valralix.earstudio.ui.homescreen.adapter.submitattechadapter;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.VideoPlayerActivity;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.ViewAttachImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Indexes straight into the list handed to the constructor, so a later change to that list only
 * shows once the adapter is notified.
 */
public class AssignmentSubmitQuestion extends RecyclerView.Adapter<AssignmentSubmitQuestion.ViewHolder> {

    private Context mContext;
    private customitemclicklistener listener;
    /**
     * Both are reassigned on every bind that has attachments, so they hold only the manager made
     * for the most recently bound row; each RecyclerView keeps the one set on it.
     */
    LinearLayoutManager linearLayoutManager2, linearLayoutManager;
    private List<SubmitAssignQuestion> data;
    /**
     * Likewise replaced on each bind, so they refer to the child adapters built for the last row
     * bound.
     */
    submitattechadapter queattechadapterdata, studentqueattechadapterdata;

    /**
     * Caches the view lookups from row_submitassignquestion once per inflated row. ll_option1 to
     * ll_option5 hold options A to E, and ll_mcqtype and ll_destype are the two alternative answer
     * blocks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_que_attechment, rv_studentattechments;
        LinearLayout ll_option1, ll_option2, ll_option3, ll_option4, ll_option5, ll_mcqtype, ll_destype;
        LinearLayout row_main;
        AppCompatTextView tv_que_text, tv_stud_ans,
                tv_correctans, tv_result, tv_maxmark, tv_markobt, tv_option1, tv_option2,
                tv_option3, tv_option4, tv_option5, tv_dsc_ans, tv_no_file_attached;


        ViewHolder(View view) {
            super(view);

            rv_que_attechment = (RecyclerView) view.findViewById(R.id.rv_que_attechment);
            rv_studentattechments = (RecyclerView) view.findViewById(R.id.rv_studentattechments);
            tv_que_text = (AppCompatTextView) view.findViewById(R.id.tv_que_text);
            tv_stud_ans = (AppCompatTextView) view.findViewById(R.id.tv_stud_ans);
            tv_correctans = (AppCompatTextView) view.findViewById(R.id.tv_correctans);
            tv_result = (AppCompatTextView) view.findViewById(R.id.tv_result);
            tv_maxmark = (AppCompatTextView) view.findViewById(R.id.tv_maxmark);
            tv_markobt = (AppCompatTextView) view.findViewById(R.id.tv_markobt);
            tv_option1 = (AppCompatTextView) view.findViewById(R.id.tv_option1);
            tv_option2 = (AppCompatTextView) view.findViewById(R.id.tv_option2);
            tv_option3 = (AppCompatTextView) view.findViewById(R.id.tv_option3);
            tv_option4 = (AppCompatTextView) view.findViewById(R.id.tv_option4);
            tv_option5 = (AppCompatTextView) view.findViewById(R.id.tv_option5);
            ll_option1 = (LinearLayout) view.findViewById(R.id.ll_option1);
            ll_option2 = (LinearLayout) view.findViewById(R.id.ll_option2);
            ll_option3 = (LinearLayout) view.findViewById(R.id.ll_option3);
            ll_option4 = (LinearLayout) view.findViewById(R.id.ll_option4);
            ll_option5 = (LinearLayout) view.findViewById(R.id.ll_option5);
            ll_mcqtype = (LinearLayout) view.findViewById(R.id.ll_mcqtype);
            ll_destype = (LinearLayout) view.findViewById(R.id.ll_destype);
            tv_dsc_ans = (AppCompatTextView) view.findViewById(R.id.tv_dsc_ans);
            tv_no_file_attached = (AppCompatTextView) view.findViewById(R.id.tv_no_file_attached);
            row_main = (LinearLayout) view.findViewById(R.id.row_main);
        }
    }


    /**
     * data must be non-null, because getItemCount and every bind read from it directly.
     */
    public AssignmentSubmitQuestion(Context mContext, List<SubmitAssignQuestion> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submitassignquestion, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // getQuestionAttachments must return a non-null list; an empty one hides the question
        // strip entirely.
        if (data.get(position).getQuestionAttachments().size() > 0) {


            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_que_attechment.setLayoutManager(linearLayoutManager);

            // Only the display names go into the child list. On tap, the stored file name is read
            // again by the same index, so both lists must keep the same order.
            List<questionfile> item_list_attech_file = new ArrayList<>();

            for (int i = 0; i < data.get(position).getQuestionAttachments().size(); i++) {
                questionfile item = new questionfile();
                item.setFilename(data.get(position).getQuestionAttachments().get(i).getOriginalFileName());
                item_list_attech_file.add(item);
            }

            holder.rv_que_attechment.setVisibility(View.VISIBLE);

            // Inside the listener, pos is the tapped attachment's index within the strip, and
            // position is the question's row.
            queattechadapterdata = new submitattechadapter(mContext, item_list_attech_file, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int pos) {

                    // The stored file name drives both the download check and the remote path; the
                    // original name is used only as the viewer title.
                    String url = data.get(position).getQuestionAttachments().get(pos).getFileName();

                    // Prefer the locally downloaded copy over the remote file
                    String finalurl;
                    // A file that is already downloaded opens from its local path, so it works
                    // without a network request.
                    if (Shared.checkFileDownload(mContext, url)) {
                        finalurl = Shared.getDownloadFilePath(mContext, url);
                    } else {
                        // Otherwise the stored name is appended to the remote question-attachment
                        // folder; for example, a stored name of a1.pdf becomes that folder
                        // followed by a1.pdf.
                        finalurl = "https://api.portal.example/files/study_question_attachments/" + url;
                    }

                    // These keys must be written before the viewer starts, because the chosen
                    // screen is launched with no data of its own.
                    Shared.setString("webURL", finalurl);
                    Shared.setString("webtitle", data.get(position).getQuestionAttachments().get(pos).getOriginalFileName() + "");

                    // Audio/video opens in the player, images in the image viewer, anything else in the web view
                    if (url.toString().toLowerCase().endsWith(".mp4") ||
                            url.toString().toLowerCase().endsWith(".mov") || url.toString().toLowerCase().endsWith(".3gp") ||
                            url.toString().toLowerCase().endsWith(".m4v") ||
                            url.toString().toLowerCase().endsWith(".m4a") || url.toString().toLowerCase().endsWith(".mp3")) {


                        // The extension test lowercases first, so CLIP.MP4 becomes clip.mp4 and
                        // still opens here, as do the audio types m4a and mp3.
                        ValralixFunctions.setNextActivity(Shared.activity, VideoPlayerActivity.class);


                    } else if (url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".jpeg")) {
                        // Written before the image viewer opens. This adapter only ever sets it to
                        // true.
                        Shared.setBoolean("showshareimageview", true);


                        ValralixFunctions.setNextActivity(Shared.activity, ViewAttachImage.class);

                    } else {

                        // Any other extension, or a name with no extension, falls through to the
                        // web view. This branch starts from mContext, while the other two go
                        // through Shared.activity.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        mContext.startActivity(intent);
                    }


                }
            });
            // A new child adapter is attached on every bind, so a recycled row never keeps the
            // previous question's files.
            holder.rv_que_attechment.setAdapter(queattechadapterdata);


        } else {

            // GONE, rather than INVISIBLE, collapses the strip so it takes no space in the row.
            holder.rv_que_attechment.setVisibility(View.GONE);


        }


        // The student strip and the "no file attached" label are always set to opposite states, so
        // a recycled row never shows both or neither.
        if (data.get(position).getStudentQuestionAttachments().size() > 0) {

            linearLayoutManager2 = new LinearLayoutManager(mContext);
            linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_studentattechments.setLayoutManager(linearLayoutManager2);

            // The same pairing applies as for question files: the display names here must stay
            // index-aligned with getStudentQuestionAttachments.
            List<questionfile> item_list_attech_file = new ArrayList<>();

            for (int i = 0; i < data.get(position).getStudentQuestionAttachments().size(); i++) {
                questionfile item = new questionfile();
                item.setFilename(data.get(position).getStudentQuestionAttachments().get(i).getOriginalFileName());
                item_list_attech_file.add(item);
            }

            holder.rv_studentattechments.setVisibility(View.VISIBLE);
            holder.tv_no_file_attached.setVisibility(View.GONE);

            studentqueattechadapterdata = new submitattechadapter(mContext, item_list_attech_file, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int pos) {

                    String url = data.get(position).getStudentQuestionAttachments().get(pos).getFileName();

                    // Prefer the locally downloaded copy over the remote file
                    String finalurl;
                    if (Shared.checkFileDownload(mContext, url)) {
                        finalurl = Shared.getDownloadFilePath(mContext, url);
                    } else {
                        // Student uploads use a separate remote folder from question attachments,
                        // so a stored name resolves only under its own folder.
                        finalurl = "https://api.portal.example/files/study_assignment_student_attachments/" + url;
                    }

                    Shared.setString("webURL", finalurl);
                    Shared.setString("webtitle", data.get(position).getStudentQuestionAttachments().get(pos).getOriginalFileName() + "");

                    // Audio/video opens in the player, images in the image viewer, anything else in the web view
                    if (url.toString().toLowerCase().endsWith(".mp4") ||
                            url.toString().toLowerCase().endsWith(".mov") || url.toString().toLowerCase().endsWith(".3gp") ||
                            url.toString().toLowerCase().endsWith(".m4v") ||
                            url.toString().toLowerCase().endsWith(".m4a") || url.toString().toLowerCase().endsWith(".mp3")) {


                        ValralixFunctions.setNextActivity(Shared.activity, VideoPlayerActivity.class);


                    } else if (url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".jpeg")) {
                        Shared.setBoolean("showshareimageview", true);


                        ValralixFunctions.setNextActivity(Shared.activity, ViewAttachImage.class);

                    } else {

                        Intent intent = new Intent(mContext, WebActivity.class);
                        mContext.startActivity(intent);
                    }


                }
            });
            holder.rv_studentattechments.setAdapter(studentqueattechadapterdata);


        } else {

            holder.rv_studentattechments.setVisibility(View.GONE);
            holder.tv_no_file_attached.setVisibility(View.VISIBLE);


        }


        // The two-argument Html.fromHtml exists from API 24 (N); older devices use the
        // single-argument form. Joining the parsed result to a String keeps only its text, so for
        // row 0 with <b>Sum</b> the view shows "1.   Sum" without bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv_que_text.setText((position + 1) + ".   " + Html.fromHtml(data.get(position).getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tv_que_text.setText((position + 1) + ".   " + Html.fromHtml(data.get(position).getQuestionText()));

        }


        // The type check ignores case, so MCQ and mcq both match; any other value is treated as
        // descriptive.
        if (data.get(position).getQuestionType().equalsIgnoreCase("mcq")) {

            holder.ll_mcqtype.setVisibility(View.VISIBLE);
            holder.ll_destype.setVisibility(View.GONE);

            // With no answer, both the answer and the result show a dash instead of a verdict.
            if (data.get(position).getStudentAnswer() != null) {

                holder.tv_stud_ans.setText(data.get(position).getStudentAnswer().toString().toUpperCase());

                // Both sides are uppercased and then compared ignoring case, so an answer of b
                // against a key of B gives Correct.
                if (data.get(position).getStudentAnswer().toString().toUpperCase().equalsIgnoreCase(data.get(position).getMcqAnswer().toString().toUpperCase())) {
                    holder.tv_result.setText("Correct");

                } else {
                    holder.tv_result.setText("Wrong");

                }

            } else {

                holder.tv_stud_ans.setText("-");

                holder.tv_result.setText("-");

            }
            // The correct answer is shown whether or not the student answered.
            holder.tv_correctans.setText(data.get(position).getMcqAnswer().toString().toUpperCase());

            // Appending an empty string gives setText a String, whatever type the marks getters
            // return.
            holder.tv_maxmark.setText(data.get(position).getMaxMarks() + "");
            holder.tv_markobt.setText(data.get(position).getMarksObtained() + "");

            // All five options are hidden first because rows are recycled; otherwise a row that
            // earlier showed option E would keep showing it.
            holder.ll_option1.setVisibility(View.GONE);
            holder.ll_option2.setVisibility(View.GONE);
            holder.ll_option3.setVisibility(View.GONE);
            holder.ll_option4.setVisibility(View.GONE);
            holder.ll_option5.setVisibility(View.GONE);

            // Only non-empty options become visible. For example, a question with only A to C
            // filled shows three rows, and D and E stay hidden.
            if (!data.get(position).getOptionA().equalsIgnoreCase("")) {
                holder.ll_option1.setVisibility(View.VISIBLE);
                holder.tv_option1.setText(data.get(position).getOptionA());
            }


            if (!data.get(position).getOptionB().equalsIgnoreCase("")) {
                holder.ll_option2.setVisibility(View.VISIBLE);
                holder.tv_option2.setText(data.get(position).getOptionB());
            }


            if (!data.get(position).getOptionC().equalsIgnoreCase("")) {
                holder.ll_option3.setVisibility(View.VISIBLE);
                holder.tv_option3.setText(data.get(position).getOptionC());
            }

            if (!data.get(position).getOptionD().equalsIgnoreCase("")) {
                holder.ll_option4.setVisibility(View.VISIBLE);
                holder.tv_option4.setText(data.get(position).getOptionD());
            }


            if (!data.get(position).getOptionE().equalsIgnoreCase("")) {
                holder.ll_option5.setVisibility(View.VISIBLE);
                holder.tv_option5.setText(data.get(position).getOptionE());
            }


        } else {
            // Descriptive questions have no key, so the answer, correct-answer and result fields
            // get dashes and only the marks are shown.
            holder.tv_stud_ans.setText("-");
            holder.tv_correctans.setText("-");
            holder.tv_result.setText("-");

            holder.tv_maxmark.setText(data.get(position).getMaxMarks() + "");
            holder.tv_markobt.setText(data.get(position).getMarksObtained() + "");

            // Here the parsed HTML is passed straight to setText, so its formatting is kept,
            // unlike the numbered question text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tv_dsc_ans.setText(Html.fromHtml(data.get(position).getDesAnswer(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.tv_dsc_ans.setText(Html.fromHtml(data.get(position).getDesAnswer()));

            }


            // The visibility of the two blocks is set in each branch, so whichever block the
            // previous binding showed is replaced.
            holder.ll_destype.setVisibility(View.VISIBLE);
            holder.ll_mcqtype.setVisibility(View.GONE);


        }


    }

    @Override
    public int getItemCount() {
        // One row per question; the list's current size is read on every call.
        return data.size();
    }


    // Looks up a staff member's name by user id, empty if not found
    private String getCreatebyname(String id) {

        // Scans Shared.appallstaff in order and stops at the first matching user id. Later
        // duplicates are ignored, and if nothing matches, the empty string is returned.
        String dataa = "";
        for (int i = 0; i < Shared.appallstaff.size(); i++) {
            if (Shared.appallstaff.get(i).getUserId().equals(id)) {
                dataa = Shared.appallstaff.get(i).getName();
                break;
            }
        }
        return dataa;
    }

}
