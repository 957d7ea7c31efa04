package com.valralix.earstudio.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.cydania.cr.valralix.ui.dashboard.client.FrgCydaNiaClientHomeScreen;
import com.valralix.earstudio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signed-in users, the lead a staff member's request list hands on, and the row views of the quotation and invoice screens. */
abstract class QuoteScreens extends StandInTest {

    static final String SCHOOL = Shared.myschoolid;
    static final String STAFF = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03";   // arjun.teacher, owner of lead 2
    static final String CLIENT = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06";  // Rahul Rao, the client of leads 1 and 2

    /** The Shared preferences a signed-in user has, and the masters data the home screen loads at its start (SchoolData.call_MastersData). */
    static void signedIn(String userId) {
        // A bare activity is put in Shared.activity before any of Shared's values are set.
        Shared.activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shared.setString("schoolId", SCHOOL);
        Shared.setString("appuserId", userId);
        // These Shared fields are static and outlive a test, so each sign-in resets them.
        Shared.addnewQuote = false;
        // Cleared so the wait below sees this load's data, not an earlier test's.
        Shared.mastersdata = null;
        SchoolData.call_MastersData();
        waitFor("the masters data", () -> Shared.mastersdata != null);
    }

    /**
     * The client (Rahul, a student login) signed in as LoginActivity leaves the preferences, with the school's files the first start
     * caches, on homescreen's client home (its book-tuition tab).
     */
    static homescreen clientHome() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so homescreen reads these values when it is created.
        ctx.getSharedPreferences("Ear studio", Context.MODE_PRIVATE).edit()
                .putBoolean("userlogin", true).putString("username", "rahul.rao").putString("saveprefix", Shared.apploginpre)
                .putString("appuserId", CLIENT).putString("approleId", "8d1c2b10-5a6e-4c1f-9a51-0d3c5e7f1005")
                .putString("rollname", "Student").putString("rolename", "Student").putString("logintype", "student").putString("schoolId", SCHOOL)
                .putString("FirstName", "Rahul").putString("LastName", "Rao").putString("EmailAddress", "rahul.rao@mail.example")
                .putString("Phone", "9800000007").commit();
        // execute() calls run synchronously, so the four cached files exist before homescreen
        // starts.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Shared.JsonToFile(ctx, "getallrole.txt", api.getallrole_tostring().execute().body());
        Shared.JsonToFile(ctx, "getallclasses.txt", api.getallclasses_tostring().execute().body());
        Shared.JsonToFile(ctx, "getschoolstudents.txt", api.getschoolstudents_tostring(SCHOOL).execute().body());
        Shared.JsonToFile(ctx, "getschoolusersonly.txt", api.getschoolusersonly_tostring(SCHOOL).execute().body());
        homescreen home = Robolectric.buildActivity(homescreen.class, new Intent(ctx, homescreen.class)).setup().get();
        home.findViewById(R.id.rl_booktuition).performClick();
        // The client home fragment is added after the click, not within it.
        waitFor("the client home", () -> home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FrgCydaNiaClientHomeScreen);
        return home;
    }

    /** A lead as the staff's request list has it (the same crm_owner call), handed on in Shared.selectreferraldata as its adapters do. */
    static referrallist selectLead(int id) throws Exception {
        // Returns the first lead with the id. Shared.selectreferraldata is how the quotation and
        // invoice screens receive it.
        for (referrallist l : ApiClient.getskapprodclient().create(ApiInterface.class)
                .getreferrallist("YOUR_API_KEY", "api/v1/crm_owner", SCHOOL, STAFF, "1").execute().body())
            if (l.getId() == id) return Shared.selectreferraldata = l;
        throw new AssertionError("no lead " + id);
    }

    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        // Waits for at least count items and no adapter updates still pending, so the rows match
        // the data just loaded.
        waitFor(count + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count && !rv.hasPendingAdapterUpdates());
        // RecyclerView only creates views for rows it lays out, so every row is laid out before
        // getChildAt is used.
        layOutEveryRow(rv);
        return rv;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers, as typing would, so totals recompute.
     */
    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }
}
