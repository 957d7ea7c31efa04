package com.cydania.cr.valralix.ui.userProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

public class EditProfile extends AppCompatActivity {

    RelativeLayout rlback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
