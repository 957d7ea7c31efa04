/*
 * Screen whose single OK button logs the user out and opens the Promotion screen in its place.
 */
package com.valralix.earstudio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

public class NoStudent extends AppCompatActivity {

    AppCompatButton btnok;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nostudent);
btnok=findViewById(R.id.btnok);
btnok.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        call_Logout();
    }
});
    }

    /**
     * Reads the push token, username, password and remember flag before Shared.deleteData wipes
     * stored data, then writes them back. This keeps saved login details and the push token across
     * logout, while status and userlogin become false and the web domain and page are cleared.
     * finish takes this screen off the back stack.
     */
    private void call_Logout() {
        String gcmToken = Shared.getString("gcmToken");
        String name = Shared.getString("username");
        String user_password = Shared.getString("password");
        Boolean remember = Shared.getBoolean("remember");
        Shared.deleteData();
        Shared.cleartabcount();
        Shared.setString("username", name);
        Shared.setString("password", user_password);
        Shared.setBoolean("remember", remember);
        Shared.setString("gcmToken", gcmToken);
        Shared.setBoolean("status", false);
        Shared.setString("WebDomain", "");
        Shared.setString("WebPage", "");
        Shared.setBoolean("userlogin", false);
        Intent reyclerIntent = new Intent(getApplicationContext(), Promotion.class);
        startActivity(reyclerIntent);
        finish();
    }
}
