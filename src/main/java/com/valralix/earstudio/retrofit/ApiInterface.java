/*
 * Declares the backend endpoints as Retrofit Call methods; nothing is sent until the caller runs
 * or enqueues the returned Call. Relative paths resolve against the base URL of the client that
 * creates the implementation. Every index.php method reuses one path and sends apikey and abr as
 * query parameters. Methods returning Call<String> hand back the raw reply text, and the other
 * return types are mapped from JSON by Gson. Authorization is passed per call as a header
 * argument, only on the methods that declare it.
 */
package com.valralix.earstudio.retrofit;

import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.schoolmenusnameandcount;
import com.google.gson.JsonObject;
import com.valralix.earstudio.retrofit.request.SubmitAnswerRequest;
import com.valralix.earstudio.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.earstudio.retrofit.response.assignmentaswerresponse.AssignmentAnswer;
import com.valralix.earstudio.retrofit.response.authtokenresponse;
import com.valralix.earstudio.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.earstudio.retrofit.response.metadata.MetaData;
import com.valralix.earstudio.retrofit.response.notificationid.notificationid;
import com.valralix.earstudio.retrofit.response.overallscoreresponse.OverallScoreData;
import com.valralix.earstudio.retrofit.response.roledata;
import com.valralix.earstudio.retrofit.response.schoolclassdetails;
import com.valralix.earstudio.retrofit.response.schooldetails;
import com.valralix.earstudio.retrofit.response.schoollist;
import com.valralix.earstudio.retrofit.response.schoolsection;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.earstudio.retrofit.response.submitanswer.submitanswerresponse;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.earstudio.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.earstudio.retrofit.response.successcall;
import com.valralix.earstudio.retrofit.response.successresponse;
import com.valralix.skoolappbusiness.gravitywealth.network.response.favmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolfavouritemenu;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenuitemread;
import com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse.userinforesponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

// The app's backend calls (earstudio lineage). SchoolLineService calls go through ApiClient.getClient()/getClientOld(),
// the index.php?apikey=..&abr=api/v1/... routes through ApiClient.getskapprodclient().
public interface ApiInterface {

    // ---- SchoolLineService ----
    @FormUrlEncoded
    @POST("authtoken")
    Call<authtokenresponse> authtoken(@Field("username") String username, @Field("password") String password,
                                      @Field("grant_type") String grantType, @Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret);

    /**
     * The token argument is sent unchanged as the whole Authorization value, so the caller
     * supplies both the type and the token, as EditProfile does.
     */
    @GET("getuserinfo")
    Call<userinforesponse> getuserinfo(@Header("Authorization") String token, @Query("userId") String userId);

    /**
     * Returns the raw reply text for the caller to parse.
     */
    @GET("getStudentsByParentId")
    Call<String> getStudentsByParentId(@Query("parentId") String parentId);

    /**
     * This path includes the service prefix, unlike bare names such as getuserinfo, so the two
     * groups resolve to different locations under the same base URL.
     */
    @GET("SchoolLineService/api/Account/ResetPasswordMail")
    Call<String> ResetPasswordMail(@Query("EmailAddress") String emailAddress);

    /**
     * The reply must be a JSON array; Gson maps each element to a roledata.
     */
    @GET("SchoolLineService/api/Role/GetAllRoles")
    Call<List<roledata>> getallrole();

    @GET("SchoolLineService/api/Classes/GetAllClasses")
    Call<List<schoolclassdetails>> getallclasses();

    @GET("SchoolLineService/api/Section/GetAllSections")
    Call<List<schoolsection>> getallsections();

    @GET("getallschools")
    Call<List<schoollist>> getallschools();

    /**
     * Returns one schooldetails object for the given schoolId, not a list.
     */
    @GET("SchoolLineService/api/School/GetSchool")
    Call<schooldetails> getschoolid(@Query("schoolId") String schoolId);

    /**
     * Both school-scoped lists take the school id as a query string.
     */
    @GET("SchoolLineService/api/SchoolStudent/GetSchoolStudents")
    Call<List<studentdetails>> getallstudent(@Query("schoolId") String schoolId);

    @GET("SchoolLineService/api/School/GetSchoolUsers")
    Call<List<schoolusers>> getschoolusers(@Query("schoolId") String schoolId);

    @GET("getallstaff")
    Call<List<staffdetails>> getallstaff(@Query("schoolId") String schoolId);

    /**
     * Like getuserinfo, this call takes a complete Authorization value.
     */
    @GET("getschoolmenusnameandcount")
    Call<List<schoolmenusnameandcount>> getschoolmenusnameandcount(@Header("Authorization") String token);

    /**
     * The Content-Type argument sets the media type of the String body, which the scalars
     * converter sends unchanged. PushNotified and sendSMS travel as query strings, not in the
     * body.
     */
    @POST("SchoolLineService/api/Items/AddWithFilter")
    Call<String> addwithfilter(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                               @Query("PushNotified") String pushNotified, @Query("sendSMS") String sendSMS, @Body String body);

    // ---- index.php?apikey=..&abr=.. ----
    @GET("index.php")
    Call<String> checkappversion(@Query("apikey") String apikey, @Query("abr") String abr,
                                 @Query("app_type") String appType, @Query("app_id") String appId);

