/*
 * Fetches school reference data from remote endpoints with Retrofit and caches each result in
 * static fields on Shared, optionally showing a blocking spinner while a request is in flight.
 * Most loaders store the passed Context in the static mContext, which startProDialog reads to
 * reuse or replace the single shared ProgressDialog, then enqueue an asynchronous call whose
 * callbacks dismiss that dialog and toast on an IOException. callAuth_Api stores the values that
 * later calls read from Shared: "apptokenauth", "appuserId" and "schoolId". getrolename and
 * voucher_templates_name only read lists that getrolllist and call_MastersData cached earlier, so
 * they give their empty result until that data has arrived.
 */
package com.valralix.skoolappbusiness.skoolappproject.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse;
import com.valralix.earstudio.retrofit.response.roledata;
import com.valralix.earstudio.retrofit.response.schoolclassdetails;
import com.valralix.earstudio.retrofit.response.schoollist;
import com.valralix.earstudio.retrofit.response.schoolsection;
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.authtokenresponse;
import com.valralix.skoolappbusiness.gravitywealth.network.response.favmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolfavouritemenu;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenuitemread;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenusnameandcount;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so the service, context and dialog fields are shared by all callers, and
 * each loader overwrites them on entry.
 */
public class SchoolData {
    /**
     * Reassigned by each loader before it builds its call, so it only ever holds the service
     * created by the most recent loader.
     */
    private static ApiInterface apiService;
    /**
     * The last Context passed to a loader, read only by startProDialog; inside the callbacks the
     * name refers to the method parameter, which shadows this field, so toasts use each caller's
     * own context.
     */
    private static Context mContext;
    /**
     * The one dialog shared by every loader; progressContext records which Context built it, and
     * the two are compared by reference.
     */
    private static ProgressDialog progressDialog;
    private static Context progressContext;

    /**
     * Filled from Shared by callAuth_Api just before the token request; token holds the combined
     * header value built from the response.
     */
    static String uname = "";
    static String upsw = "";
    static String token="";

    /**
     * Loads the role list without an auth header and caches it in Shared.approlllist, which
     * getrolename scans.
     */
    public static void getrolllist(Context mContext,boolean dialog){
        SchoolData.mContext = mContext;
        // The dialog must start after mContext is assigned, because startProDialog builds or
        // reuses the dialog for that field.
        if(dialog){
            startProDialog();
        }

        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<roledata>> call = apiService.getallrole();

        call.enqueue(new Callback<List<roledata>>() {
            @Override
            public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {
                // Any status other than 200 only dismisses the dialog, leaving the previously
                // cached list in place.
                if (response.code() == 200) {
                    Shared.approlllist = response.body();
                    if(dialog){
                    stopProDialog();}
                } else {
                    if(dialog){
                    stopProDialog();}
                }
            }

            @Override
            public void onFailure(Call<List<roledata>> call, Throwable t) {
                // Only network errors, which Retrofit reports as IOException, get a toast; other
                // failures, such as a body that cannot be converted, just dismiss the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                if(dialog){
                stopProDialog();}
            }
        });
    }

    /**
     * Sends the "apptokenauth" value saved by callAuth_Api as the auth argument, so it needs a
     * prior successful login.
     */
    public static void GetSchoolMenusNameAndCount(Context mContext,boolean dialog){
        SchoolData.mContext = mContext;
        String authToken = Shared.getString("apptokenauth");
        if (dialog) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolmenusnameandcount>> call = apiService.getschoolmenusnameandcount(authToken);
        call.enqueue(new Callback<List<schoolmenusnameandcount>>() {
            @Override
            public void onResponse(Call<List<schoolmenusnameandcount>> call, Response<List<schoolmenusnameandcount>> response) {
                if(response.code()==200){
                    Shared.appschoolmenusnameandcount = response.body();
                    if(dialog){
                    stopProDialog();}

                }else{

                    if(dialog){
                    stopProDialog();}
                }
            }

            @Override
            public void onFailure(Call<List<schoolmenusnameandcount>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                if(dialog){
                stopProDialog();}


            }
        });
    }


