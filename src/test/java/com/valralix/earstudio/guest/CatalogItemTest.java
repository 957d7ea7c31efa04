/*
 * Robolectric tests that drive three catalog screens: an item opened from Promotion's useful-info
 * list, the same item filled in by a signed-in client from homescreen's get-quote tab, and the
 * Register item reached from sign-up. Each test first seeds or edits rows in Backend's tables,
 * then opens the screen the way its caller does. It walks the screen by RecyclerView position,
 * polling with waitFor until holders are bound. It then checks the views,
 * Shared.selectcatalogResponse, or the crm_leads, lead_values and crm_appointments rows written on
 * submit. The form helpers all reach their target through rv_catalog's row at an index, and the
 * booking helpers through the row at SLOT_ROW.
 */
package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.cydania.cr.robotocalendar.RobotoCalendarView;
import com.cydania.cr.valralix.ui.cataloform.CataLogForm;
import com.cydania.cr.valralix.ui.cataloform.CataLogFormView;
import com.cydania.cr.valralix.ui.cataloform.LoginCataLogForm;
import com.cydania.cr.valralix.ui.dashboard.client.FrgCydaNiaClientHomeScreen;
import com.cydania.cr.valralix.ui.dashboard.client.fragment.FrgQuoteList;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.ClientRegisterWithRegisterItem;
import com.valralix.earstudio.ui.homescreen.homescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import standin.Backend;

/** Job 3: a catalog item viewed (CataLogFormView), filled in signed in (CataLogForm), and the Register item (ClientRegisterWithRegisterItem). */
public class CatalogItemTest extends StandInTest {

    /**
     * Staff ids used to seed busy appointments; MEERA is also the id the booking test expects the
     * new appointment to carry.
     */
    static final String MEERA = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e02", ARJUN = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03";
    /**
     * Every calendar and slot helper finds cal_book and rv_book_staff_time inside this row, so the
     * booking field must stay at position 5; the extra "Hand" attribute one test appends lands
     * after it, at 6.
     */
    static final int SLOT_ROW = 5;   // "Piano trial lesson": its booking field comes last

    // ---- the screens as their callers open them

    /** Promotion as a guest sees it, once the catalog is there. */
    private static Activity promotion() {
        Activity promotion = start(new Intent(RuntimeEnvironment.getApplication(), Promotion.class));
        RecyclerView info = promotion.findViewById(R.id.rv_usefulinfo);
        // A count of exactly two means the useful-info list has been filled; the piano item is
        // expected at position 1.
        waitFor("the useful info list", () -> info.getAdapter() != null && info.getAdapter().getItemCount() == 2);
        return promotion;
    }

    /** The useful-info row "Piano trial lesson" (an inactive item) tapped on Promotion. */
    private static Activity pianoView(Activity promotion) {
        RecyclerView info = promotion.findViewById(R.id.rv_usefulinfo);
        waitFor("the second info row", () -> {
            if (info.findViewHolderForAdapterPosition(1) != null) return true;
            info.scrollToPosition(1);   // the row lies past the screen's edge, in a list that may have been set again meanwhile
            return false;
        });
        // Clicked only once waitFor has seen the holder bound, so the lookup here returns a holder
        // rather than null.
        info.findViewHolderForAdapterPosition(1).itemView.performClick();
        // next answers the activity that Promotion just started, which must be the guest-facing
        // item view.
        Activity view = next(promotion);
        assertEquals(CataLogFormView.class, view.getClass());
        return view;
    }

