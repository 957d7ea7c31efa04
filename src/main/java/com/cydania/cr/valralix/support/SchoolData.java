/*
 * Fetches school, role, menu, class, section, student and master data from remote services with
 * asynchronous Retrofit calls, and stores each successful result in a static field on Shared. Most
 * fetch methods can show one shared modal progress dialog, which is tied to the context most
 * recently passed in. callAuth_Api saves the token, user id, role id and school id into Shared
 * preferences. Later calls read those values back, so authentication has to finish before the
 * token-, user- or school-based requests can send meaningful values. getrolename and
 * voucher_templates_name only search data already cached on Shared and never make a request.
 */
package com.cydania.cr.valralix.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydania.cr.gravitywealth.network.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.authtokenresponse;
import com.cydania.cr.gravitywealth.network.response.favmenudata;
import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse;
import com.cydania.cr.gravitywealth.network.response.roledata;
import com.cydania.cr.gravitywealth.network.response.schoolclassdetails;
import com.cydania.cr.gravitywealth.network.response.schoolfavouritemenu;
import com.cydania.cr.gravitywealth.network.response.schoollist;
import com.cydania.cr.gravitywealth.network.response.schoolmenuitemread;
import com.cydania.cr.gravitywealth.network.response.schoolmenusnameandcount;
import com.cydania.cr.gravitywealth.network.response.schoolsection;
import com.cydania.cr.gravitywealth.network.response.studentdetails;
import com.valralix.earstudio.shared.Shared;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static state and static methods, so every caller shares the same dialog, context and
 * service fields.
 */
public class SchoolData {

    /**
     * Filled from stored preferences by callAuth_Api just before the token request is built.
     */
    static String uname = "";
    static String upsw = "";
    /**
     * Set from a successful auth response as the token type, a space, then the access token, for
     * example "bearer" and "xyz" give "bearer xyz".
     */
    static String token = "";
    /**
     * Overwritten by each fetch method before startProDialog runs, so a new dialog is always built
     * on the latest caller's context.
     */
    private static Context mContext;
    private static ProgressDialog progressDialog;
    /**
     * Records which context the current progressDialog was built for, so startProDialog reuses the
     * dialog only when the caller's context is the same object.
     */
    private static Context progressContext;
    /**
     * Reassigned on every fetch, because some methods need the getClient service and others the
     * getskapprodclient service.
     */
    private static ApiInterface apiService;