//Auth_Api

    public static void callAuth_Api(Context mContext,boolean dialog){
        // Unlike the other loaders, the toasts in this method use Shared.activity rather than the
        // passed context.
        SchoolData.mContext = mContext;
        if(dialog){
            startProDialog();
        }

        uname = Shared.getString("username");
        upsw = Shared.getString("password");
        String saveprefix = Shared.getString("saveprefix");
        // Keeps the prefix from being added twice: with prefix "sch_", user "sch_ann" is sent as
        // "sch_ann" and user "ann" as "sch_ann".
        if(uname.startsWith(saveprefix)){
            saveprefix = "";
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // A password-grant token request: the arguments are username, password, the grant type
        // "password" and the client id "nativeApp", followed by the client secret.
        Call<authtokenresponse> call = apiService.authtoken(saveprefix+uname,upsw,"password","nativeApp","YOUR_CLIENT_SECRET");
        call.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                if(response.code()==200){
                    if(dialog){
                    stopProDialog();}
                    // Joins token type and access token with a space, so type "Bearer" and token
                    // "xyz" give "Bearer xyz", the value later sent by GetSchoolMenusNameAndCount.
                    token  =  response.body().getTokenType()+" "+response.body().getAccessToken();
                    // These keys feed the other loaders: "appuserId" is used by the favourite and
                    // menu-item calls, "schoolId" by the class, student and masters calls, and
                    // "approleId" by getrolename.
                    Shared.setString("apptokenauth",token);
                    Shared.setString("access_token",response.body().getAccessToken());
                    Shared.setString("token_type",response.body().getTokenType());
                    // Appending "" turns the numeric expiry into a string so it can be stored with
                    // setString.
                    Shared.setString("expires_in",response.body().getExpiresIn()+"");
                    Shared.setString("client_id",response.body().getClientId());
                    // The key for the user name is the Shared.appusername constant rather than a
                    // literal like the others.
                    Shared.setString(Shared.appusername,response.body().getUserName());
                    Shared.setString("appuserId",response.body().getUserId());
                    Shared.setString("approleId",response.body().getRoleId());
                    Shared.setString("schoolId",response.body().getSchoolId());
                    Shared.setString("expires",response.body().getExpires());

                }else if(response.code()==400){
                    if(dialog){
                    stopProDialog();}
                    Toast.makeText(Shared.activity,
                            " The user name or password is incorrect.", Toast.LENGTH_SHORT)
                            .show();

                }else{
                    if(dialog){
                    stopProDialog();}
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(Shared.activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if(dialog){
                stopProDialog();}
            }
        });

    }

    /**
     * Uses the getskapprodclient client, which takes an API key and the endpoint path as
     * arguments, and keys the request on the user id saved at login.
     */
    public static void getschoolmenufavourite(Context mContext,boolean dialog){
        SchoolData.mContext = mContext;
        String userId = Shared.getString("appuserId");

        if(dialog){
            startProDialog();
        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // getFavMenu sends the same path but parses the reply as favmenudata and caches it in a
        // different field.
        Call<List<schoolfavouritemenu>> call = apiService.getschoolmenufavourite("YOUR_API_KEY","api/v1/skap_school_menu_favourite",userId);
        call.enqueue(new Callback<List<schoolfavouritemenu>>() {
            @Override
            public void onResponse(Call<List<schoolfavouritemenu>> call, Response<List<schoolfavouritemenu>> response) {
                if(response.code()==200){
                    Shared.appschoolfavouritemenu = response.body();
                    if(dialog){
                    stopProDialog();}
                }else{
                    if(dialog){
                    stopProDialog();}

                }
            }

            @Override
            public void onFailure(Call<List<schoolfavouritemenu>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if(dialog){
                stopProDialog();}
            }
        });

    }

    /**
     * Fetches the menu items marked read for the stored user and caches them in
     * Shared.appsschoolmenuitemread.
     */
    public static void getschoolmenuitemsread(Context mContext,boolean dialog){
        SchoolData.mContext = mContext;
        String userId = Shared.getString("appuserId");
        if(dialog){
            startProDialog();
        }
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<schoolmenuitemread>> call = apiService.getschoolmenuitemsread("YOUR_API_KEY","api/v1/skap_school_menu_items_read",userId);
        call.enqueue(new Callback<List<schoolmenuitemread>>() {
            @Override
            public void onResponse(Call<List<schoolmenuitemread>> call, Response<List<schoolmenuitemread>> response) {
                if(response.code()==200){
                    Shared.appsschoolmenuitemread = response.body();
                    if(dialog){
                    stopProDialog();}
                }else{
                    if(dialog){
                    stopProDialog();}

                }
            }

            @Override
            public void onFailure(Call<List<schoolmenuitemread>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if(dialog){
                stopProDialog();}
            }
        });

    }

    /**
     * Fetches the classes of the school saved at login; the same schoolId key scopes the student
     * and masters requests.
     */
    public static void getclasseslist(Context mContext,boolean dialog){
        SchoolData.mContext = mContext;

        String schoolId = Shared.getString("schoolId");
        if(dialog){
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolclassdetails>> call = apiService.getallclasses(schoolId);
        call.enqueue(new Callback<List<schoolclassdetails>>() {
            @Override
            public void onResponse(Call<List<schoolclassdetails>> call, Response<List<schoolclassdetails>> response) {
                if(response.code()==200){
                    Shared.appclasslist = response.body();
                    if(dialog){
                    stopProDialog();}
                }else{
                    if(dialog){
                    stopProDialog();}
                }
            }

            @Override
            public void onFailure(Call<List<schoolclassdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if(dialog){
                stopProDialog();}

            }
        });

    }


    /**
     * Fetches all sections with no school or user filter.
     */
    public static void getsectionslist(Context mContext,boolean dialog){
        SchoolData.mContext = mContext;

        if(dialog){
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolsection>> call = apiService.getallsections();
        call.enqueue(new Callback<List<schoolsection>>() {
            @Override
            public void onResponse(Call<List<schoolsection>> call, Response<List<schoolsection>> response) {
                if(response.code()==200){
                    Shared.appsectionlist = response.body();
                    if(dialog){
                    stopProDialog();}
                }else{
                    if(dialog){
                    stopProDialog();}
                }
            }

            @Override
            public void onFailure(Call<List<schoolsection>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if(dialog){
                stopProDialog();}
            }
        });

    }

    /**
     * Fetches the full school list with no filter or auth argument.
     */
    public static void getschoollist(Context mContext,boolean dialog){
        SchoolData.mContext = mContext;
        if(dialog){
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoollist>> call = apiService.getallschools();
        call.enqueue(new Callback<List<schoollist>>() {
            @Override
            public void onResponse(Call<List<schoollist>> call, Response<List<schoollist>> response) {
                if (response.code() == 200) {
                    Shared.appschoollist = response.body();
                    if(dialog){
                    stopProDialog();}
                } else {
                    if(dialog){
                    stopProDialog();}
                }
            }

            @Override
            public void onFailure(Call<List<schoollist>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                if(dialog){
                stopProDialog();}
            }
        });

    }

    //getstudent
public static void getschoolstudent(Context context,boolean dialog){
    SchoolData.mContext = context;
    // Reads schoolId through the Shared overload that takes a Context, unlike the other loaders,
    // which use the one-argument form.
    String schoolId = Shared.getString(context,"schoolId");
    if(dialog){
        startProDialog();
    }
    apiService = ApiClient.getClient().create(ApiInterface.class);
    Call<List<studentdetails>> call = apiService.getallstudent(schoolId);
    call.enqueue(new Callback<List<studentdetails>>() {
        @Override
        public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
            if(response.code()==200){
                Shared.appstudentlist = response.body();
                if(dialog){
                stopProDialog();}
            }
            else{
                if(dialog){
                stopProDialog();}
            }
        }

        @Override
        public void onFailure(Call<List<studentdetails>> call, Throwable t) {

            if (t instanceof IOException) {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
            if(dialog){
            stopProDialog();}
        }
    });
}





 /**
  * Reuses the existing dialog only when it was built for the same Context object as mContext,
  * showing it again if hidden; any other Context gets a fresh dialog that replaces the stored one.
  */
 public static  void  startProDialog(){
   if(progressDialog!=null && progressContext==mContext){

       if(!progressDialog.isShowing()){
           progressDialog.show();
       }
   }else{
       progressContext = mContext;
       progressDialog = new ProgressDialog(mContext);
       // Not cancelable, so the user cannot dismiss it with the back button; it closes only
       // through stopProDialog.
       progressDialog.setCancelable(false);
       progressDialog.setMessage("Loading ... please wait");
       progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
       progressDialog.show();
   }
 }

 /**
  * Does nothing if no dialog was ever made or it is already hidden, so the repeated calls from
  * callbacks are harmless; because every loader shares one dialog, the first callback to finish
  * closes it even while other requests are pending.
  */
 public static void stopProDialog(){
   if(progressDialog!=null){
       if(progressDialog.isShowing()){
           progressDialog.dismiss();
       }
   }
 }

    /**
     * Scans the cached roles for the one whose id matches the stored "approleId", ignoring case,
     * and saves its name under "rolename"; it returns "" when the role list has not been loaded
     * yet.
     */
    public static String getrolename() {
         String rname="";
    if(Shared.approlllist!=null){
        String roleid = Shared.getString("approleId");
        for(int i = 0;i<Shared.approlllist.size();i++){
            if(roleid.equalsIgnoreCase(Shared.approlllist.get(i).getRoleId())){
                rname = Shared.approlllist.get(i).getRoleName();
                Shared.setString("rolename",rname);
                break;
            }
        }

        // Returns the stored value rather than rname, so when no role matches, the name saved by
        // an earlier match is returned.
        return Shared.getString("rolename");
    }


     return "";
    }

    /**
     * The dialog flag is a boxed Boolean, so passing null throws a NullPointerException when it is
     * unboxed at the first check.
     */
    public static void getFavMenu(Context mContext, Boolean dialog) {
        SchoolData.mContext = mContext;
        if(dialog){
    startProDialog();}
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<favmenudata>> call = apiService.getallfav("YOUR_API_KEY","api/v1/skap_school_menu_favourite",appuserId);

        call.enqueue(new Callback<List<favmenudata>>() {
            @Override
            public void onResponse(Call<List<favmenudata>> call, Response<List<favmenudata>> response) {
                // Unlike the other loaders, the dialog is closed before the status is checked, so
                // it closes on every response.
                if(dialog){
                    stopProDialog();}
                if(response.code()==200){
                // Clears the flag set by the one-argument overload only after a 200; after an
                // error or failure it stays true.
                Shared.call_getallfvmenu=false;
                Shared.appfavmenulist=response.body();

            }}

            @Override
            public void onFailure(Call<List<favmenudata>> call, Throwable t) {
                if(dialog){
                    stopProDialog();}
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends no request; it only sets Shared.call_getallfvmenu, which the fetching overload clears
     * after a successful response.
     */
    public static void getFavMenu(Context mContext) {
        Shared.call_getallfvmenu=true;


    }

    /**
     * Runs without a dialog or Context, so it can be called without a screen; failures leave
     * appmastersdata as it was, and nothing is shown to the user.
     */
    public static void call_MastersData() {
        String scid = Shared.getString("schoolId");
        // Builds its own service inline instead of going through the shared apiService field.
        Call<mastersdataresponse> call = ApiClient.getskapprodclient().create(ApiInterface.class).getmastersdata("YOUR_API_KEY","api/v1/exp_qi/get_masters",scid);

        call.enqueue(new Callback<mastersdataresponse>() {
            @Override
            public void onResponse(Call<mastersdataresponse> call, Response<mastersdataresponse> response) {

                if(response.code()==200){
                    Shared.appmastersdata =response.body();

                }

            }

            @Override
            public void onFailure(Call<mastersdataresponse> call, Throwable t) {

            }
        });

    }



    /**
     * Linear search of the cached voucher templates, returning the first whose id equals the
     * argument; for ids 3 and 7 and an argument of 7, it returns the second entry.
     */
    public static VoucherTemplate voucher_templates_name(int id) {

        // Returns null when masters data has not arrived or has no templates, the same result as
        // when no id matches.
        if (Shared.appmastersdata != null && Shared.appmastersdata.getVoucherTemplates()!=null) {

            for(int i = 0; i < Shared.appmastersdata.getVoucherTemplates().size();i++){
                if(Shared.appmastersdata.getVoucherTemplates().get(i).getId().equals(id)){
                    return Shared.appmastersdata.getVoucherTemplates().get(i);
                }

            }

        }
        return null;
    }
}
