package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebPageTest extends StandInTest {

    @Test
    public void termsOpenInTheWebPage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvtc).performClick();
        Activity web = next(login);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("Terms and Conditions", ((TextView) web.findViewById(R.id.tvwebtitle)).getText().toString());
        assertEquals("http://vendor.example/terms-and-conditions/", shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());
    }
}
