/*
 * Lists the files attached to an alert and deletes one when its row's delete button is confirmed.
 * Each row shows a file's name, creation text and size, and its delete control records the row
 * position in deletefilepos. If the item has no attachment id, only the local file and in-memory
 * lists are touched. Otherwise DeleteFileService sends an authorised HTTP DELETE in the
 * background, shows a blocking spinner meanwhile, and removes the entry from the shared static
 * lists on a success reply. The dialog, the request and the list updates all read the same
 * deletefilepos field.
 */
package com.cydania.cr.valralix.ui.sendnewalert.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.valralix.support.staticdata;
import com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert.AlertAttachFile;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-supplied list; filetype and fileisupdate decide which static lists a local
 * delete also updates.
 */
public class SendAlertAttechFile extends BaseAdapter {
    private Context context;
    private ArrayList<attechfiledetail> listItems;
    /**
     * Shared scratch reference reassigned on every getView call, so it only holds the most
     * recently bound row.
     */
    private attechfiledetail item;
    /**
     * Outer spinner used by startProDialog and stopProDialog, which the background task calls
     * through the enclosing instance.
     */
    ProgressDialog progressDialog;
    /**
     * Position of the row whose delete was last tapped; read later by the confirm button, the
     * request URL and the list removals.
     */
    int deletefilepos = 0;
    String filetype = "";
    String fileisupdate = "";

