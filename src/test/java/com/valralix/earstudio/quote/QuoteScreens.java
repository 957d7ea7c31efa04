package com.valralix.earstudio.quote;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;

import org.robolectric.Robolectric;

/** Signed-in users, the lead a staff member's request list hands on, and the row views of the quotation and invoice screens. */
abstract class QuoteScreens extends StandInTest {

    static final String SCHOOL = Shared.myschoolid;
    static final String STAFF = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03";   // arjun.teacher, owner of lead 2
    static final String CLIENT = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06";  // Rahul Rao, the client of leads 1 and 2

    /** The Shared preferences a signed-in user has, and the masters data the home screen loads at its start (SchoolData.call_MastersData). */
    static void signedIn(String userId) {
        Shared.activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shared.setString("schoolId", SCHOOL);
        Shared.setString("appuserId", userId);
        Shared.addnewQuote = false;
        Shared.mastersdata = null;
        SchoolData.call_MastersData();
        waitFor("the masters data", () -> Shared.mastersdata != null);
    }

    /** A lead as the staff's request list has it (the same crm_owner call), handed on in Shared.selectreferraldata as its adapters do. */
    static referrallist selectLead(int id) throws Exception {
        for (referrallist l : ApiClient.getskapprodclient().create(ApiInterface.class)
                .getreferrallist("YOUR_API_KEY", "api/v1/crm_owner", SCHOOL, STAFF, "1").execute().body())
            if (l.getId() == id) return Shared.selectreferraldata = l;
        throw new AssertionError("no lead " + id);
    }

    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        waitFor(count + " rows", () -> rv.getChildCount() >= count && !rv.isLayoutRequested() && !rv.hasPendingAdapterUpdates());
        return rv;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }
}
