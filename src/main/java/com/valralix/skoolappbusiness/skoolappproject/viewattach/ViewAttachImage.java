/*
 * Displays a pinch-zoomable TouchImageView that Glide loads from the URL stored in Shared, under
 * the title also taken from Shared. A Shared flag decides whether the share button appears.
 * Sharing sends the URL itself as plain text through the system chooser, not the image bytes. The
 * back control finishes the activity. All three Shared values must be set before this screen
 * starts.
 */
package com.valralix.skoolappbusiness.skoolappproject.viewattach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.ortiz.touchview.TouchImageView;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

// Shows the image its caller stored in Shared "webURL", titled by Shared "webtitle";
// Shared "showshareimageview" says whether the image's link may be shared.
public class ViewAttachImage extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_header;
    TouchImageView img_attach;
    AppCompatImageView img_share;
    /**
     * Keeps the URL read in onCreate so that onClick can share it later.
     */
    String imageurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_attach_image);
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        img_attach = (TouchImageView) findViewById(R.id.img_attach);
        img_share = findViewById(R.id.img_share);

        imageurl = Shared.getString("webURL");
        tv_header.setText(Shared.getString("webtitle"));

        // A GONE view takes no space and receives no clicks, so onClick's share branch can only
        // run when this flag is true.
        if (Shared.getBoolean("showshareimageview")) {
            img_share.setVisibility(View.VISIBLE);
        } else {
            img_share.setVisibility(View.GONE);
        }

        Glide.with(this).load(imageurl).into(img_attach);

        rlback.setOnClickListener(this);
        img_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == img_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, imageurl);
            startActivity(Intent.createChooser(share, Shared.getString("webtitle")));
        }
    }
}