    public SendAlertAttechFile(Context context, ArrayList<attechfiledetail> listItems, String filetype, String fileisupdate) {
        this.context = context;
        this.listItems = listItems;
        this.filetype = filetype;
        this.fileisupdate = fileisupdate;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row view when one is given, otherwise inflates row_filelist, then binds
     * the item at position and wires its delete control.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_filelist, null);
        }

        item = listItems.get(position);

        AppCompatTextView tv_filename = convertView.findViewById(R.id.tv_filename);
        AppCompatTextView tv_filecreate = convertView.findViewById(R.id.tv_filecreate);
        AppCompatTextView tv_filesize = convertView.findViewById(R.id.tv_filesize);
        RelativeLayout rldelete = convertView.findViewById(R.id.rldelete);

        tv_filename.setText(item.getFilename());
        tv_filecreate.setText(item.getFilecreate());
        tv_filesize.setText(item.getFilesize());
        // The colour string goes through Color.parseColor, so a value such as "#FF0000" turns the
        // size text red; a null value leaves whatever colour the row view already has.
        if(item.getFilesizecolor()!= null){
            tv_filesize.setTextColor(Color.parseColor(item.getFilesizecolor()));
        }

        // position is final and captured per row, so tapping a recycled view still deletes the
        // item it was last bound to.
        rldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletefilepos = position;
                DeleteAlert(deletefilepos);
            }
        });
        return convertView;
    }

    /**
     * Shows a non-cancelable confirmation dialog; only its delete button starts a removal, and
     * cancel just dismisses it.
     */
    private void DeleteAlert(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);

        TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvtitle.setText("Delete");

        TextView tvmsg = (TextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");

        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btndelete = (Button) dialog.findViewById(R.id.btndelete);

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An empty attachment id marks a file that exists only on the device, so it is
                // removed locally without a server call.
                if(listItems.get(deletefilepos).getAttechid().equals("")){
                    String filepath = listItems.get(deletefilepos).getFilespath();
                    Toast.makeText(context,"Successfully Delete File",Toast.LENGTH_LONG).show();

                    // deleteOnExit only schedules the file to be removed when the process ends; it
                    // is not deleted at this point.
                    File file = new File(filepath);
                    if(file.exists()) {
                        file.deleteOnExit();
                    }

                    // Only "Alert" changes AlertAttachFile.attechfiledetailsarr, and only when
                    // fileisupdate is "true" is staticdata.updatealertattechfile also trimmed at
                    // the same index.
                    if(filetype.equals("Alert")){
                        AlertAttachFile.attechfiledetailsarr.remove(deletefilepos);

                        if(fileisupdate.equals("true")){
                            staticdata.updatealertattechfile.remove(deletefilepos);
                        }
                    } else if(filetype.equals("Event")){
                    } else if(filetype.equals("Canteen")){
                    }

                    // Refreshes the list view so getCount and getView reflect the removal.
                    notifyDataSetChanged();
                } else {
                    DeleteAlbumImage_Api();
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void DeleteAlbumImage_Api() {
        // From Honeycomb on, the task runs on the thread pool executor rather than the default
        // serial executor, so it does not queue behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new DeleteFileService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new DeleteFileService().execute();
    }

    /**
     * Background delete of the server-side attachment; doInBackground fills responsedelete and
     * responseCode, and onPostExecute reads both on the UI thread.
     */
    class DeleteFileService extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        /**
         * Set only when a response arrives; if the request throws, it keeps its previous value,
         * initially 0.
         */
        private int responseCode;

        /**
         * Constants that select the branch in makeServiceCall; this task only passes DELETE.
         */
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;
        private int PUT = 4;
        String responsedelete = "";

        Boolean regFlag = false;

        public DeleteFileService() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Spinner is shown before the network call starts and blocks the user until
            // stopProDialog runs.
            startProDialog();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The attachment id of the item at deletefilepos is appended directly to the
                // delete endpoint path.
                responsedelete = makeServiceCall("https://services.schoolservice.example/SchoolLineService/api/Items/DeleteAttachment/" + listItems.get(deletefilepos).getAttechid(), DELETE, null, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both branches stop the spinner; entries are removed only when isSuccess is true and
            // the body matches one of the two shapes below.
            if (isSuccess(responsedelete)) {
                stopProDialog();

                // A body wrapped in double quotes, such as "\"Deleted\"", removes the local file,
                // both static list entries at deletefilepos, and refreshes the list.
                if(responsedelete.startsWith("\"") && responsedelete.endsWith("\"")){
                    regFlag = true;

                    File file = new File(listItems.get(deletefilepos).getFilespath());
                    if(file.exists()) {
                        file.deleteOnExit();
                    }

                    AlertAttachFile.attechfiledetailsarr.remove(deletefilepos);
                    staticdata.updatealertattechfile.remove(deletefilepos);
                    notifyDataSetChanged();

                    Toast.makeText(context,"Successfully Delete File",Toast.LENGTH_LONG).show();
                } else if(responsedelete.equals("true")){
                    // A plain "true" body removes the entry only from
                    // AlertAttachFile.attechfiledetailsarr.
                    AlertAttachFile.attechfiledetailsarr.remove(deletefilepos);
                    notifyDataSetChanged();

                    Toast.makeText(context,"Successfully Delete File",Toast.LENGTH_LONG).show();
                }
            } else {
                stopProDialog();
            }
        }

        /**
         * Example: a request that throws leaves responseCode at 0 and the body as "IOException",
         * which is neither null nor an error JSON, so the raw text is shown in a dialog and false
         * is returned. A 200 with "\"Deleted\"" returns true.
         */
        public boolean isSuccess(String responsedata) {
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                if (isNullResponse(responsedata))
                    return false;
                return !isErrorMessage(responsedata);
            } else {
                if (isNullResponse(responsedata))
                    return false;
                if (isErrorMessage(responsedata))
                    return false;
                createDialog(responsedata);
                return false;
            }
        }

        /**
         * Any body containing "Message" or "error" is treated as an error, and its text is shown
         * in a dialog before returning true.
         */
        public boolean isErrorMessage(String responsedata) {
            if (responsedata.contains("Message")) {
                String response = JSON.getSingleItem(responsedata, "Message");
                // When ModelState is present, the text between its first "[" and first "]"
                // replaces the Message. For example, ["A","B"] becomes "A \n B" after commas
                // become newlines, quotes become spaces, and the ends are trimmed.
                if (responsedata.contains("ModelState")) {
                    responsedata = JSON.getSingleItem(responsedata, "ModelState");
                    response = responsedata.substring(responsedata.indexOf("[") + 1, responsedata.indexOf("]"));
                    response = response.replace(',', '\n');
                    response = response.replace('"', ' ');
                    response = response.trim();
                }
                createDialog(response);
                return true;
            } else if (responsedata.contains("error")) {
                createDialog(JSON.getSingleItem(responsedata, "error"));
                return true;
            }
            return false;
        }

        /**
         * A null body shows a connectivity message and counts as handled.
         */
        public boolean isNullResponse(String response) {
            if (response == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

        /**
         * Returns the response body text, or the simple class name of any exception thrown while
         * building or sending the request. A method value matching none of the branches leaves
         * httpResponse null, so reading its entity throws and the catch returns that exception's
         * name.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String jsonfileparams) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;
                // Checking http request method type
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    // POST, PUT and DELETE send "Authorization" as token_type plus a space plus
                    // access_token from Shared; GET sends no such header.
                    httpPost.setHeader("Authorization", Shared.getString("token_type") + " "
                            + Shared.getString("access_token"));
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if(jsonfileparams != null){
                        httpPost.setHeader("Content-Type","application/json;charset=utf-8");
                        // Set JSON to String as a StringEntity
                        StringEntity stringEntity = new StringEntity(jsonfileparams);
                        // Set httpPost Entity
                        httpPost.setEntity(stringEntity);
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == PUT) {
                    HttpPut httpPut = new HttpPut(url);
                    httpPut.setHeader("Authorization", Shared.getString("token_type") + " "
                            + Shared.getString("access_token"));
                    if (params != null) {
                        httpPut.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPut.setEntity(new UrlEncodedFormEntity(params));
                    } else if(jsonfileparams != null){
                        httpPut.setHeader("Content-Type","application/json;charset=utf-8");
                        // Set JSON to String as a StringEntity
                        StringEntity stringEntity = new StringEntity(jsonfileparams);
                        // Set httpPut Entity
                        httpPut.setEntity(stringEntity);
                    }
                    httpResponse = httpClient.execute(httpPut);
                } else if (method == GET) {
                    // appending params to url
                    if (params != null) {
                        // For GET, params are URL-encoded as UTF-8 and appended after a "?".
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    HttpDelete httpDelete = null;
                    // For DELETE, the encoded params are concatenated directly onto the url with
                    // no separator added.
                    if (params != null) {
                        // add parameter
                        httpDelete = new HttpDelete(url + URLEncodedUtils.format(params, "UTF-8"));
                    } else {
                        httpDelete = new HttpDelete(url);
                    }
                    httpDelete.setHeader("Authorization", Shared.getString("token_type") + " "
                            + Shared.getString("access_token"));

                    httpResponse = httpClient.execute(httpDelete);
                }
                // The body is read before the status code, so if the body read throws,
                // responseCode keeps its earlier value.
                response = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            } catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }

        /**
         * Shows a titled alert with an OK button; both regFlag paths just cancel the dialog.
         */
        public void createDialog(String message) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setIcon(R.drawable.ic_appicon);
            alertDialog.setTitle("Attach File(s)");
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (regFlag) {
                        dialog.cancel();
                    } else {
                        dialog.cancel();
                    }
                }
            });
            alertDialog.show();
        }

        /**
         * Builds a JSON object whose "Id" is the stored appuserId as a string; accumulate fails
         * only with JSONException, which is printed.
         */
        public JSONObject getdeleteParam() {
            JSONObject jobjparam = new JSONObject();
            try {
                jobjparam.accumulate("Id", Shared.getString("appuserId") + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jobjparam;
        }
    }

    /**
     * Replaces any previous spinner reference with a new non-cancelable spinner, so the user
     * cannot dismiss it while a request is running.
     */
    public void startProDialog() {
        if (progressDialog != null)
            progressDialog = null;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Safe to call when no spinner exists or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