    /**
     * All methods from here on share the index.php path. The server tells them apart only by abr,
     * so the abr passed must name the route whose reply matches the method's return type.
     */
    @GET("index.php")
    Call<notificationid> getnotificationid(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                           @Query("user_id") String userId, @Query("role_id") String roleId, @Query("app_type") String appType);

    /**
     * Takes only the user id besides apikey and abr; the reply must be a JSON array.
     */
    @GET("index.php")
    Call<List<schoolfavouritemenu>> getschoolmenufavourite(@Query("apikey") String apikey, @Query("abr") String abr, @Query("user_id") String userId);

    @GET("index.php")
    Call<List<favmenudata>> getallfav(@Query("apikey") String apikey, @Query("abr") String abr, @Query("user_id") String userId);

    @GET("index.php")
    Call<List<schoolmenuitemread>> getschoolmenuitemsread(@Query("apikey") String apikey, @Query("abr") String abr, @Query("user_id") String userId);

    /**
     * Scoped by both school and student.
     */
    @GET("index.php")
    Call<SubscriptionData> getsubscription(@Query("apikey") String apikey, @Query("abr") String abr,
                                           @Query("school_id") String schoolId, @Query("student_id") String studentId);

    @GET("index.php")
    Call<MetaData> getmetadata(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                               @Query("student_id") String studentId, @Query("class_id") String classId, @Query("section_id") String sectionId);

    /**
     * Returns a single assignmentdata object, while the otherwise identical
     * getsubmitassignmentdata below expects a JSON array.
     */
    @GET("index.php")
    Call<assignmentdata> getassignmentdata(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                           @Query("class_name") String className, @Query("student_id") String studentId, @Query("user_id") String userId);

    @GET("index.php")
    Call<List<SubmitAssignmentResponse>> getsubmitassignmentdata(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                                                 @Query("class_name") String className, @Query("student_id") String studentId, @Query("user_id") String userId);

    /**
     * Unlike its neighbours, this call takes no user id.
     */
    @GET("index.php")
    Call<ConceptListResponse> get_qad_concepts(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                               @Query("class_name") String className, @Query("student_id") String studentId);

    @GET("index.php")
    Call<OverallScoreData> getoverallquestiondata(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                                  @Query("class_name") String className, @Query("student_id") String studentId, @Query("user_id") String userId);

    /**
     * Looks up the answers by student and assignment only.
     */
    @GET("index.php")
    Call<AssignmentAnswer> getassignmentanswer(@Query("apikey") String apikey, @Query("abr") String abr,
                                               @Query("student_id") String studentId, @Query("assignment_id") String assignmentId);

    /**
     * Gson serializes the request object into a JSON body, while apikey and abr stay in the URL.
     */
    @POST("index.php")
    Call<submitanswerresponse> submitanswer(@Query("apikey") String apikey, @Query("abr") String abr, @Body SubmitAnswerRequest request);

    /**
     * Each id is sent as its own text part. The files list holds ready-made parts, each carrying
     * its own field name and file name; apikey and abr stay as query parameters.
     */
    @Multipart
    @POST("index.php")
    Call<successcall> uploadQuestionAttachment(@Query("apikey") String apikey, @Query("abr") String abr, @Part("assignment_id") RequestBody assignmentId,
                                               @Part("question_id") RequestBody questionId, @Part("student_id") RequestBody studentId,
                                               @Part List<MultipartBody.Part> files);

    /**
     * The ids go as form fields in the body, while apikey and abr stay in the URL.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<successcall> retaketest(@Query("apikey") String apikey, @Query("abr") String abr, @Field("school_id") String schoolId,
                                 @Field("student_id") String studentId, @Field("group_id") String groupId);

    /**
     * Takes user and school ids and expects a list, unlike the teacher variant below.
     */
    @GET("index.php")
    Call<List<study_question_board>> gestudy_question_board(@Query("apikey") String apikey, @Query("abr") String abr,
                                                            @Query("user_id") String userId, @Query("school_id") String schoolId);

    /**
     * is_teacher is sent as a string query value, and the reply is a single object.
     */
    @GET("index.php")
    Call<teacher_study_question_board> get_teachr_study_question_board(@Query("apikey") String apikey, @Query("abr") String abr, @Query("user_id") String userId,
                                                                       @Query("school_id") String schoolId, @Query("is_teacher") String isTeacher);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, key or value with an
     * exception before sending.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<successresponse> parentpost(@Query("apikey") String apikey, @Query("abr") String abr, @FieldMap Map<String, String> params);

    /**
     * Sends a single form field, the message id.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<successresponse> markmsgread(@Query("apikey") String apikey, @Query("abr") String abr, @Field("id") String id);

    @GET("index.php")
    Call<List<crmstatusaction>> getcrmstatusaction(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Returns one leadstatusdata object for the school.
     */
    @GET("index.php")
    Call<leadstatusdata> getstatuslist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Keyed by sd_id, not by school or user.
     */
    @GET("index.php")
    Call<List<chatdata>> getchatlist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("sd_id") String sdId);

    /**
     * Gson writes the JsonObject as the JSON body, and the reply comes back as raw text.
     */
    @POST("index.php")
    Call<String> sendnote(@Query("apikey") String apikey, @Query("abr") String abr, @Body JsonObject note);
}
