/*
 * Gets the content catalog, either from a cached JSON file or, when no cache exists and the device
 * is online, by a network request, and parses it into CatalogResponse objects. From that catalog
 * it builds a list of picture, video and attachment URLs for files not yet on the device. It hands
 * that list to the inherited downloadallfile. call_successdownload counts each successful file,
 * and on the "AllDownload" marker leaves the screen. Shared static flags decide whether leaving
 * opens Promotion or just finishes, and they record that content was downloaded.
 */
package com.valralix.earstudiooffline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.google.gson.Gson;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class DownloadOfflineContent extends BaseActivity implements CallSuccessInterface, DownloadfileSuccessInterface {

    AppCompatTextView tv_msg;
    VideoView vv_player;
    LinearLayoutCompat ll_showdownload;

    int downloadfilesize = 0;

    List<CatalogResponse> catalogResponses;

    Gson gson;

    List<String> downloadfileList;
    List<String> newdownloadfileList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcontent);
        Shared.activity = this;

        gson = new Gson();

        initview();

        // A cached catalog always wins over the network. When there is no cache and no connection,
        // only a toast is shown and the screen stays open with nothing downloading.
        if (!Shared.CheckJsonFileExits(this, "getcatalogdata.txt")) {
            if (ConnectionHelper.isConnected(this)) {
                call_getcataloglist();
            } else {
                Toast.makeText(getApplicationContext(), "No InterNet Connection", Toast.LENGTH_LONG).show();
            }
        } else {
            String jsonstring = Shared.FileToJson(getApplicationContext(), "getcatalogdata.txt");
            setCataLogData(jsonstring);
        }

    }

    private void initview() {

        tv_msg = findViewById(R.id.tv_msg);
        ll_showdownload = findViewById(R.id.ll_showdownload);

        vv_player = findViewById(R.id.vv_player);
        vv_player.setVideoPath("").getPlayer().start();

        // Shared.newdatamsg picks the message. Any value other than these two leaves the text as
        // the layout defines it.
        if (Shared.newdatamsg.equalsIgnoreCase("catalog")) {
            tv_msg.setText("Please be patient, we are setting up app for you.");
        } else if (Shared.newdatamsg.equalsIgnoreCase("catalogupdate")) {
            tv_msg.setText("New content available. Do you want to refresh the contents now?");
        }

    }

    @Override
    public void call_apidata(Boolean isLiveConnection, Boolean isSuccess, String apiName, String responseString, String message) {

        // Only the catalog response is handled. An empty response string is ignored, so no
        // download list is built and the screen stays as it is.
        if (apiName.equalsIgnoreCase("getcatalogdata")) {
            if (!responseString.equalsIgnoreCase("")) {
                setCataLogData(responseString);
            }
        }

    }

    private void setCataLogData(String responseString) {
        // The response must be a JSON array, and each element becomes one CatalogResponse.
        CatalogResponse[] catalogcont = gson.fromJson(responseString, CatalogResponse[].class);
        catalogResponses = new ArrayList<CatalogResponse>(catalogcont.length);
        Collections.addAll(catalogResponses, catalogcont);

        getDownloadFileList();
    }

    private void getDownloadFileList() {
        downloadfileList = new ArrayList<String>();

        // Each catalog entry can queue up to three files: picture, video and attachment. Null or
        // empty names are skipped, and files that Shared.checkFileDownload reports as present are
        // not queued again. For example, an entry with a missing picture and a missing video, plus
        // an entry whose only attachment is already stored, gives two URLs.
        for (int i = 0; i < catalogResponses.size(); i++) {

            if (catalogResponses.get(i).getPictureName() != null && !catalogResponses.get(i).getPictureName().equalsIgnoreCase("")) {
                if (!Shared.checkFileDownload(DownloadOfflineContent.this, catalogResponses.get(i).getPictureName())) {
                    // All three file kinds use the same base folder URL with only the file name
                    // appended.
                    String downloadsfile = "https://files.example/files/scm_pictures/" + catalogResponses.get(i).getPictureName();
                    downloadfileList.add(downloadsfile);
                }
            }

            if (catalogResponses.get(i).getVideoName() != null && !catalogResponses.get(i).getVideoName().equalsIgnoreCase("")) {
                if (!Shared.checkFileDownload(DownloadOfflineContent.this, catalogResponses.get(i).getVideoName())) {
                    String downloadsfile = "https://files.example/files/scm_pictures/" + catalogResponses.get(i).getVideoName();
                    downloadfileList.add(downloadsfile);
                }
            }

            if (catalogResponses.get(i).getAttachment_name() != null && !catalogResponses.get(i).getAttachment_name().equalsIgnoreCase("")) {
                if (!Shared.checkFileDownload(DownloadOfflineContent.this, catalogResponses.get(i).getAttachment_name())) {
                    String downloadsfile = "https://files.example/files/scm_pictures/" + catalogResponses.get(i).getAttachment_name();
                    downloadfileList.add(downloadsfile);
                }
            }

        }

        // An empty list goes ahead even offline because nothing needs fetching. StartDownloadFile
        // then goes straight to NextActivityStart.
        if (ConnectionHelper.isConnected(this) || downloadfileList.isEmpty()) {
            StartDownloadFile();
        } else {
            Toast.makeText(getApplicationContext(), "No InterNet Connection", Toast.LENGTH_LONG).show();
        }

    }

    private void StartDownloadFile() {
        // The success counter restarts from zero for each download pass.
        downloadfilesize = 0;
        if (downloadfileList.size() > 0) {
            downloadallfile(downloadfileList);
            for (int i = 0; i < downloadfileList.size(); i++) {

            }
        } else {
            NextActivityStart();
        }
    }

    private void NextActivityStart() {
        // Coming from the splash flow clears that flag and opens Promotion. Otherwise the screen
        // just finishes. Both paths set isDownloadContent.
        if (Shared.isDownloadFromSplash) {

            Shared.isDownloadContent = true;
            Shared.isDownloadFromSplash = false;
            Intent intent = new Intent(DownloadOfflineContent.this, Promotion.class);
            startActivity(intent);
            finish();
        } else {
            Shared.isDownloadContent = true;
            finish();
        }
    }


    @Override
    public void call_successdownload(Boolean is_success, String downloadfiles) {
        // Failed downloads are not counted, but leaving the screen depends only on the
        // "AllDownload" marker, not on this count.
        if (is_success) {
            downloadfilesize = downloadfilesize + 1;
        }

        if (downloadfiles.equalsIgnoreCase("AllDownload")){
            NextActivityStart();
        }

    }



}
