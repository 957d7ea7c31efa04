/*
 * Static helpers that fetch school, role, class, section, student, menu and masters data over
 * Retrofit and cache the results in the Shared holder for later lookup. Each fetch method records
 * the caller's context, can show one shared progress dialog, builds an ApiInterface from ApiClient
 * and enqueues an asynchronous call. The callback closes the dialog and, on HTTP 200, stores the
 * body. callAuth_Api has to succeed first, because it writes the schoolId, appuserId and approleId
 * values that later requests read. The name lookups scan the cached lists by id and return an
 * empty string, or null for voucher templates, until the matching fetch has filled them.
 */
package com.valralix.earstudio.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse;
import com.cydania.cr.gravitywealth.network.response.schoolmenusnameandcount;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.roledata;
import com.valralix.earstudio.retrofit.response.schoolclassdetails;
import com.valralix.earstudio.retrofit.response.schooldetails;
import com.valralix.earstudio.retrofit.response.schoollist;
import com.valralix.earstudio.retrofit.response.schoolsection;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolfavouritemenu;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenuitemread;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static, so every caller shares one dialog, one context and one service
 * reference, and calls from different screens overwrite each other's values.
 */
public class SchoolData {

    /**
     * Most fetch methods reassign this just before their request, so it holds whichever client the
     * latest call chose: ApiClient.getClient() or getskapprodclient().
     */
    private static ApiInterface apiService;
    /**
     * The single progress dialog shared by all requests. stopProDialog nulls it, so the next
     * startProDialog builds a fresh one on the current mContext. When requests overlap, the first
     * to finish closes it and later stop calls do nothing.
     */
    private static ProgressDialog progressDialog;
    /**
     * Context of the most recent caller. startProDialog builds the dialog from it, so each fetch
     * method assigns it before showing the dialog.
     */
    private static Context mContext;
    static String token = "";
    /**
     * uname and upsw are refilled from the stored username and password on every callAuth_Api
     * call.
     */
    static String uname = "";
    static String upsw = "";