    /**
     * A client signed in (LoginActivity's preferences, with the school's files the first start caches) on homescreen's client home,
     * its "get a quote" tab listing the whole catalog.
     */
    private static homescreen quoteTab() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Writes the signed-in client's preferences with commit, which is synchronous, so they are
        // stored before homescreen is built below.
        ctx.getSharedPreferences("Ear studio", Context.MODE_PRIVATE).edit()
                .putBoolean("userlogin", true).putString("username", "rahul.rao").putString("saveprefix", Shared.apploginpre)
                .putString("appuserId", "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06").putString("approleId", "8d1c2b10-5a6e-4c1f-9a51-0d3c5e7f1005")
                .putString("rollname", "Student").putString("rolename", "Student").putString("logintype", "student")
                .putString("schoolId", Shared.myschoolid).putString("FirstName", "Rahul").putString("LastName", "Rao")
                .putString("EmailAddress", "rahul.rao@mail.example").putString("Phone", "9800000007").commit();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Each call runs synchronously through execute(), and its body is written to the named
        // file; all four files are written before homescreen is created.
        Shared.JsonToFile(ctx, "getallrole.txt", api.getallrole_tostring().execute().body());
        Shared.JsonToFile(ctx, "getallclasses.txt", api.getallclasses_tostring().execute().body());
        Shared.JsonToFile(ctx, "getschoolstudents.txt", api.getschoolstudents_tostring(Shared.myschoolid).execute().body());
        Shared.JsonToFile(ctx, "getschoolusersonly.txt", api.getschoolusersonly_tostring(Shared.myschoolid).execute().body());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the taps below.
        homescreen home = Robolectric.buildActivity(homescreen.class, new Intent(ctx, homescreen.class)).setup().get();
        // The get-quote button only exists inside the client home fragment, so that fragment is
        // awaited in content_frame before ll_get_quote is tapped.
        home.findViewById(R.id.rl_booktuition).performClick();
        waitFor("the client home", () -> home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FrgCydaNiaClientHomeScreen);
        home.findViewById(R.id.ll_get_quote).performClick();
        waitFor("the get quote tab", () -> home.getFragmentManager().findFragmentById(R.id.content_frame_cydania) instanceof FrgQuoteList);
        return home;
    }

    /** The catalog row "Piano trial lesson" tapped on the client's get-quote tab. */
    private static Activity pianoForm(homescreen home) {
        RecyclerView items = home.findViewById(R.id.rv_referral);
        // Five catalog rows; the piano item is the last, at position 4, and is usually off screen
        // until scrolled to.
        waitFor("the catalog", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 5);
        items.scrollToPosition(4);
        waitFor("the piano row", () -> items.findViewHolderForAdapterPosition(4) != null);
        items.findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity form = next(home);
        assertEquals(CataLogForm.class, form.getClass());
        return form;
    }

    // ---- acting on the form's rows

    private static View row(Activity form, int at) {
        RecyclerView fields = form.findViewById(R.id.rv_catalog);
        // Waits for at least at+1 rows; for example, at=5 needs six rows before scrolling.
        waitFor("the form's fields", () -> fields.getAdapter() != null && fields.getAdapter().getItemCount() > at);
        fields.scrollToPosition(at);
        // Pending adapter updates are also awaited, because each choice redraws the form and a
        // holder found mid-update can be replaced right after.
        waitFor("field " + at, () -> fields.findViewHolderForAdapterPosition(at) != null && !fields.hasPendingAdapterUpdates());
        return fields.findViewHolderForAdapterPosition(at).itemView;
    }

    private static void tapOption(Activity form, int at, int list, int option) {
        // list is the id of the option RecyclerView inside the row, and option is a position in
        // that inner list.
        RecyclerView options = row(form, at).findViewById(list);
        waitFor("option " + option, () -> options.findViewHolderForAdapterPosition(option) != null);
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
    }

    /**
     * Walks the view tree depth first, parents before children, so the matches come out in layout
     * order.
     */
    private static List<TextView> cells(View v, Function<TextView, Boolean> which) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView && which.apply((TextView) v)) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(cells(((ViewGroup) v).getChildAt(i), which));
        return out;
    }

    private static boolean free(TextView day) {
        // Only cells tagged with an Integer (the day of month) count as days; the bitwise test
        // also accepts a style that combines bold with italic.
        return day.getTag() instanceof Integer && day.getTypeface() != null && (day.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /** The days the booking calendar marks as having free time (bold), in order; the next month's when this one has fewer than two left. */
    private static List<TextView> freeDays(Activity form) {
        RobotoCalendarView cal = row(form, SLOT_ROW).findViewById(R.id.cal_book);
        // For example, near the end of a month with one bold day left, the ">" cell is tapped and
        // the next month's days are awaited, so callers can rely on get(0) and get(1).
        if (cells(cal, CatalogItemTest::free).size() < 2) {
            cells(cal, t -> ">".contentEquals(t.getText())).get(0).performClick();
            waitFor("next month's free days", () -> cells(cal, CatalogItemTest::free).size() >= 2);
        }
        return cells(cal, CatalogItemTest::free);
    }

    /** The date a calendar cell stands for. */
    private static LocalDate dateOf(Activity form, TextView day) {
        RobotoCalendarView cal = row(form, SLOT_ROW).findViewById(R.id.cal_book);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(cal.getDate());
        // Calendar.MONTH is zero-based, hence the +1: a calendar showing January with a cell
        // tagged 15 gives the 15th of month 1.
        return LocalDate.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, (Integer) day.getTag());
    }

    /** Taps a calendar day and answers the start times of the free slots then offered. */
    private static List<String> slotsOn(Activity form, TextView day) {
        day.performClick();
        RecyclerView slots = row(form, SLOT_ROW).findViewById(R.id.rv_book_staff_time);
        // A day with nothing free gives an empty adapter and never binds position 0, so the empty
        // case ends the wait too.
        waitFor("the day's slots", () -> slots.getAdapter() != null && (slots.getAdapter().getItemCount() == 0 || slots.findViewHolderForAdapterPosition(0) != null));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < slots.getAdapter().getItemCount(); i++) {
            int at = i;
            // Holders exist only for laid-out rows, so each slot is scrolled to before its time is
            // read.
            slots.scrollToPosition(at);
            waitFor("slot " + at, () -> slots.findViewHolderForAdapterPosition(at) != null);
            out.add(((TextView) slots.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_time)).getText().toString());
        }
        return out;
    }

    private static View slot(Activity form, int at) {
        RecyclerView slots = row(form, SLOT_ROW).findViewById(R.id.rv_book_staff_time);
        slots.scrollToPosition(at);
        // Clicking a slot redraws the list, so pending updates are awaited before the holder is
        // handed back.
        waitFor("slot " + at, () -> slots.findViewHolderForAdapterPosition(at) != null && !slots.hasPendingAdapterUpdates());
        return slots.findViewHolderForAdapterPosition(at).itemView;
    }

    // ---- CataLogFormView

    @Test
    public void guestViewsAnItemWithItsVideoAndPicksAFreeStaffSlot() {
        // Gives item 5 a video attachment before Promotion loads its data, so the view opens with
        // the player.
        Backend.first("catalog_items", "id", "5").addProperty("attachment_name", "welcome.mp4");
        Activity view = pianoView(promotion());

        List<String> shown = texts(view.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Piano trial lesson", "Brief details of  Piano trial lesson", "First lesson free")));
        // the attachment is a video: the player gets the stand-in's file, no web view, no submit button (an info item)
        assertEquals(View.VISIBLE, view.findViewById(R.id.video_view).getVisibility());
        // The player's private videoPath field is read by reflection; it must be the media file
        // URL built from the attachment name.
        assertEquals("https://media.catalog-demo.example/files/scm_pictures/welcome.mp4",
                ReflectionHelpers.getField(((tcking.github.com.giraffeplayer2.VideoView) view.findViewById(R.id.video_view)).getPlayer(), "videoPath"));
        assertEquals(View.GONE, view.findViewById(R.id.wv_data).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnsubmit).getVisibility());

        // the booking field: the days with free time come from the stand-in's availability for the bookable staff
        TextView day = freeDays(view).get(0);
        assertEquals(List.of("10:00", "11:00"), slotsOn(view, day).subList(0, 2));   // Meera works 10-12 every day, in one-hour slots
        slot(view, 0).performClick();
        // The selected slot's background must have been created from bg_timeselect.
        assertEquals(R.drawable.bg_timeselect, shadowOf(slot(view, 0).findViewById(R.id.rl_time).getBackground()).getCreatedFromResId());
        // The chosen slot is saved on the SLOT_ROW attribute of Shared.selectcatalogResponse as
        // the date plus the time with seconds.
        assertEquals(dateOf(view, day) + " 10:00:00", Shared.selectcatalogResponse.getAttributes().get(SLOT_ROW).getBookdatetime());
        assertEquals(dateOf(view, day) + " 11:00:00", Shared.selectcatalogResponse.getAttributes().get(SLOT_ROW).getBookenddatetime());   // one slot is long enough
    }

    @Test
    public void aChoiceKeepsItsOwnOptionsWhenAnotherChoiceIsShownBelowIt() {
        // Turns attribute 2 into a radio list as well, so rows 1 and 2 both show radio options;
        // picking option 1 in row 1 must save row 1's own "Intermediate".
        Backend.first("catalog_items", "id", "5").getAsJsonArray("attributes").get(2).getAsJsonObject().addProperty("field_type", "options_radio");   // Days: Saturday, Sunday
        Activity view = pianoView(promotion());
        tapOption(view, 1, R.id.rv_options_radio, 1);
        assertEquals("Intermediate", Shared.selectcatalogResponse.getAttributes().get(1).getRadiosavedata().getName());
    }

    @Test
    public void bookedTimeIsNotOfferedAndAFullyBookedDayIsNotMarked() {
        Activity promotion = promotion();
        Activity view = pianoView(promotion);
        List<TextView> free = freeDays(view);
        // Records whether freeDays had to move to the next month, so that the reopened calendar
        // can be moved forward the same way at 235.
        boolean nextMonth = dateOf(view, free.get(0)).getMonthValue() != LocalDate.now().getMonthValue();
        // The first two free days: one is made fully booked, the other partly booked.
        LocalDate full = dateOf(view, free.get(0)), partly = dateOf(view, free.get(1));
        // Finishing the view lets the second pianoView open a fresh view that reads the new
        // appointments.
        view.finish();

        // every bookable staff member busy all of one day; Meera busy 10-11 on the next
        for (String staff : new String[]{MEERA, ARJUN}) appointment(staff, full + " 00:00:00", full + " 23:59:00");
        // Blocks MEERA's first slot on the second day while leaving the 11:00 slot, which the
        // checks below rely on.
        appointment(MEERA, partly + " 10:00:00", partly + " 11:00:00");

        Activity again = pianoView(promotion);
        RobotoCalendarView cal = row(again, SLOT_ROW).findViewById(R.id.cal_book);
        if (nextMonth) cells(cal, t -> ">".contentEquals(t.getText())).get(0).performClick();
        // Looks up a day's cell by its Integer tag.
        Function<LocalDate, TextView> cell = d -> cells(cal, t -> Integer.valueOf(d.getDayOfMonth()).equals(t.getTag())).get(0);
        // Waits for the partly booked day to turn bold, which shows availability has been drawn;
        // without it, the next check could pass on a calendar that has not been drawn yet.
        waitFor("the calendar", () -> free(cell.apply(partly)));
        assertFalse(free(cell.apply(full)));
        // With both staff busy all day, tapping the unmarked day must offer no slots at all.
        assertTrue(slotsOn(again, cell.apply(full)).isEmpty());
        List<String> left = slotsOn(again, cell.apply(partly));
        assertFalse(left.contains("10:00"));
        assertEquals("11:00", left.get(0));
    }

    /**
     * Adds a busy appointment to crm_appointments; from and to use the "yyyy-MM-dd HH:mm:ss" form
     * that the slot checks compare with.
     */
    private static void appointment(String staff, String from, String to) {
        JsonObject a = new JsonObject();
        a.addProperty("with_whom_id", staff);
        a.addProperty("visit_date_time", from);
        a.addProperty("end_time", to);
        Backend.add("crm_appointments", "id", a);
    }

    // ---- CataLogForm (signed in)

    @Test
    public void clientFillsEveryKindOfFieldBooksASlotAndTheLeadIsStored() throws Exception {
        // Appends a seventh attribute, id 57, "Hand" with Left and Right; it shows as row 6, below
        // the booking row.
        Backend.first("catalog_items", "id", "5").getAsJsonArray("attributes").add(Backend.GSON.fromJson("{\"id\": 57, \"scm_item_id\": 5, "
                + "\"attribute_label\": \"Hand\", \"attribute_no\": 7, \"screen_no\": 1, \"field_type\": \"options_radio\", \"field_options\": \"Left,Right\", "
                + "\"is_active\": 1, \"is_mandatory\": 0}", JsonObject.class));   // a second choice, after the booking
        homescreen home = quoteTab();
        Activity form = pianoForm(home);
        ((EditText) row(form, 0).findViewById(R.id.et_name)).setText("Rohan Rao");
        tapOption(form, 6, R.id.rv_options_radio, 0);                    // Hand: Left
        tapOption(form, 1, R.id.rv_options_radio, 1);                    // Level: Intermediate
        tapOption(form, 2, R.id.rv_options_checkbox, 0);                 // Days: Saturday
        // The dropdown opens a dialog whose rv_alertlist holds the age groups; position 1 is 9-12.
        row(form, 3).findViewById(R.id.options_dropdown).performClick(); // Age group: 9-12, from the list shown
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_alertlist);
        waitFor("the age groups", () -> choices.findViewHolderForAdapterPosition(1) != null);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        row(form, 4).findViewById(R.id.date_time).performClick();        // Start date, from the date picker
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January, stored as 2027-01-15 for attribute
        // 55.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView day = freeDays(form).get(0);                             // the slot last: each choice above redraws the form
        LocalDate date = dateOf(form, day);
        assertEquals("10:00", slotsOn(form, day).get(0));
        slot(form, 0).performClick();
        form.findViewById(R.id.btnsubmit).performClick();

        // The form finishing is the sign that the request was sent and answered.
        waitFor("the request sent", form::isFinishing);
        assertEquals("Your request has been submitted.", ShadowToast.getTextOfLatestToast());
        JsonObject lead = Backend.first("crm_leads", "brand_name", "Piano trial lesson");
        assertEquals("3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06", lead.get("created_by").getAsString());
        assertEquals("rahul.rao@mail.example", lead.get("personal_email_id").getAsString());
        List<String> values = new ArrayList<>();
        // Each stored value is flattened to "attribute_id=value" so all the fields can be checked
        // in one containsAll.
        for (JsonObject v : Backend.where("lead_values", "lead_id", lead.get("id").getAsString()))
            values.add(v.get("attribute_id").getAsString() + "=" + v.get("value").getAsString());
        assertTrue(values.toString(), values.containsAll(List.of("51=Rohan Rao", "52=Intermediate", "53=Saturday", "54=9-12", "55=2027-01-15", "57=Left")));
        JsonObject booked = Backend.first("crm_appointments", "lead_id", lead.get("id").getAsString());
        assertEquals(date + " 10:00:00", booked.get("visit_date_time").getAsString());
        // End time is one hour after the start: the item's 60-minute appointment.
        assertEquals(date + " 11:00:00", booked.get("end_time").getAsString());   // the item's 60-minute appointment
        assertEquals(MEERA, booked.get("with_whom_id").getAsString());

        // the booked slot is no longer offered to the next person
        Activity again = pianoForm(home);
        TextView sameDay = freeDays(again).get(0);
        // The day stays first and still marked because its 11:00 slot is free; only 10:00 was
        // taken.
        assertEquals(date, dateOf(again, sameDay));
        assertEquals("11:00", slotsOn(again, sameDay).get(0));
    }

    @Test
    public void requiredChoicesAndTheSlotAreAskedForInTurn() throws Exception {
        // The lead count is taken before the form opens, so the final check shows a refused submit
        // stores nothing.
        int leads = Backend.table("crm_leads").size();
        Activity form = pianoForm(quoteTab());
        ((EditText) row(form, 0).findViewById(R.id.et_name)).setText("Rohan Rao");
        form.findViewById(R.id.btnsubmit).performClick();
        // Submit checks the required fields one at a time and reports the first that is missing:
        // first the level, then the age group, then the slot.
        assertEquals("Choose a level", ShadowToast.getTextOfLatestToast());
        tapOption(form, 1, R.id.rv_options_radio, 0);
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Choose an age group", ShadowToast.getTextOfLatestToast());   // the days are optional
        row(form, 3).findViewById(R.id.options_dropdown).performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_alertlist);
        waitFor("the age groups", () -> choices.findViewHolderForAdapterPosition(0) != null);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        form.findViewById(R.id.btnsubmit).performClick();
        // With every choice filled but no slot picked, submit is still refused and the form stays
        // open.
        assertEquals("Please select required field.", ShadowToast.getTextOfLatestToast());   // no slot picked
        assertFalse(form.isFinishing());
        assertEquals(leads, Backend.table("crm_leads").size());
    }

    // ---- ClientRegisterWithRegisterItem

    @Test
    public void guestSignsUpWithTheRegisterItem() {
        Activity promotion = promotion();
        promotion.findViewById(R.id.tv_sign_up).performClick();
        Activity register = next(promotion);
        assertEquals(ClientRegisterWithRegisterItem.class, register.getClass());
        // The register screen starts LoginCataLogForm straight away and finishes itself.
        Activity form = next(register);
        assertEquals(LoginCataLogForm.class, form.getClass());
        assertTrue(register.isFinishing());
        assertTrue(texts(form.getWindow().getDecorView()).contains("Register"));
        ((EditText) row(form, 0).findViewById(R.id.et_name)).setText("Kiran Patil");
        form.findViewById(R.id.btnsubmit).performClick();
        // The lead is looked up by email next, so the contact step must supply that address.
        CatalogFormTest.givesKiransContactDetails(form);
        JsonObject lead = Backend.first("crm_leads", "personal_email_id", "kiran.patil@mail.example");
        assertEquals("Register", lead.get("brand_name").getAsString());
        // The name typed in row 0 is stored as the lead's first value row.
        assertEquals("Kiran Patil", Backend.first("lead_values", "lead_id", lead.get("id").getAsString()).get("value").getAsString());
    }

    @Test
    public void signUpBeforeTheCatalogHasArrivedAsksForARefresh() {
        // With no register catalog loaded, the screen has no form to open.
        Shared.registercatalogdata = null;   // as at a start whose catalog call has not answered yet
        Activity register = Robolectric.buildActivity(ClientRegisterWithRegisterItem.class).setup().get();
        assertEquals("Referesh Data", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // The screen shows the refresh toast and closes without starting any activity.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
