/*
 * Builds a promotion home screen from catalog, staff and setting JSON cached in local files, and
 * fills a global bookable-staff list. ReadCatalogData runs when the view is created and again when
 * the host homescreen activity fires its refresh callback. It resets the lists, parses each file
 * that is not empty, then calls SetData and getBookStaffList. SetData sorts catalog entries into a
 * service row, an info row, a stepped promotion label and one video, then updates
 * todaypromotionpos's label and videodata, which the arrow buttons and lifecycle hooks read.
 * Chosen items, the register entry, staff and pending download URLs are handed on through static
 * fields of Shared rather than as arguments.
 */
package com.cydania.cr.gravitywealth.ui.promotion;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.promotion.adapter.PromotionAdapter;
import com.cydania.cr.valralix.ui.cataloform.CataLogForm;
import com.cydania.cr.valralix.ui.cataloform.CataLogFormView;
import com.google.gson.Gson;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudiooffline.DownloadOfflineData;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class FrgPromotion extends Fragment implements View.OnClickListener {

    /**
     * Base prefix for remote media: a file name is appended to it to build the URL used when no
     * downloaded copy of that file exists.
     */
    private static final String fileurl = "https://media.example/files/scm_pictures/";

    View mainview;
    AppCompatTextView tv_sign_up, tv_member, tv_login, tv_todaypromotion;
    AppCompatImageView img_share, img_referesh, img_previous, img_next;

    AppCompatTextView tvcopyright;
    RecyclerView rv_requestservice, rv_usefulinfo;
    LinearLayoutManager linearLayoutManager, llm_usefullinfo;
    VideoView HomevideoView;

    PromotionAdapter promotionAdapter;
    PromotionAdapter promotionusefullinfoAdapter;

    /**
     * catalogResponses holds every parsed entry; the other three lists are rebuilt from it on each
     * SetData call.
     */
    List<CatalogResponse> catalogResponses, requestservicelist, usefullinfolist, promotionlist;
    ProgressDialog progressDialog;
    /**
     * Set by SetData to the last entry whose video name is not empty; while it is null the
     * lifecycle hooks skip all player calls.
     */
    CatalogResponse videodata = null;
    /**
     * Index into promotionlist of the promotion whose name is shown; the arrow handlers keep it
     * between 0 and size - 1.
     */
    int todaypromotionpos = 0;

    List<String> downloadfileList;

    Boolean playVideo = false;
    /**
     * Player position saved when login is tapped, taken just before the player is stopped.
     */
    int stopPosition = -1;
    /**
     * Raised by the refresh callback so that getDownloadFileList shows its "No new content" notice
     * after a user refresh; it is cleared when the notice is shown.
     */
    Boolean clickonReferesh = false;

    /**
     * Stops playback when the fragment leaves the foreground, but only after a video entry has
     * been set.
     */
    @Override
    public void onPause() {
        if (videodata != null) {
            HomevideoView.getPlayer().stop();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (videodata != null) {
            HomevideoView.getPlayer().stop();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videodata != null) {
            HomevideoView.getPlayer().stop();
        }
        // The flag is cleared before SetData so the redraw happens once per raised flag; it
        // redraws from catalogResponses already in memory and does not reread the files.
        if (Shared.isDownloadContent) {
            Shared.isDownloadContent = false;
            if (catalogResponses != null) {
                SetData(catalogResponses);
            }
        }
    }

    /**
     * Parsed school settings; getBookStaffList only looks at the first entry's value.
     */
    List<SkapSchoolSetting> skapschoolsettingdata;

    Gson gson;
    /**
     * Created on the first ShowInfoAlert and reused by later calls.
     */
    Dialog infodialog;

    /**
     * The lists and gson must exist before initiew, because initiew ends by calling
     * ReadCatalogData, which parses with gson.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_promotion, container, false);
        catalogResponses = new ArrayList<>();
        skapschoolsettingdata = new ArrayList<>();
        Shared.appstaffdetails = new ArrayList<>();
        gson = new Gson();
        initiew();
        return mainview;
    }


    /**
     * Layout managers are set on both rows before ReadCatalogData runs, because SetData attaches
     * adapters to those RecyclerViews. The cast of getActivity() to homescreen means the fragment
     * only works when hosted by that activity.
     */
    private void initiew() {
        HomevideoView = (VideoView) mainview.findViewById(R.id.video_view);
        tv_sign_up = mainview.findViewById(R.id.tv_sign_up);
        tv_member = mainview.findViewById(R.id.tv_member);
        tv_login = mainview.findViewById(R.id.tv_login);
        tv_todaypromotion = mainview.findViewById(R.id.tv_todaypromotion);
        img_share = mainview.findViewById(R.id.img_share);
        img_referesh = mainview.findViewById(R.id.img_referesh);
        rv_requestservice = mainview.findViewById(R.id.rv_requestservice);
        rv_usefulinfo = mainview.findViewById(R.id.rv_usefulinfo);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_requestservice.setLayoutManager(linearLayoutManager);


        llm_usefullinfo = new LinearLayoutManager(getActivity());
        llm_usefullinfo.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_usefulinfo.setLayoutManager(llm_usefullinfo);
        img_previous = mainview.findViewById(R.id.img_previous);
        img_next = mainview.findViewById(R.id.img_next);
        tvcopyright = mainview.findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());

        tv_login.setOnClickListener(this);
        img_previous.setOnClickListener(this);
        img_next.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        tv_member.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_referesh.setOnClickListener(this);

        setUnderLine(tv_login, getResources().getString(R.string.login));
        setUnderLine(tv_sign_up, getResources().getString(R.string.sign_up));
        setUnderLine(tv_member, getResources().getString(R.string.member));
        ReadCatalogData();

        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                clickonReferesh = true;
                ReadCatalogData();
            }

            @Override
            public void SortBy(String value) {

            }

            @Override
            public void favdata() {

            }
        });
    }

    private void ReadCatalogData() {
        // Each list is reset first, so a file that reads as empty leaves an empty list instead of
        // data from an earlier read.
        Shared.appstaffdetails = new ArrayList<>();
        skapschoolsettingdata = new ArrayList<>();
        catalogResponses = new ArrayList<>();


        String jsonStaffList = Shared.FileToJson(getActivity(), "getschoolusersonly.txt");
        if (!jsonStaffList.equalsIgnoreCase("")) {
            // Gson parses the top-level JSON array into an array of the given type, which is then
            // copied into a list sized to match.
            staffdetails[] details = gson.fromJson(jsonStaffList, staffdetails[].class);
            Shared.appstaffdetails = new ArrayList<>(details.length);
            Collections.addAll(Shared.appstaffdetails, details);
        }

        String jsonskapschoolsetting = Shared.FileToJson(getActivity(), "getskapschoolsetting.txt");
        if (!jsonskapschoolsetting.equalsIgnoreCase("")) {
            SkapSchoolSetting[] settings = gson.fromJson(jsonskapschoolsetting, SkapSchoolSetting[].class);
            skapschoolsettingdata = new ArrayList<>(settings.length);
            Collections.addAll(skapschoolsettingdata, settings);
        }

        String jsoncatlogdata = Shared.FileToJson(getActivity(), "getcatalogdata.txt");
        if (!jsoncatlogdata.equalsIgnoreCase("")) {
            CatalogResponse[] responses = gson.fromJson(jsoncatlogdata, CatalogResponse[].class);
            catalogResponses = new ArrayList<>(responses.length);
            Collections.addAll(catalogResponses, responses);
        }

        // The screen is only redrawn when at least one catalog entry was parsed; with an empty
        // file the rows keep whatever adapters they already had.
        if (catalogResponses != null && catalogResponses.size() > 0) {
            if (ConnectionHelper.isConnected(getActivity())) {
                SetData(catalogResponses);
            } else {
                SetData(catalogResponses);
            }
        }

        // BookStaffList is rebuilt on every read from the staff parsed just above and the settings
        // parsed just before.
        if (skapschoolsettingdata != null) {
            getBookStaffList(skapschoolsettingdata);
        }

    }

    /**
     * The underline span covers the whole string, from 0 to its length, with no span flags.
     */
    private void setUnderLine(AppCompatTextView tv_login, String sign_in) {
        SpannableString spanString = new SpannableString(sign_in);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tv_login.setText(spanString);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields. On login the current position
        // is saved and the player stopped before LoginActivity opens.
        if (v == tv_login) {
            stopPosition = HomevideoView.getPlayer().getCurrentPosition();
            HomevideoView.getPlayer().stop();

            call_StartLogin();
        } else if (v == img_previous) {
            // At index 0 nothing happens; for next, with three promotions the index stops at 2.
            if (todaypromotionpos != 0) {
                todaypromotionpos = todaypromotionpos - 1;
                setTodayPromotion();
            }
        } else if (v == img_next) {
            if (promotionlist != null && todaypromotionpos < promotionlist.size() - 1) {
                todaypromotionpos = todaypromotionpos + 1;
                setTodayPromotion();
            }
        } else if (v == tv_sign_up) {
            call_StartSignUp();
        } else if (v == tv_member) {
            show_MemberAlert();
        } else if (v == img_share) {
            ShareAppLink();
        } else if (v == img_referesh) {
        }
    }


    /**
     * Shares the text from Shared.getshareappNotLogin through the system chooser as plain text.
     */
    private void ShareAppLink() {
        String playstorelink = Shared.getshareappNotLogin();
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(playstorelink)
                .startChooser();
    }

    /**
     * Non-cancelable member-benefit dialog with a transparent window background; only its cancel
     * text closes it.
     */
    private void show_MemberAlert() {
        final Dialog dialog = new Dialog(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_memberbenefit);


        AppCompatTextView tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    private void call_StartSignUp() {
    }

    private void call_StartLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void setVideoData() {

        if (videodata != null) {
            PlayAttahmentVideo(videodata.getVideoName());
        }
    }


    /**
     * A downloaded copy wins: if Shared.checkFileDownload finds the file, its local path is used,
     * otherwise fileurl plus the name, so "a.mp4" becomes fileurl + "a.mp4". Glide loads that same
     * path into the cover view so a frame shows before playback, and full screen is not switched
     * to portrait.
     */
    private void PlayAttahmentVideo(String videopath) {
        String videoURL = "";
        if (Shared.checkFileDownload(getActivity(), videopath)) {
            videoURL = Shared.getDownloadFilePath(getActivity(), videopath);
        } else {
            videoURL = fileurl + videopath;
        }

        HomevideoView.getVideoInfo().setPortraitWhenFullScreen(false);
        HomevideoView.setVideoPath(videoURL);

        Glide.with(HomevideoView.getContext()).load(videoURL).into(HomevideoView.getCoverView());
    }

    private void setTodayPromotion() {
        if (promotionlist != null) {

            // With zero or one promotion both arrows are dimmed to 0.4 alpha; at the first index
            // only previous is dimmed, and at the last only next.
            if (promotionlist.size() == 1 || promotionlist.size() == 0) {
                img_next.setAlpha(0.4f);
                img_previous.setAlpha(0.4f);
            } else {
                if (todaypromotionpos == 0) {
                    img_previous.setAlpha(0.4f);
                    img_next.setAlpha(1.0f);
                } else if (todaypromotionpos == promotionlist.size() - 1) {
                    img_previous.setAlpha(1.0f);
                    img_next.setAlpha(0.4f);
                }
            }
            // The name is only read when the list has an entry, so an empty promotion list leaves
            // the label as it was.
            if (promotionlist.size() > 0) {
                tv_todaypromotion.setText(promotionlist.get(todaypromotionpos).getName().toString());
            }
        }
    }

    /**
     * One ProgressDialog is built on Shared.activity and reused; later calls show it only if it is
     * not already showing.
     */
    public void startProDialog() {

        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * SetData calls this first, so any spinner is dismissed as soon as data is drawn.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Returns the entry's promotion text, or "" when it is null or empty, so the form activities
     * always get a non-null extra.
     */
    private String getPromotionText(List<CatalogResponse> promotionlist, int pos) {
        String text = "";
        if (promotionlist.get(pos).getPromotion_text() != null && !promotionlist.get(pos).getPromotion_text().equalsIgnoreCase("")) {
            text = promotionlist.get(pos).getPromotion_text();
        }
        return text;
    }

    /**
     * Example: A with promotion text "Register", B with isActive 1, video "" and promotionActive
     * 1, C with isActive 0 and video "x.mp4" give registercatalogdata A, request row [B], info row
     * [], promotionlist [B] and videodata C.
     */
    private void SetData(List<CatalogResponse> results) {
        stopProDialog();
        Calendar.getInstance().getTime();

        requestservicelist = new ArrayList<>();
        usefullinfolist = new ArrayList<>();
        promotionlist = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {

            // The register entry, matched without regard to case, is stored in Shared and left out
            // of every list, including the video and promotion checks below.
            if (results.get(i).getPromotion_text().equalsIgnoreCase("Register")) {
                Shared.registercatalogdata = results.get(i);
                continue;
            }

            // When several entries carry a video, each later one replaces the earlier, so the last
            // one in the list is played.
            if (results.get(i).getVideoName() != null && !results.get(i).getVideoName().equals("")) {

                videodata = new CatalogResponse();
                videodata = results.get(i);
            }

            if (results.get(i).getPromotionActive() == 1) {
                promotionlist.add(results.get(i));
            }


            // Only entries whose video name is exactly "" go into a row: active ones to the
            // service row, inactive ones to the info row. A null video name puts an entry in
            // neither row.
            if (results.get(i).getIsActive() == 1) {
                if ("".equals(results.get(i).getVideoName())) {
                    requestservicelist.add(results.get(i));
                }
            } else {
                if ("".equals(results.get(i).getVideoName())) {
                    usefullinfolist.add(results.get(i));
                }
            }

        }

        // Each handler indexes into the same list object its adapter was given, so pos maps to the
        // tapped item. The item travels through Shared.selectcatalogResponse and its promotion
        // text as an extra.
        promotionAdapter = new PromotionAdapter(getActivity(), requestservicelist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int pos) {

                String text = getPromotionText(requestservicelist, pos);
                Shared.selectcatalogResponse = requestservicelist.get(pos);
                Intent intent = new Intent(getActivity(), CataLogForm.class);
                intent.putExtra("promotiontext", text);
                startActivity(intent);



            }
        });
        rv_requestservice.setAdapter(promotionAdapter);

        // Info items open the read-only CataLogFormView with "showbutton" set to "0", unlike
        // service items, which open CataLogForm.
        promotionusefullinfoAdapter = new PromotionAdapter(getActivity(), usefullinfolist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int pos) {

                String text = getPromotionText(usefullinfolist, pos);
                Shared.selectcatalogResponse = usefullinfolist.get(pos);
                Intent intent = new Intent(getActivity(), CataLogFormView.class);
                intent.putExtra("showbutton", "0");
                intent.putExtra("promotiontext", text);
                startActivity(intent);



            }
        });
        rv_usefulinfo.setAdapter(promotionusefullinfoAdapter);
        // The label and video are refreshed only after the lists are rebuilt, because both read
        // promotionlist and videodata.
        setTodayPromotion();
        setVideoData();

    }

    // Staff whose role id is listed in the first setting value are left out of the bookable staff list.
    private void getBookStaffList(List<SkapSchoolSetting> skapschoolsettingdata) {
        // The list is rebuilt from scratch on each call. The first setting value is split on
        // commas and compared without case to each staff role id, with no trimming. Example: "2,5"
        // with roles 1, 2 and 5 keeps only role 1. No settings, a null value or an empty value
        // keep every staff member.
        Shared.BookStaffList = new ArrayList<>();
        if (skapschoolsettingdata.size() > 0) {
            String settingvalue = skapschoolsettingdata.get(0).getSettingValue();
            if (settingvalue != null) {
                if (!settingvalue.equalsIgnoreCase("")) {
                    String[] values = settingvalue.split(",");
                    for (int i = 0; i < Shared.appstaffdetails.size(); i++) {
                        Boolean isremove = false;
                        for (int j = 0; j < values.length; j++) {
                            if (values[j].toString().equalsIgnoreCase(Shared.appstaffdetails.get(i).getRoleId())) {
                                isremove = true;
                            }
                        }
                        if (!isremove) {
                            Shared.BookStaffList.add(Shared.appstaffdetails.get(i));
                        }

                    }
                } else {
                    Shared.BookStaffList.addAll(Shared.appstaffdetails);
                }
            } else {
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        } else {
            Shared.BookStaffList.addAll(Shared.appstaffdetails);
        }
    }

    /**
     * Collects a remote URL for each picture, video and attachment name that is not empty and has
     * no downloaded copy. Example: an entry with a downloaded picture and an undownloaded video
     * adds one URL.
     */
    private void getDownloadFileList() {
        downloadfileList = new ArrayList<>();
        for (int i = 0; i < catalogResponses.size(); i++) {
            if (catalogResponses.get(i).getPictureName() != null && !catalogResponses.get(i).getPictureName().equalsIgnoreCase("")) {
                if (!Shared.checkFileDownload(getActivity(), catalogResponses.get(i).getPictureName())) {
                    String downloadpicurl = fileurl + catalogResponses.get(i).getPictureName();
                    downloadfileList.add(downloadpicurl);
                }
            }
            if (catalogResponses.get(i).getVideoName() != null && !catalogResponses.get(i).getVideoName().equalsIgnoreCase("")) {
                if (!Shared.checkFileDownload(getActivity(), catalogResponses.get(i).getVideoName())) {
                    String downloadvideourl = fileurl + catalogResponses.get(i).getVideoName();
                    downloadfileList.add(downloadvideourl);
                }
            }
            if (catalogResponses.get(i).getAttachment_name() != null && !catalogResponses.get(i).getAttachment_name().equalsIgnoreCase("")) {
                if (!Shared.checkFileDownload(getActivity(), catalogResponses.get(i).getAttachment_name())) {
                    String downloadvideourl = fileurl + catalogResponses.get(i).getAttachment_name();
                    downloadfileList.add(downloadvideourl);
                }
            }
            // The collected list is handed on only once, when the last entry has been processed;
            // with no catalog entries the loop never runs and no hand-off happens.
            if (i == catalogResponses.size() - 1) {
                chekcFileNewDownload(downloadfileList);
            }
        }

        // When nothing needs downloading after a user refresh, the notice is shown once and the
        // flag is cleared.
        if (downloadfileList.size() == 0) {
            if (clickonReferesh) {
                clickonReferesh = false;
                ShowInfoAlert("No new content");
            }
        }
    }

    /**
     * Shared.appfileList is replaced with a fresh copy of the URLs. Online with pending files, the
     * user is asked whether to download; otherwise the screen is redrawn from catalogResponses.
     */
    private void chekcFileNewDownload(List<String> downloadfileList) {
        Shared.appfileList = new ArrayList<>();
        if (downloadfileList != null) {
            if (downloadfileList.size() > 0) {
                Shared.appfileList.addAll(downloadfileList);
            }
        }
        if (ConnectionHelper.isConnected(getActivity())) {
            if (Shared.appfileList.size() > 0) {
                ShowNewDataAlert("New content Available");
            } else {
                SetData(catalogResponses);
            }
        } else {
            SetData(catalogResponses);
        }
    }

    /**
     * The title comes from the app_name string of the downloader library's resources. Cancel
     * redraws with the current data, while yes clears Shared.isDownloadFromSplash and opens
     * DownloadOfflineData.
     */
    private void ShowNewDataAlert(String err_message) {
        final Dialog dialog = new Dialog(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_offlinedatadownload);

        AppCompatTextView tv_title = dialog.findViewById(R.id.tv_title);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatTextView tv_yes = dialog.findViewById(R.id.tv_yes);
        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_title.setText(getResources().getString(com.downloader.R.string.app_name));
        tv_msg.setText(err_message);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetData(catalogResponses);
                dialog.cancel();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.isDownloadFromSplash = false;
                Intent intent = new Intent(getActivity(), DownloadOfflineData.class);
                startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Only the first call builds the dialog; every call resets its message and button listener
     * before showing it.
     */
    private void ShowInfoAlert(String msg) {

        if (infodialog == null) {
            infodialog = new Dialog(getActivity());
            infodialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infodialog.setCancelable(false);
            infodialog.setContentView(R.layout.alert_successalert);

        }
        final AppCompatButton btn_yes = infodialog.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = infodialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infodialog.dismiss();
            }
        });
        infodialog.show();
    }

}