    /**
     * Fetches all roles into Shared.approlllist and then resolves the logged-in user's role name.
     * The lookup reads approleId, so callAuth_Api must have stored it first.
     */
    public static void getrolllist(Context ctx, boolean showdialod) {
        mContext = ctx;
        if (showdialod) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<List<roledata>> call = apiService.getallrole();
        call.enqueue(new Callback<List<roledata>>() {
            @Override
            public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {
                // On any non-200 code, the cached role list and rollname stay as they were and
                // only the dialog is closed.
                if (response.code() == 200) {
                    if (showdialod) {
                        stopProDialog();
                    }
                    Shared.approlllist = response.body();

                    // Role ids are compared as text, ignoring case, against the stored approleId:
                    // a role id of 3 becomes "3" and matches a stored "3". The first match is
                    // saved as rollname and ends the loop; with no match the previous rollname
                    // stays.
                    for (int i = 0; i < Shared.approlllist.size(); i++) {
                        if (String.valueOf(Shared.approlllist.get(i).getRoleId()).equalsIgnoreCase(Shared.getString("approleId"))) {
                            Shared.setString("rollname", Shared.approlllist.get(i).getRoleName());
                            break;
                        }
                    }
                } else {
                    if (showdialod) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<roledata>> call, Throwable t) {
                // Only I/O failures, such as having no network, produce a toast; other failures
                // just close the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }


    /**
     * Requests an access token with the password grant, using the saved username and password. On
     * success it stores the token details plus the user, role and school ids that the other
     * requests in this class read.
     */
    public static void callAuth_Api(Context mContext, boolean showdialod) {
        SchoolData.mContext = mContext;
        if (showdialod) {
            startProDialog();
        }

        uname = Shared.getString("username");
        upsw = Shared.getString("password");
        String saveprefix = Shared.getString("saveprefix");

        // Keeps the prefix from being added twice: with prefix "ab", a username "ab12" is sent as
        // "ab12", and "12" is also sent as "ab12".
        if (uname.startsWith(saveprefix)) {
            saveprefix = "";
        }

        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<com.valralix.earstudio.retrofit.response.authtokenresponse> call = apiService.authtoken(saveprefix + uname,
                upsw,
                "password",
                "nativeApp",
                "YOUR_CLIENT_SECRET"
        );

        call.enqueue(new Callback<com.valralix.earstudio.retrofit.response.authtokenresponse>() {
            @Override
            public void onResponse(Call<com.valralix.earstudio.retrofit.response.authtokenresponse> call, Response<com.valralix.earstudio.retrofit.response.authtokenresponse> response) {
                if (response.code() == 200) {
                    if (showdialod) {
                        stopProDialog();
                    }

                    // Each token response field is saved under its own key. approleId is what
                    // getrolllist matches, schoolId feeds the school requests and appuserId feeds
                    // the two menu requests; expires_in is converted to text before saving.
                    Shared.setString("access_token", response.body().getAccessToken());
                    Shared.setString("token_type", response.body().getTokenType());
                    Shared.setString("expires_in", "" + response.body().getExpiresIn());
                    Shared.setString("client_id", response.body().getClientId());
                    Shared.setString("appuserName", response.body().getUserName());
                    Shared.setString("appuserId", response.body().getUserId());
                    Shared.setString("approleId", response.body().getRoleId());
                    Shared.setString("schoolId", response.body().getSchoolId());
                    Shared.setString("expires", response.body().getExpires());

                } else if (response.code() == 400) {
                    if (showdialod) {
                        stopProDialog();
                    }
                    // Status 400 is reported as bad credentials through Shared.activity instead of
                    // the passed context, and nothing is stored.
                    Toast.makeText(Shared.activity, " The user name or password is incorrect.", Toast.LENGTH_SHORT).show();

                } else {
                    // Any other status stores nothing and shows no message.
                    if (showdialod) {
                        stopProDialog();
                    }
                }

            }

            @Override
            public void onFailure(Call<com.valralix.earstudio.retrofit.response.authtokenresponse> call, Throwable t) {
                // Unlike the list requests, a failed token call shows no toast, even when there is
                // no connection.
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }


    /**
     * Loads all classes into Shared.appclasslist and, once they arrive, resolves the id stored
     * under classid so that its name is saved as classname.
     */
    public static void getclasseslist(Context ctx, boolean showdialod) {
        mContext = ctx;
        if (showdialod) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<List<schoolclassdetails>> call = apiService.getallclasses();
        call.enqueue(new Callback<List<schoolclassdetails>>() {
            @Override
            public void onResponse(Call<List<schoolclassdetails>> call, Response<List<schoolclassdetails>> response) {
                // The dialog is closed before the status check, so it closes for every response
                // code.
                if (showdialod) {
                    stopProDialog();
                }
                if (response.code() == 200) {
                    Shared.appclasslist = response.body();
                    // stores the current class name in shared preferences
                    getclassesname(Shared.getInt("classid"));
                }

            }

            @Override
            public void onFailure(Call<List<schoolclassdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Requests the users of the stored school; the visible effect here is the dialog being shown
     * and then closed when the response or failure arrives.
     */
    public static void getschoolusers(Context ctx, boolean showdialod) {

        String schoolId = Shared.getString("schoolId");
        Shared.getString("approleId");
        mContext = ctx;
        if (showdialod) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<List<schoolusers>> call = apiService.getschoolusers(schoolId);
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (showdialod) {
                    stopProDialog();
                }
                response.code();
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Linear search of the cached class list for the given id. The first match is saved untrimmed
     * as classname and returned trimmed. It returns an empty string, leaving classname unchanged,
     * when the list is not loaded or no class has that id.
     */
    public static String getclassesname(int id) {
        if (Shared.appclasslist != null) {
            for (int j = 0; j < Shared.appclasslist.size(); j++) {
                if (Shared.appclasslist.get(j).getId() == id) {
                    Shared.setString("classname", Shared.appclasslist.get(j).getClassName());
                    return Shared.appclasslist.get(j).getClassName().trim();
                }
            }
        }
        return "";
    }

    /**
     * Looks up a section name in the list cached by getsectionslist. Before that list arrives, or
     * for an unknown id, it returns an empty string. The name is returned as stored, without
     * trimming.
     */
    public static String getsectionname(int id) {
        if (Shared.appsectionlist != null) {
            for (int j = 0; j < Shared.appsectionlist.size(); j++) {
                if (Shared.appsectionlist.get(j).getId() == id) {
                    return Shared.appsectionlist.get(j).getSectionName();
                }
            }
        }
        return "";
    }


    /**
     * Caches all sections in Shared.appsectionlist on a 200 response; getsectionname then reads
     * that list.
     */
    public static void getsectionslist(Context ctx, boolean showdialod) {
        mContext = ctx;
        if (showdialod) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<List<schoolsection>> call = apiService.getallsections();
        call.enqueue(new Callback<List<schoolsection>>() {
            @Override
            public void onResponse(Call<List<schoolsection>> call, Response<List<schoolsection>> response) {
                if (showdialod) {
                    stopProDialog();
                }
                if (response.code() == 200) {
                    Shared.appsectionlist = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<schoolsection>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }


    /**
     * Caches the list of all schools on a 200 response; other codes leave the previous list in
     * place.
     */
    public static void getschoollist(Context ctx, boolean showdialod) {
        mContext = ctx;
        if (showdialod) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<List<schoollist>> call = apiService.getallschools();
        call.enqueue(new Callback<List<schoollist>>() {
            @Override
            public void onResponse(Call<List<schoollist>> call, Response<List<schoollist>> response) {
                if (showdialod) {
                    stopProDialog();
                }
                if (response.code() == 200) {
                    Shared.appschoollist = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<schoollist>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Fetches the record for the stored school id and saves its name as loginschoolname.
     */
    public static void getschoolDetails(Context ctx, boolean showdialod) {
        String schoolId = Shared.getString("schoolId");
        mContext = ctx;
        if (showdialod) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<schooldetails> call = apiService.getschoolid(schoolId);
        call.enqueue(new Callback<schooldetails>() {
            @Override
            public void onResponse(Call<schooldetails> call, Response<schooldetails> response) {

                if (showdialod) {
                    stopProDialog();
                }

                if (response.code() == 200) {

                    // The body is checked for null before use; concatenating with an empty string
                    // turns a null school name into the text "null".
                    if (response.body() != null) {
                        Shared.setString("loginschoolname", response.body().getSchoolName() + "");
                    }

                }
            }

            @Override
            public void onFailure(Call<schooldetails> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }


    /**
     * Loads the students of the stored school into Shared.appstudentlist, which the two student
     * name lookups below search. The school id is read through the getString overload that takes a
     * context.
     */
    public static void getschoolstudent(Context ctx, boolean showdialod) {

        String schoolId = Shared.getString(ctx, "schoolId");

        mContext = ctx;
        if (showdialod) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getallstudent(schoolId);
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
                if (response.code() == 200) {
                    if (showdialod) {
                        stopProDialog();
                    }
                    Shared.appstudentlist = response.body();
                } else {
                    if (showdialod) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }


    /**
     * Shows the shared dialog, reusing an existing one if it is merely hidden; otherwise it builds
     * a non-cancelable spinner on mContext, so callers must assign mContext first. Calling it
     * again while the dialog is showing does nothing.
     */
    public static void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog if it is showing and always drops the reference, so each start after a
     * stop creates a new dialog tied to the current mContext.
     */
    public static void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Finds the cached student whose id equals studenid and formats the name, class and section as
     * "First Last - 4 - B". Returns an empty string if students are not loaded or none match.
     */
    public static String getFullNameFromParentID(String camp, String studenid) {
        if (Shared.appstudentlist != null) {
            for (int j = 0; j < Shared.appstudentlist.size(); j++) {
                if (Shared.appstudentlist.get(j).getId().equals(studenid)) {
                    return Shared.appstudentlist.get(j).getStudentFirstName() + " " + Shared.appstudentlist.get(j).getStudentLastName() + " - " + Shared.appstudentlist.get(j).getClass_() + " - " + Shared.appstudentlist.get(j).getSection();
                }
            }
        }
        return "";
    }


    /**
     * Gives the same text as getFullNameFromParentID for the same student id, using the same scan
     * of Shared.appstudentlist.
     */
    public static String getStudentFullNameFromParentID(String studenid) {
        if (Shared.appstudentlist != null) {
            for (int j = 0; j < Shared.appstudentlist.size(); j++) {
                if (Shared.appstudentlist.get(j).getId().equals(studenid)) {
                    return Shared.appstudentlist.get(j).getStudentFirstName() + " " + Shared.appstudentlist.get(j).getStudentLastName() + " - " + Shared.appstudentlist.get(j).getClass_() + " - " + Shared.appstudentlist.get(j).getSection();
                }
            }
        }
        return "";
    }

    /**
     * Maps a subject id to its name from Shared.appmetadata. An empty result means the metadata is
     * missing, its subject list is missing or no id matches. The three methods below follow the
     * same pattern for tracks, units and groups.
     */
    public static String getConceptSubject(int subject) {
        if (Shared.appmetadata != null) {
            if (Shared.appmetadata.getSubject() != null) {
                for (int j = 0; j < Shared.appmetadata.getSubject().size(); j++) {
                    if (subject == Shared.appmetadata.getSubject().get(j).getId()) {
                        return Shared.appmetadata.getSubject().get(j).getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Track id to name; the first matching entry wins.
     */
    public static String getConcepttrack(int track) {
        if (Shared.appmetadata != null) {
            if (Shared.appmetadata.getTrack() != null) {
                for (int j = 0; j < Shared.appmetadata.getTrack().size(); j++) {
                    if (track == Shared.appmetadata.getTrack().get(j).getId()) {
                        return Shared.appmetadata.getTrack().get(j).getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Unit id to name, read from the unit list of the same metadata object.
     */
    public static String getConceptUnit(int unit) {
        if (Shared.appmetadata != null) {
            if (Shared.appmetadata.getUnit() != null) {
                for (int j = 0; j < Shared.appmetadata.getUnit().size(); j++) {
                    if (unit == Shared.appmetadata.getUnit().get(j).getId()) {
                        return Shared.appmetadata.getUnit().get(j).getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Group id to name, with the same null checks on the metadata and its list.
     */
    public static String getConceptGroup(int group) {
        if (Shared.appmetadata != null) {
            if (Shared.appmetadata.getGroup() != null) {
                for (int j = 0; j < Shared.appmetadata.getGroup().size(); j++) {
                    if (group == Shared.appmetadata.getGroup().get(j).getId()) {
                        return Shared.appmetadata.getGroup().get(j).getName();
                    }
                }
            }
        }
        return "";
    }


    /**
     * Fetches masters data for the stored school through the getskapprodclient client, sending a
     * key and an endpoint path as parameters. It shows no dialog and needs no context. On 200 the
     * body replaces Shared.mastersdata, which voucher_templates_name searches.
     */
    public static void call_MastersData() {


        String schoolId = Shared.getString("schoolId");
        com.cydania.cr.gravitywealth.network.ApiInterface mastersService = com.valralix.earstudio.retrofit.ApiClient.getskapprodclient().create(com.cydania.cr.gravitywealth.network.ApiInterface.class);
        Call<com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse> call = mastersService.getmastersdata(
                "YOUR_API_KEY",
                "api/v1/exp_qi/get_masters",
                schoolId
        );
        call.enqueue(new Callback<com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse>() {
            @Override
            public void onResponse(Call<mastersdataresponse> call, Response<mastersdataresponse> response) {
                if (response.code() == 200) {
                    Shared.mastersdata = response.body();
                }
            }

            // Failures are ignored, so Shared.mastersdata keeps its previous value, which may be
            // null.
            @Override
            public void onFailure(Call<mastersdataresponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches menu names with counts using the token stored under apptokenauth, not the
     * access_token saved by callAuth_Api, and caches them in
     * Shared.coldrushappschoolmenusnameandcount.
     */
    public static void GetSchoolMenusNameAndCount(final Context context, final boolean showdiload) {
        String token = Shared.getString("apptokenauth");
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolmenusnameandcount>> call = apiService.getschoolmenusnameandcount(token);
        call.enqueue(new Callback<List<schoolmenusnameandcount>>() {
            @Override
            public void onResponse(Call<List<schoolmenusnameandcount>> call, Response<List<schoolmenusnameandcount>> response) {
                // The dialog closes on both branches; only a 200 response replaces the cached
                // list.
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushappschoolmenusnameandcount = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<schoolmenusnameandcount>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdiload) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Fetches the user's favourite menus from the getskapprodclient client, using the appuserId
     * saved by callAuth_Api, and caches them on a 200 response.
     */
    public static void getschoolmenufavourite(final Context context, final boolean showdiload) {
        String userid = Shared.getString("appuserId");
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<schoolfavouritemenu>> call = apiService.getschoolmenufavourite("YOUR_API_KEY", "api/v1/skap_school_menu_favourite", userid);
        call.enqueue(new Callback<List<schoolfavouritemenu>>() {
            @Override
            public void onResponse(Call<List<schoolfavouritemenu>> call, Response<List<schoolfavouritemenu>> response) {
                // Any other status keeps the previously cached favourites and only closes the
                // dialog.
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushappschoolfavouritemenu = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<schoolfavouritemenu>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdiload) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Fetches the menu items this user has read, keyed by the stored appuserId, and caches them in
     * Shared.coldrushappsschoolmenuitemread on 200.
     */
    public static void getschoolmenuitemsread(final Context context, final boolean showdiload) {
        String userid = Shared.getString("appuserId");
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<schoolmenuitemread>> call = apiService.getschoolmenuitemsread("YOUR_API_KEY", "api/v1/skap_school_menu_items_read", userid);
        call.enqueue(new Callback<List<schoolmenuitemread>>() {
            @Override
            public void onResponse(Call<List<schoolmenuitemread>> call, Response<List<schoolmenuitemread>> response) {
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushappsschoolmenuitemread = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<schoolmenuitemread>> call, Throwable t) {
                // Matches the other list requests: a toast only for I/O failures, and the dialog
                // closed in every case.
                if (t instanceof IOException) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdiload) {

                    stopProDialog();
                }
            }
        });
    }

    // Only flags the favourite menu list for reloading
    public static void getFavMenu(final Context context) {
        Shared.call_getallfvmenu = true;
    }

    // Returns the voucher template with the given id, or null if none matches
    public static VoucherTemplate voucher_templates_name(int id){
        // Both the masters data and its template list are null-checked, so the method returns null
        // until call_MastersData has succeeded.
        if(Shared.mastersdata!=null&&Shared.mastersdata.getVoucherTemplates()!=null) {
            for (int i = 0; i < Shared.mastersdata.getVoucherTemplates().size(); i++) {
                // The int id is boxed for equals, so a match succeeds only when getId returns a
                // value of the same boxed type.
                if (Shared.mastersdata.getVoucherTemplates().get(i).getId().equals(id)) {
                    return Shared.mastersdata.getVoucherTemplates().get(i);
                }
            }
        }
        return null;
    }
}
