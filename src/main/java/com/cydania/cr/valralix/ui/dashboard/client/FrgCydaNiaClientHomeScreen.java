/*
 * Builds a client home screen fragment with a bottom bar that swaps two child list fragments in
 * and out, plus header actions for refresh, logout, share and filter. onCreateView starts several
 * SchoolData loads, binds the views and loads the user's menu tabs into Shared via Retrofit. It
 * also fetches the school logo via Volley and opens the My Request tab. Refresh, filter choices
 * and the refresh-driven menu reload all report through the refereshdata listener stored by
 * refereshdata(). The host homescreen activity's own refresh callback reaches that same listener
 * by clicking img_referesh. initview must run before any view field is used, which is why it is
 * called ahead of the first view access in onCreateView.
 */
package com.cydania.cr.valralix.ui.dashboard.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.cydania.cr.gravitywealth.ui.leadlist.frgleadlist;
import com.cydania.cr.valralix.appinterface.refereshdata;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.dashboard.client.fragment.FrgQuoteList;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgCydaNiaClientHomeScreen extends Fragment implements View.OnClickListener{

    FrameLayout content_frame;
    ProgressDialog progressDialog;
    Fragment fragment = null;
    private Boolean exit = false;
    TextView tvtitle;
    /**
     * Static, so it holds the view from whichever instance ran initview last. The menu response
     * hides it once its tab loop finishes.
     */
    public static AppCompatImageView imgfatchdata;
    View mainview;
    /**
     * Holds the last logo path read from the server, after any ".png" suffix has been added.
     */
    String strLogo="";
    int menuclickpos = -1;
    int itemclick = 0;
    String reg_device_res;
    refereshdata refereshdatalistener;
    AppCompatTextView tv_get_quote,tv_my_request,tv_nomenufound;
    /**
     * 1 means the My Request tab and 2 the Get Quote tab; onClick uses it to ignore taps on the
     * tab already shown.
     */
    int bottomselecttab = 1;
    LinearLayout ll_get_quote,ll_my_request;
    AppCompatImageView img_get_quote,img_my_request,img_share;
    AppCompatImageView img_filter,img_logout;
    ImageView img_referesh,applogo;

    public FrgCydaNiaClientHomeScreen() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_clienthome, container, false);
        SchoolData.callAuth_Api(Shared.activity,false);
        SchoolData.getclasseslist(Shared.activity,false);
        SchoolData.getsectionslist(Shared.activity,false);
        SchoolData.getschoolstudent(Shared.activity,false);
        SchoolData.call_MastersData();
        Shared.notificationmenuid = "";
        Shared.getString("gcmToken");
        initview();
        // This runs after initview, because img_referesh is null until initview binds it.
        img_referesh.setVisibility(View.VISIBLE);
        // The logout path blanks this key again, so each new home screen puts the domain back.
        Shared.setString("WebDomain","http://services.campusline.example/");
        // Copies the stored photo data into the in-memory Shared field.
        Shared.strPhotoBytes = Shared.getString("PhotoBytes");
        // Shows the blocking dialog on first load but keeps the static menu caches, because this
        // is not a refresh.
        call_getschoolmenudata(true,false);
        getLogoApp();
        // Each onCreateView opens the My Request tab, whatever tab was selected before the view
        // was rebuilt.
        SelectBottomTab(bottomselecttab);
        ((homescreen) getActivity()).refereshdata(new com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata() {
            @Override
            public void refereshschooldata() {
                img_referesh.performClick();
            }

            @Override
            public void SortBy(String type) {

            }

            @Override
            public void favdata() {

            }
        });
        return mainview;
    }

    /**
     * Resets both tabs to their unselected icon and black text, then highlights one. A value of 1
     * selects My Request; any other value selects Get Quote. Each call replaces the content frame
     * with a new child fragment and adds that swap to the back stack.
     */
    private void SelectBottomTab(int selecttab) {
        img_my_request.setImageResource(R.drawable.unselected_my_request);
        img_get_quote.setImageResource(R.drawable.unselected_get_quote);
        tv_my_request.setTextColor(getResources().getColor(R.color.c_black));
        tv_get_quote.setTextColor(getResources().getColor(R.color.c_black));
        if(selecttab==1){
            //My Request
            tv_my_request.setTextColor(getResources().getColor(R.color.c_h1));
            img_my_request.setImageResource(R.drawable.selected_my_request);
            img_filter.setAlpha(1.0f);
            img_filter.setClickable(true);
            call_RequestList_frg();

        }else{
            //Get Quote
            tv_get_quote.setTextColor(getResources().getColor(R.color.c_h1));
            img_get_quote.setImageResource(R.drawable.selected_get_quote);
            // On Get Quote the filter icon is dimmed to 60% and stops taking clicks, so
            // ShowFilterOption can only be opened from the My Request tab.
            img_filter.setAlpha(0.6f);
            img_filter.setClickable(false);
            call_QuoteList_frg();
        }
    }

    /**
     * Fetches the menu tabs for the stored school, role and user IDs and rebuilds
     * Shared.appschooltabarr from them. With isreferesh true, it first clears the static menu and
     * album state in staticdata and, once done, tells the listener to reload everything.
     */
    private void call_getschoolmenudata(final Boolean showdialod, final Boolean isreferesh) {

        if (isreferesh){
            staticdata.skoolMenusarr = null;
            staticdata.selectskoolMenu = null;
            staticdata.showalbumchk = false;
            staticdata.showalbumimgchk = false;
        }
        String appUserId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        String approleId = Shared.getString("approleId");
        if (showdialod)
            startProDialog();
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The IDs come from Shared as stored; any key that was never set is passed through
        // unchanged in the call.
        Call<schoolappmenudata> call = apiService.getschoolmenudata("YOUR_API_KEY", "api/v1/skap_school_menu/get_user_menus",schoolId,approleId,appUserId,"android");
        call.enqueue(new Callback<schoolappmenudata>() {
            @Override
            public void onResponse(Call<schoolappmenudata> call, Response<schoolappmenudata> response) {
                // Only HTTP 200 updates Shared. Any other code just closes the dialog and leaves
                // the previous menu data in place.
                if (response.code() == 200){
                    if (showdialod)
                        stopProDialog();
                    tv_nomenufound.setVisibility(View.GONE);
                    Shared.appschoolappmenudata = response.body();
                    // Always a new list, so tabs from an earlier response never carry over into
                    // this one.
                    Shared.appschooltabarr = new ArrayList<>();
                    List<SchoolTab> tabarr = new ArrayList<>();
                    tabarr = Shared.appschoolappmenudata.getSchoolTabs();
                    for(int i = 0;i<tabarr.size();i++) {
                        SchoolTab model = tabarr.get(i);
                        // Only tabs with isActive equal to 1 and app type "android" (any letter
                        // case) are kept. For example, active android tabs [profile, dashboard,
                        // fees] become [dashboard, profile, fees]. If two dashboard tabs are
                        // present, the later one ends up at index 0.
                        if (model.getIsActive() == 1 && model.getAppType().equalsIgnoreCase("android")) {
                            // The dashboard tab always goes first
                            if (model.getTabKey().equalsIgnoreCase("dashboard")){
                                Shared.appschooltabarr.add(0,model);
                            }else {
                                Shared.appschooltabarr.add(model);
                            }
                        }
                        // The end-of-list step runs inside the loop on the last index. With an
                        // empty tab list the loop never runs, so imgfatchdata stays visible and no
                        // refresh notice is sent.
                        if (i == tabarr.size() - 1){
                            imgfatchdata.setVisibility(View.GONE);
                            if (isreferesh){
                                refereshdatalistener.refereshalldata();
                            }
                        }
                    }
                }else {
                    if (showdialod)
                        stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<schoolappmenudata>call, Throwable t) {
                // Only I/O failures, such as no network, show a toast. Other failures just close
                // the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }


    /**
     * Reads the school record with the stored schoolId and shows its logo in applogo, or the text
     * title when the record has no logo. It builds a new request queue on each call.
     */
    private void getLogoApp() {
        RequestQueue requestQueue;
        // Older devices need an explicit socket factory for TLS v1.2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getActivity(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        StringRequest jsonValidation = new StringRequest(Request.Method.GET, "https://services.campusline.example/SchoolLineService/api/School/GetSchool?schoolId="+Shared.getString("schoolId"), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonResponse = new JSONObject(s);

                    // optString returns an empty string when "Logo" is missing, so a missing key
                    // and an empty value both lead to the text title.
                    strLogo = jsonResponse.optString("Logo");
                    if (strLogo.equals("") || strLogo.equals(null))
                    {
                        tvtitle.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // A path that already contains "png" anywhere is used as is. Otherwise
                        // ".png" is appended, so "logos/12" becomes "logos/12.png".
                        if(strLogo.contains("png")){
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(strLogo)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Returning false from both callbacks lets Glide do
                                            // its normal handling: it sets the bitmap on applogo,
                                            // or its error state on failure.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                            return false;
                                        }
                                    })
                                    .into(applogo);
                            // The title is hidden as soon as the load starts, not after it
                            // succeeds. INVISIBLE keeps the title's space in the layout.
                            tvtitle.setVisibility(View.INVISIBLE);
                        }
                        else{
                            strLogo = strLogo+".png";
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(strLogo)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                            return false;
                                        }
                                    })
                                    .into(applogo);
                            tvtitle.setVisibility(View.INVISIBLE);
                        }

                    }

                }
                catch (JSONException e)
                {
                    // On malformed JSON the title keeps whatever visibility the layout gave it.
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error only closes the progress dialog; the logo and title
                // are left unchanged.
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                // Builds the header from two stored values joined by one space, for example
                // token_type "Bearer" and access_token "abc" give "Bearer abc".
                String auth = Shared.getString("token_type") + " " + Shared.getString("access_token");
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", auth);
                return headers;
            }
        };

        int socketTimeout = staticdata.volleytimeout;
        // Timeout and retry count come from shared static settings, with Volley's default backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonValidation.setRetryPolicy(policy);
        requestQueue.add(jsonValidation);
    }

    /**
     * Binds every view field from mainview, which must already be inflated, and then wires the
     * click handlers.
     */
    private void initview() {
        img_my_request = mainview.findViewById(R.id.img_my_request);
        img_get_quote = mainview.findViewById(R.id.img_get_quote);
        tv_my_request = mainview.findViewById(R.id.tv_my_request);
        tv_get_quote = mainview.findViewById(R.id.tv_get_quote);
        ll_my_request = mainview.findViewById(R.id.ll_my_request);
        ll_get_quote = mainview.findViewById(R.id.ll_get_quote);
        img_filter = mainview.findViewById(R.id.img_filter);
        imgfatchdata = mainview.findViewById(R.id.imgfatchdata);
        applogo = mainview.findViewById(R.id.applogo);
        tvtitle = mainview.findViewById(R.id.tvtitle);
        img_logout = mainview.findViewById(R.id.img_logout);
        img_share = mainview.findViewById(R.id.img_share);
        tv_nomenufound = mainview.findViewById(R.id.tv_nomenufound);
        content_frame = mainview.findViewById(R.id.content_frame_cydania);
        img_referesh = mainview.findViewById(R.id.img_referesh);
        view_click();
    }

    private void view_click() {
        img_logout.setOnClickListener(this);
        // content_frame is registered as well, but onClick has no branch for it, so taps on the
        // frame itself do nothing.
        content_frame.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        ll_my_request.setOnClickListener(this);
        ll_get_quote.setOnClickListener(this);
    }

    /**
     * Each call makes a new non-cancelable spinner on Shared.activity and overwrites the stored
     * reference. stopProDialog acts only on the dialog last stored here.
     */
    public void startProDialog()
    {
        if (progressDialog != null) {
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields, so only the views wired in
        // view_click reach a branch.
        if (view == img_referesh){
            call_RefereshDat();
        }else if (view == img_logout) {
            LogoutCall();
        }else if(view == img_share){
            ShareAppLink();
        }else if(view == img_filter){
            ShowFilterOption();
        }else if(view == ll_my_request){
            // Re-tapping the current tab is ignored, so it doesn't rebuild the child fragment or
            // push another back-stack entry.
            if (bottomselecttab != 1){
                bottomselecttab = 1;
                SelectBottomTab(bottomselecttab);
            }
        }else if(view == ll_get_quote){
            if (bottomselecttab != 2){
                bottomselecttab = 2;
                SelectBottomTab(bottomselecttab);
            }
        }
    }

    private void ShareAppLink() {
        // Sends the text from Shared.getshareapptext as plain text through the system share
        // chooser.
        String newapplink = Shared.getshareapptext();
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(newapplink)
                .startChooser();
    }

    /**
     * Asks for confirmation first. On Yes it wipes the stored data but keeps login and push
     * settings, then opens LoginActivity and finishes the host activity.
     */
    private void LogoutCall() {
        System.gc();
        AlertDialog.Builder alert = new AlertDialog.Builder(Shared.activity);
        alert.setTitle(getResources().getString(com.downloader.R.string.app_name) + "!");
        alert.setMessage("Are you sure you want to Logout?").setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Keep login and push settings across the data wipe
                                String strSavedGCMToken = Shared.getString("gcmToken");
                                String strSavedUsername = Shared.getString("username");
                                String strSavedPassword = Shared.getString("password");
                                Boolean isSavedRemember = Shared.getBoolean("remember");
                                Shared.deleteData();
                                Shared.cleartabcount();
                                Shared.setString("username", strSavedUsername);
                                Shared.setString("password",strSavedPassword);
                                Shared.setBoolean("remember", isSavedRemember);
                                Shared.setString("gcmToken", strSavedGCMToken);
                                // Marks the session as logged out and blanks the web keys after
                                // the restore, so they don't survive the wipe.
                                Shared.setBoolean("status", false);
                                Shared.setString("WebDomain","");
                                Shared.setString("WebPage", "");

                                Intent i = new Intent(getActivity(), LoginActivity.class);
                                startActivity(i);
                                getActivity().finish();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No keeps the user on this screen with all stored data unchanged.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    /**
     * All refreshes, whether from the button or from the host activity, go to the listener stored
     * by refereshdata().
     */
    private void call_RefereshDat() {
        refereshdatalistener.refereshalldata();
    }

    /**
     * Shows frgleadlist for the My Request tab. Each call makes a new fragment and adds the swap
     * to the back stack.
     */
    private void call_RequestList_frg() {
        FragmentManager fragmentManager = getFragmentManager();
        fragment = new frgleadlist();
        fragmentManager.beginTransaction().replace(R.id.content_frame_cydania, fragment).addToBackStack(null).commit();
    }

    /**
     * Shows FrgQuoteList for the Get Quote tab, using the same replace-and-back-stack step as the
     * My Request tab.
     */
    private void call_QuoteList_frg() {
        FragmentManager fragmentManager = getFragmentManager();
        fragment = new FrgQuoteList();
        fragmentManager.beginTransaction().replace(R.id.content_frame_cydania, fragment).addToBackStack(null).commit();
    }

    /**
     * Shows a non-cancelable list of four sort labels. Tapping one passes that label string, such
     * as "Status", to the listener's SortBy and closes the dialog. The Cancel button is the only
     * other way out, since the back key can't close it.
     */
    private void ShowFilterOption() {
        List<String> itemlistarr = new ArrayList<>();
        itemlistarr.add("Job Date");
        itemlistarr.add("Requested Date");
        itemlistarr.add("Status");
        itemlistarr.add("Service Requested Name");


        final Dialog FilterOptionDialog = new Dialog(getActivity());
        FilterOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FilterOptionDialog.setCancelable(false);
        FilterOptionDialog.setContentView(R.layout.listalert);

        final TextView tv_title = FilterOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Filter");
        final ListView lv_list = FilterOptionDialog.findViewById(R.id.lv_list);
        // The list and its item handler use the same itemlistarr, so the tapped position always
        // maps to the label shown at that row.
        lv_list.setAdapter(new ListItemAdapter(getActivity(),itemlistarr));

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                refereshdatalistener.SortBy(itemlistarr.get(i).toString());
                FilterOptionDialog.cancel();
            }
        });

        Button btncancel = FilterOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterOptionDialog.dismiss();
            }
        });
        FilterOptionDialog.show();
    }

    private void call_Fav_SkoolMenu() {
    }

    /**
     * Asks a version service for the latest version code and shows an update prompt when it is
     * newer. It sets up the request queue the same way getLogoApp does, including the TLS fallback
     * on API 16 to 19.
     */
    private void CheckUpdateApp() {
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getActivity(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        StringRequest jsonValidation = new StringRequest(Request.Method.GET, "http://appversions.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_app_version&app_type=android&app_id=YOUR_APP_ID", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Expects a JSON array and reads only its first object. An empty array or a
                    // missing version_code throws JSONException, which is logged, and no prompt
                    // appears.
                    JSONArray jarrmainarr = new JSONArray(s);
                    JSONObject job = jarrmainarr.getJSONObject(0);
                    // Prompts only when the server's version_code is greater than 14. For example,
                    // 15 shows the toast and dialog, and 14 shows nothing.
                    if (14 < job.getInt("version_code"))
                    {
                        Toast.makeText(getActivity(),"Update App",Toast.LENGTH_LONG).show();
                        showupdatealert(job.getInt("version_code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network errors are ignored, so a failed check shows nothing to the user.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        int socketTimeout = staticdata.volleytimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonValidation.setRetryPolicy(policy);
        requestQueue.add(jsonValidation);
    }

    /**
     * Shows a non-cancelable dialog naming the offered version code. Update opens the store page
     * for this app's package name, and Cancel just closes the dialog.
     */
    private void showupdatealert(final int versioncode) {
        String msg = "A new version of Ear studio is available. Please update to version "+versioncode+" now.";
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.updatealert);
        final TextView tv_appname = (TextView) dialog.findViewById(R.id.tvmsg);
        tv_appname.setText(msg);
        Button btnupdate = (Button) dialog.findViewById(R.id.btnupdate);
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + getActivity().getPackageName())));
                dialog.cancel();

            }
        });
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores the listener that the refresh button, the refresh-driven menu reload and the filter
     * choices report to. It has to be set before any of those paths runs.
     */
    public void refereshdata(refereshdata refereshdatalistener){
        this.refereshdatalistener = refereshdatalistener;
    }
}
