/*
 * Downloads the files listed in Shared.appfileList as soon as the screen opens, and shows an "x of
 * n" progress label. Every download callback increments the counter and refreshes the label. When
 * the "AllDownload" marker arrives, NextActivityStart checks which files are still missing on the
 * device. If some but not all are missing, it starts another pass for just those. Otherwise it
 * leaves the screen, opening Promotion when the download was started from the splash flow. Pending
 * downloads are cancelled when the activity is destroyed.
 */
package com.valralix.earstudiooffline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class DownloadOfflineData extends BaseActivity implements CallSuccessInterface, DownloadfileSuccessInterface {

    AppCompatTextView tv_msg;
    AppCompatTextView tv_downloadfiletotal;
    VideoView vv_player;
    LinearLayoutCompat ll_showdownload;

    int downloadfilesize = 0;
    int downloadfilecount = 0;

    List<String> downloadfileList;
    List<String> newdownloadfileList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcontent);
        Shared.activity = this;

        initview();

    }

    private void initview() {

        tv_msg = findViewById(R.id.tv_msg);
        tv_downloadfiletotal = findViewById(R.id.tv_downloadfiletotal);
        ll_showdownload = findViewById(R.id.ll_showdownload);

        vv_player = findViewById(R.id.vv_player);
        vv_player.setVideoPath("").getPlayer().start();

        // There are four message cases for the catalog and training flows. Any other value of
        // Shared.newdatamsg keeps the layout text.
        if (Shared.newdatamsg.equalsIgnoreCase("catalog")) {
            tv_msg.setText("Please be patient, we are setting up app for you.");
        } else if (Shared.newdatamsg.equalsIgnoreCase("catalogupdate")) {
            tv_msg.setText("New content available. Do you want to refresh the contents now?");
        } else if (Shared.newdatamsg.equalsIgnoreCase("training")) {
            tv_msg.setText("Please be patient. We are downloading training contents to enable offline usage of the app.");
        } else if (Shared.newdatamsg.equalsIgnoreCase("trainingupdate")) {
            tv_msg.setText("New content available. Do you want to refresh the contents now?");
        }

        // Downloading starts straight from view setup, with no connectivity check in this class.
        StartDownloadFile();

    }

    @Override
    public void call_apidata(Boolean isLiveConnection, Boolean isSuccess, String apiName, String responseString, String message) {
    }

    private void StartDownloadFile() {

        downloadfileList = new ArrayList<String>();

        // The shared list is copied into a new list, so later replacing downloadfileList with the
        // retry list leaves Shared.appfileList unchanged.
        downloadfileList.addAll(Shared.appfileList);

        downloadfilesize = 0;
        downloadfilecount = 0;

        if (downloadfileList.size() > 0) {

            // The label starts at "0 of n" before any callback arrives.
            String totalfileproce = downloadfilecount + " of " + downloadfileList.size();
            tv_downloadfiletotal.setText(totalfileproce);
            tv_downloadfiletotal.setVisibility(View.VISIBLE);

            downloadallfile(downloadfileList);
            for (int i = 0; i < downloadfileList.size(); i++) {

            }
        } else {
            NextActivityStart();
        }

    }

    private void NextActivityStart() {

        newdownloadfileList = new ArrayList<String>();

        if (downloadfileList.size() > 0) {

            // Collect the files that are still missing after the last download pass
            for (int i = 0; i < downloadfileList.size(); i++) {
                // The URL is wrapped in a File only to take its last path segment, and that
                // segment is URL-decoded before the check. For example, ".../a%20b.mp4" becomes "a
                // b.mp4".
                File f = new File(downloadfileList.get(i).toString());

                if (!Shared.checkFileDownload(DownloadOfflineData.this, Uri.decode(f.getName()))) {
                    newdownloadfileList.add(downloadfileList.get(i));
                }
            }

            // A retry happens only when some files are missing and fewer are missing than in this
            // pass. For example, with 10 files and 3 still missing, the next pass covers those 3.
            // If all 10 are still missing, or none are, the screen is left. Because each pass must
            // shrink the list, the loop always ends.
            if (newdownloadfileList.size() > 0 && newdownloadfileList.size() < downloadfileList.size()) {

                downloadfileList = new ArrayList<String>();
                downloadfileList.addAll(newdownloadfileList);

                downloadfilesize = 0;
                downloadfilecount = 0;

                String totalfileproce = downloadfilecount + " of " + downloadfileList.size();
                tv_downloadfiletotal.setText(totalfileproce);
                tv_downloadfiletotal.setVisibility(View.VISIBLE);

                downloadallfile(downloadfileList);
                for (int i = 0; i < downloadfileList.size(); i++) {

                }

            } else {
                // Only the non-splash path sets Shared.isDownloadContent here.
                if (Shared.isDownloadFromSplash) {
                    Shared.isDownloadFromSplash = false;
                    Intent intent = new Intent(DownloadOfflineData.this, Promotion.class);
                    startActivity(intent);
                    finish();
                } else {
                    Shared.isDownloadContent = true;
                    finish();
                }
            }

        } else {
            // Reached when Shared.appfileList was empty, so no download pass ran.
            if (Shared.isDownloadFromSplash) {
                Shared.isDownloadFromSplash = false;
                Intent intent = new Intent(DownloadOfflineData.this, Promotion.class);
                startActivity(intent);
                finish();
            } else {
                Shared.isDownloadContent = true;
                finish();
            }
        }

    }

    @Override
    public void call_successdownload(Boolean is_success, String downloadfiles) {

        if (is_success) {
            downloadfilesize = downloadfilesize + 1;
        }

        // downloadfilecount counts every callback, success or not, and drives the label.
        // downloadfilesize counts successes only.
        downloadfilecount = downloadfilecount + 1;

        updateFileDownload();

        if (downloadfiles.equalsIgnoreCase("AllDownload")) {
            NextActivityStart();
        }

    }

    private void updateFileDownload() {
        // The total is the current list's size, so during a retry pass n is the number of files
        // being retried.
        String totalfileproce = downloadfilecount + " of " + downloadfileList.size();
        tv_downloadfiletotal.setText(totalfileproce);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending downloads are cancelled whenever the screen is destroyed, which also happens
        // after finish() in NextActivityStart.
        downloadcancel();
    }

}