    /**
     * Requests all roles and, on HTTP 200, replaces Shared.coldrushapprolllist with the body. Any
     * other status only closes the dialog and keeps the earlier cached list.
     */
    public static void getrolllist(final Context context, final boolean showdiload) {
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<roledata>> call = apiService.getallrole();
        // enqueue returns at once. The callbacks below run when the request completes, which on
        // Android Retrofit is on the main thread, so the Toast and dialog calls there are allowed.
        call.enqueue(new Callback<List<roledata>>() {
            @Override
            public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {
                // Both branches close the dialog when one was shown, so the spinner never stays
                // open after a server reply, whatever its status.
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushapprolllist = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<roledata>> call, Throwable t) {
                // Only IOException counts as a connectivity failure worth a Toast. Other failures,
                // such as body parsing errors, just close the dialog silently.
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
     * Same pattern as getrolllist, but it sends the stored auth token, so it depends on a prior
     * successful callAuth_Api.
     */
    public static void GetSchoolMenusNameAndCount(final Context context, final boolean showdiload) {
        // A local variable that shadows the static token field. It reads the combined "type
        // access" string saved by callAuth_Api.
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
     * Performs a password-grant token request with the stored credentials. On HTTP 200 it saves
     * the token parts and the user's ids into Shared preferences for the other fetch methods.
     */
    public static void callAuth_Api(final Context context, final boolean showdiload) {
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        uname = Shared.getString("username");
        upsw = Shared.getString("password");
        // The saved prefix is joined to the user name with no separator, for example prefix "abc_"
        // and user "jo" send "abc_jo".
        String saveprefix = Shared.getString("saveprefix");
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<authtokenresponse> call = apiService.authtoken(saveprefix + uname, upsw, "password", "nativeApp", "YOUR_CLIENT_SECRET");
        call.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    // This combined value is what GetSchoolMenusNameAndCount later reads back from
                    // "apptokenauth".
                    token = response.body().getTokenType() + " " + response.body().getAccessToken();
                    Shared.setString("apptokenauth", token);
                    Shared.setString("access_token",response.body().getAccessToken());
                    Shared.setString("token_type",response.body().getTokenType());
                    // Concatenating with an empty string converts the expiry value to text,
                    // because preferences here are stored as strings.
                    Shared.setString("expires_in",response.body().getExpiresIn()+"");
                    Shared.setString("client_id",response.body().getClientId());
                    Shared.setString(Shared.appusername,response.body().getUserName());
                    Shared.setString("appuserId",response.body().getUserId());
                    Shared.setString("approleId",response.body().getRoleId());
                    // The schoolId saved here is what getclasseslist, getschoolstudent and
                    // call_MastersData later send.
                    Shared.setString("schoolId",response.body().getSchoolId());
                    Shared.setString("expires",response.body().getExpires());
                } else if (response.code() == 400) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Toast.makeText(Shared.activity, " The user name or password is incorrect.", Toast.LENGTH_SHORT).show();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(Shared.activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdiload) {

                    stopProDialog();
                }
            }
        });
    }

    /**
     * Fetches the user's favourite menu entries from the getskapprodclient service, passing the
     * key, endpoint path and stored user id as call arguments. It caches the result in
     * Shared.coldrushappschoolfavouritemenu.
     */
    public static void getschoolmenufavourite(final Context context, final boolean showdiload) {
        // Read at call time, so an empty or stale id is sent if auth has not yet stored appuserId.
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
     * Same flow as getschoolmenufavourite, but for the menu-items-read endpoint. The result goes
     * to Shared.coldrushappsschoolmenuitemread.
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
     * Fetches the classes of the school whose id callAuth_Api stored, and caches them in
     * Shared.coldrushappclasslist.
     */
    public static void getclasseslist(final Context context, final boolean showdiload) {
        String schoolId = Shared.getString("schoolId");
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolclassdetails>> call = apiService.getallclasses(schoolId);
        call.enqueue(new Callback<List<schoolclassdetails>>() {
            @Override
            public void onResponse(Call<List<schoolclassdetails>> call, Response<List<schoolclassdetails>> response) {
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushappclasslist = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<schoolclassdetails>> call, Throwable t) {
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
     * Fetches all sections with no filter argument and caches them in
     * Shared.coldrushappsectionlist.
     */
    public static void getsectionslist(final Context context, final boolean showdiload) {
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolsection>> call = apiService.getallsections();
        call.enqueue(new Callback<List<schoolsection>>() {
            @Override
            public void onResponse(Call<List<schoolsection>> call, Response<List<schoolsection>> response) {
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushappsectionlist = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<schoolsection>> call, Throwable t) {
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
     * Fetches every school with no filter argument and caches the list in
     * Shared.coldrushappschoollist.
     */
    public static void getschoollist(final Context context, final boolean showdiload) {
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoollist>> call = apiService.getallschools();
        call.enqueue(new Callback<List<schoollist>>() {
            @Override
            public void onResponse(Call<List<schoollist>> call, Response<List<schoollist>> response) {
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushappschoollist = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<schoollist>> call, Throwable t) {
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
     * Fetches the students of the stored school and caches them in Shared.coldrushappstudentlist.
     */
    public static void getschoolstudent(final Context context, final boolean showdiload) {
        // Unlike the other methods, this one reads schoolId through the context-taking overload of
        // Shared.getString.
        String schoolId = Shared.getString(context, "schoolId");
        mContext = context;
        if (showdiload) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getallstudent(schoolId);
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
                if (response.code() == 200) {
                    if (showdiload) {
                        stopProDialog();
                    }
                    Shared.coldrushappstudentlist = response.body();
                } else {
                    if (showdiload) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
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
     * Reuses the existing dialog only when it was built for the same context as mContext, and
     * shows it again if it is hidden. Otherwise it builds a new spinner dialog on mContext and
     * replaces both shared references.
     */
    public static void startProDialog() {
        if (progressDialog != null && progressContext == mContext) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressContext = mContext;
            progressDialog = new ProgressDialog(mContext);
            // The user cannot close the dialog with the back button. Only stopProDialog closes it,
            // which is why every callback path calls stopProDialog when the flag is set.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Closes whichever dialog is current. Because there is a single shared dialog, the first of
     * several overlapping requests to finish closes it for all of them.
     */
    public static void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Looks up the stored approleId, ignoring case, in Shared.approlllist. On a match it saves
     * that role name under "rolename" before reading "rolename" back. If nothing matches, the
     * value already stored under "rolename" is returned. If the list is null, the result is "".
     */
    public static String getrolename() {
        String rolename = "";
        if (Shared.approlllist != null) {
            String rolid = Shared.getString("approleId");
            for (int i = 0; i < Shared.approlllist.size(); i++) {
                // For example, a stored id "R2" matches a role whose id is "r2", and the loop
                // stops at the first match.
                if (rolid.equalsIgnoreCase(Shared.approlllist.get(i).getRoleId())) {
                    Shared.setString("rolename", Shared.approlllist.get(i).getRoleName());
                    break;
                }
            }
            rolename = Shared.getString("rolename");
        }
        return rolename;
    }

    /**
     * Fetches the favourite menu list into Shared.coldrushappfavmenulist. Unlike the other
     * fetchers, it closes the dialog before checking the status.
     */
    public static void getFavMenu(final Context context, Boolean showdialog) {
        mContext = context;
        if (showdialog) {
            startProDialog();
        }
        String userid = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<favmenudata>> call = apiService.getallfav("YOUR_API_KEY", "api/v1/skap_school_menu_favourite", userid);
        call.enqueue(new Callback<List<favmenudata>>() {
            @Override
            public void onResponse(Call<List<favmenudata>> call, Response<List<favmenudata>> response) {
                if (showdialog) {
                    stopProDialog();
                }
                if (response.code() == 200) {
                    // Clearing the flag after a successful load marks the favourite list as
                    // current. The one-argument overload sets it back to true.
                    Shared.call_getallfvmenu = false;
                    Shared.coldrushappfavmenulist = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<favmenudata>> call, Throwable t) {
                if (showdialog) {
                    stopProDialog();
                }
                if (t instanceof IOException) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Only flags the favourite menu list for reloading
    public static void getFavMenu(final Context context) {
        // No request is made here. The flag stays true until the dialog-taking overload gets a 200
        // reply.
        Shared.call_getallfvmenu = true;
    }

    /**
     * Loads the school's master data with no dialog and no context, and ignores failures
     * completely. A successful body goes to Shared.coldrushmastersdata, which
     * voucher_templates_name searches.
     */
    public static void call_MastersData() {
        String schoolId = Shared.getString("schoolId");
        Call<mastersdataresponse> call = ApiClient.getskapprodclient().create(ApiInterface.class).getmastersdata("YOUR_API_KEY", "api/v1/exp_qi/get_masters",schoolId);
        call.enqueue(new Callback<mastersdataresponse>() {
            @Override
            public void onResponse(Call<mastersdataresponse> call, Response<mastersdataresponse> response) {
                if (response.code() == 200) {
                    Shared.coldrushmastersdata = response.body();
                }
            }
            @Override
            public void onFailure(Call<mastersdataresponse> call, Throwable t) {
            }
        });
    }
    // Returns the voucher template with the given id, or null if none matches
    public static VoucherTemplate voucher_templates_name(int id){
        // Both checks are needed: the master data is null until call_MastersData succeeds, and its
        // template list may also be null.
        if(Shared.coldrushmastersdata!=null&&Shared.coldrushmastersdata.getVoucherTemplates()!=null) {
            for (int i = 0; i < Shared.coldrushmastersdata.getVoucherTemplates().size(); i++) {
                // A linear scan that returns the first template whose id equals the argument. With
                // cached ids 3 and 7, passing 7 returns the second entry and passing 5 falls
                // through to null.
                if (Shared.coldrushmastersdata.getVoucherTemplates().get(i).getId().equals(id)) {
                    return Shared.coldrushmastersdata.getVoucherTemplates().get(i);
                }
            }
        }
        return null;
    }
}
