package com.valralix.earstudio.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton btnregister,btnlogin;
    AppCompatTextView tvcopyright;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        intiview();
    }
    private void intiview() {
        tvcopyright=findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());
        btnregister=findViewById(R.id.btnregister);
        btnlogin=findViewById(R.id.btnlogin);
        btnlogin.setOnClickListener(this);
        btnregister.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v==btnlogin){
            Intent i = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(i);
        }
        if(v==btnregister){
            // getNetworkCountryIso gives the country code of the current network. Only "in", in
            // any letter case, picks the India link; any other code, including an empty one, picks
            // the other link.
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getNetworkCountryIso();
            if(countryCodeValue.equalsIgnoreCase("in")){
                // The chosen URL is also kept in the static Shared.subscription_link, where other
                // code reading Shared can see it.
                Shared.subscription_link=Shared.in_subscription_weblink;
            }
            else{
                Shared.subscription_link=Shared.other_subscription_weblink;
            }
            // ACTION_VIEW with an http URL hands the page to whichever app handles it, usually a
            // browser, instead of showing it in this app.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(Shared.subscription_link));
            startActivity(i);
        }
    }
}
