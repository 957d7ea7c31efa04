/*
 * Declares the Retrofit service contract for the app's backend: each method maps one HTTP request
 * through its annotations, and Retrofit builds the implementation at runtime when a Retrofit
 * instance's create() is given this interface. Callers get an unstarted Call and either execute()
 * it on the current thread or enqueue() it for a callback; nothing is sent before that. There are
 * two families of routes: fixed relative paths, and the single index.php path where the
 * caller-supplied abr query value chooses the server action. Because the method name never reaches
 * the server, several methods differ only in the parameters and result type they declare. Typed
 * results are decoded by whichever converter the creating Retrofit instance holds.
 */
package com.cydania.cr.gravitywealth.network;

import com.cydania.cr.gravitywealth.network.response.DashBoardData;
import com.cydania.cr.gravitywealth.network.response.SCMCatalogItem;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.cydania.cr.gravitywealth.network.response.addnewdoc.addnewdocdata;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.emailattachment;
import com.cydania.cr.gravitywealth.network.response.emailtemplates;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.referrerlist;
import com.cydania.cr.gravitywealth.network.response.schooldetails;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.google.gson.JsonObject;
import com.valralix.earstudio.retrofit.response.notificationid.notificationid;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.skoolappbusiness.gravitywealth.network.response.clientsurvey;
import com.valralix.skoolappbusiness.gravitywealth.network.response.getparentinfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

// The backend calls of the cydania and skoolappbusiness screens (com.valralix.skoolappbusiness.gravitywealth.network
// imports point here). SchoolLineService calls go through ApiClient.getClient()/getClientOld(), the
// index.php?apikey=..&abr=api/v1/... routes through ApiClient.getskapprodclient(). *_tostring calls answer the raw body.
public interface ApiInterface {

    // ---- SchoolLineService ----
    @FormUrlEncoded
    @POST("authtoken")
    Call<String> authtoken_tostring(@Field("username") String username, @Field("password") String password,
                                    @Field("grant_type") String grantType, @Field("client_id") String clientId,
                                    @Field("client_secret") String clientSecret);

    /**
     * The token goes into the Authorization header exactly as passed, so any scheme prefix must
     * already be in the string. The map is serialized as the request body by the instance's
     * converter.
     */
    @POST("deviceregister")
    Call<String> deviceregister(@Header("Authorization") String token, @Body HashMap<String, Object> device);

    /**
     * Takes no parameters and fetches the role list for the whole service. CrmTest.staffStart and
     * clientHome write this raw body to getallrole.txt.
     */
    @GET("SchoolLineService/api/Role/GetAllRoles")
    Call<String> getallrole_tostring();

    /**
     * Same shape as the role call; its body is what staffStart and clientHome cache as
     * getallclasses.txt.
     */
    @GET("SchoolLineService/api/Classes/GetAllClasses")
    Call<String> getallclasses_tostring();

    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's own path instead
     * of replacing that path.
     */
    @GET("SchoolLineService/api/Section/GetAllSections")
    Call<String> getallsections_tostring();

    /**
     * Returns the whole school record for the given schoolId, decoded into schooldetails.
     */
    @GET("SchoolLineService/api/School/GetSchool")
    Call<schooldetails> getschoolid(@Query("schoolId") String schoolId);

    @GET("SchoolLineService/api/SchoolStudent/GetSchoolStudents")
    Call<String> getschoolstudents_tostring(@Query("schoolId") String schoolId);

    /**
     * Uses the same route as getschoolusers_toString. This variant decodes a JSON array into
     * schoolusers items, while the other hands back the unparsed text.
     */
    @GET("SchoolLineService/api/School/GetSchoolUsers")
    Call<List<schoolusers>> getschoolusers(@Query("schoolId") String schoolId);

    /**
     * Raw twin of getschoolusers: same route and query, with the body returned as text for the
     * caller to parse or store.
     */
    @GET("SchoolLineService/api/School/GetSchoolUsers")
    Call<String> getschoolusers_toString(@Query("schoolId") String schoolId);

    /**
     * The helpers in CrmTest cache this raw body as getschoolusersonly.txt before homescreen
     * starts.
     */
    @GET("SchoolLineService/api/School/GetSchoolUsersOnly")
    Call<String> getschoolusersonly_tostring(@Query("schoolId") String schoolId);

    /**
     * The relative path lacks the SchoolLineService prefix, so it resolves directly under the base
     * URL; the body is decoded as a list of staffdetails.
     */
    @GET("getallstaff")
    Call<List<staffdetails>> getallstaff(@Query("schoolId") String schoolId);

    /**
     * Keyed by userId rather than schoolId, and decoded as a single getparentinfo object, not a
     * list.
     */
    @GET("getparentinfo")
    Call<getparentinfo> getparentinfo(@Query("userId") String userId);

    /**
     * Both headers are supplied on each call. Retrofit takes the Content-Type header parameter as
     * the media type of the String body, so the caller sets the body's type and serializes the
     * payload itself. The PushNotified and sendSMS flags travel as query parameters, and either is
     * left out when null.
     */
    @POST("SchoolLineService/api/Items/AddWithFilter")
    Call<String> addwithfilter(@Header("Content-Type") String contentType, @Header("Authorization") String authorization,
                               @Query("PushNotified") String pushNotified, @Query("sendSMS") String sendSMS, @Body String body);

    // ---- index.php?apikey=..&abr=.. ----
    @GET("index.php")
    Call<schoolappmenudata> getschoolmenudata(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                              @Query("role_id") String roleId, @Query("user_id") String userId, @Query("app_type") String appType);

    /**
     * Takes the same query set as getschoolmenudata, but with user_id listed before role_id.
     * Retrofit appends query pairs in parameter order, so only the URL order differs, and this
     * variant answers raw text.
     */
    @GET("index.php")
    Call<String> get_user_menus_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                         @Query("user_id") String userId, @Query("role_id") String roleId, @Query("app_type") String appType);

    /**
     * Has the same parameters as get_user_menus_tostring. Which record comes back depends on the
     * abr the caller passes; here it is decoded as notificationid.
     */
    @GET("index.php")
    Call<notificationid> getnotificationid(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                           @Query("user_id") String userId, @Query("role_id") String roleId, @Query("app_type") String appType);

    /**
     * Decodes a JSON array into SkapSchoolSetting items. getskapschoolsetting_tostring takes
     * identical parameters and returns the text instead.
     */
    @GET("index.php")
    Call<List<SkapSchoolSetting>> skap_school_setting(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Raw twin of skap_school_setting, for callers that store or parse the body themselves.
     */
    @GET("index.php")
    Call<String> getskapschoolsetting_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Decodes a single mastersdataresponse object; getmastersdata_tostring is the text form of the
     * same request.
     */
    @GET("index.php")
    Call<mastersdataresponse> getmastersdata(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Raw twin of getmastersdata with identical query parameters.
     */
    @GET("index.php")
    Call<String> getmastersdata_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * The three-argument overload sends only school_id. Java picks between the two
     * getmetadata_tostring methods by argument count.
     */
    @GET("index.php")
    Call<String> getmetadata_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * The six-argument overload adds student_id, class_id and section_id; any of them passed as
     * null is omitted from the URL.
     */
    @GET("index.php")
    Call<String> getmetadata_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                      @Query("student_id") String studentId, @Query("class_id") String classId, @Query("section_id") String sectionId);

    /**
     * This method and the next three send the same query names and differ in Java only by name, so
     * the report returned is chosen solely by the abr value the caller passes.
     */
    @GET("index.php")
    Call<String> getqaddata_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                     @Query("class_name") String className, @Query("student_id") String studentId, @Query("user_id") String userId);

    /**
     * Same six query parameters as getqaddata_tostring; the server action depends on abr alone.
     */
    @GET("index.php")
    Call<String> getassignmentqadpast_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                               @Query("class_name") String className, @Query("student_id") String studentId, @Query("user_id") String userId);

    /**
     * Same parameters again, returned as raw text for the caller to parse.
     */
    @GET("index.php")
    Call<String> getqadoverallscore_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                             @Query("class_name") String className, @Query("student_id") String studentId, @Query("user_id") String userId);

    /**
     * Five parameters: like the other report calls but without user_id.
     */
    @GET("index.php")
    Call<String> getqadconcepts_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                         @Query("class_name") String className, @Query("student_id") String studentId);

    /**
     * Sends user_id before school_id in the query string and answers raw text.
     */
    @GET("index.php")
    Call<String> getparentlist_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("user_id") String userId, @Query("school_id") String schoolId);

    /**
     * Decodes a JSON array into crmstatusaction items; the next method is its text twin with the
     * same parameters.
     */
    @GET("index.php")
    Call<List<crmstatusaction>> getcrmstatusaction(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Raw twin of getcrmstatusaction.
     */
    @GET("index.php")
    Call<String> getcrmstatusaction_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Decoded as one leadstatusdata object, not a list, unlike the status-action call.
     */
    @GET("index.php")
    Call<leadstatusdata> getstatuslist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * A list of CatalogResponse items; getcatalogdata_tostring returns the same request as text.
     */
    @GET("index.php")
    Call<List<CatalogResponse>> getCatalogData(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Raw twin of getCatalogData.
     */
    @GET("index.php")
    Call<String> getcatalogdata_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Decodes a JSON array into SCMCatalogItem entries for the school.
     */
    @GET("index.php")
    Call<List<SCMCatalogItem>> scm_catalog_item(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Returned unparsed; the caller interprets the field-type list.
     */
    @GET("index.php")
    Call<String> getfieldtypes_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Decodes the school's surveys as a list of clientsurvey.
     */
    @GET("index.php")
    Call<List<clientsurvey>> getclientsurvey(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId);

    /**
     * Keyed by user_id only, with no school_id, and decoded as a list of leaddata.
     */
    @GET("index.php")
    Call<List<leaddata>> getleadlist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("user_id") String userId);

    /**
     * Same parameters as getleadlist, with the body returned as raw text.
     */
    @GET("index.php")
    Call<String> getcrmclient_tostring(@Query("apikey") String apikey, @Query("abr") String abr, @Query("user_id") String userId);

    /**
     * is_admin is sent as a string, so the exact value form is up to the caller.
     */
    @GET("index.php")
    Call<List<referrallist>> getreferrallist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                             @Query("user_id") String userId, @Query("is_admin") String isAdmin);

    /**
     * The only call keyed by customer_id; it answers a list of referrerlist.
     */
    @GET("index.php")
    Call<List<referrerlist>> getreferrerlist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("customer_id") String customerId);

    /**
     * Fetches the documents of one lead by lead_id.
     */
    @GET("index.php")
    Call<List<leadoclistdata>> getleaddoclist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("lead_id") String leadId);

    /**
     * Needs both the school and the lead id in the query string.
     */
    @GET("index.php")
    Call<List<leadquotesdata>> getleadquotes(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId, @Query("lead_id") String leadId);

    /**
     * The dates are plain strings in whatever format the caller builds; the interface does no
     * parsing or validation.
     */
    @GET("index.php")
    Call<List<DashBoardData>> getDashBoadrData(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId,
                                               @Query("from_date") String fromDate, @Query("to_date") String toDate);

    /**
     * Same parameters as getemailattachment; the two differ in abr and result type.
     */
    @GET("index.php")
    Call<List<emailtemplates>> getemailtemplates(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId, @Query("user_id") String userId);

    /**
     * Decoded as a list of emailattachment for the school and user.
     */
    @GET("index.php")
    Call<List<emailattachment>> getemailattachment(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String schoolId, @Query("user_id") String userId);

    /**
     * Chat entries are keyed by sd_id rather than by lead.
     */
    @GET("index.php")
    Call<List<chatdata>> getchatlist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("sd_id") String sdId);

    /**
     * Even on POST, apikey and abr stay in the URL. The JsonObject is serialized as the body by
     * the converter, and the answer is returned as text.
     */
    @POST("index.php")
    Call<String> sendnote(@Query("apikey") String apikey, @Query("abr") String abr, @Body JsonObject note);

    /**
     * Form-encoded: id is written url-encoded into the body, while apikey and abr remain query
     * parameters.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<successresponse> readnote(@Query("apikey") String apikey, @Query("abr") String abr, @Field("id") String id);

    /**
     * Posts a caller-built JSON string and decodes the answer as a list of
     * EventAvailabilityResponse.
     */
    @POST("index.php")
    Call<List<EventAvailabilityResponse>> eventavailability(@Query("apikey") String apikey, @Query("abr") String abr, @Body String json);

    /**
     * The caller serializes the mail payload into the string body; the answer is decoded as
     * successresponse.
     */
    @POST("index.php")
    Call<successresponse> save_send_email(@Query("apikey") String apikey, @Query("abr") String abr, @Body String json);

    /**
     * Same request shape as save_send_email, with the answer returned as raw text.
     */
    @POST("index.php")
    Call<String> SaveQuote(@Query("apikey") String apikey, @Query("abr") String abr, @Body String json);

    /**
     * Sends no body: the lead's id travels as an id query parameter next to apikey and abr.
     */
    @DELETE("index.php")
    Call<successresponse> deletelead(@Query("apikey") String apikey, @Query("abr") String abr, @Query("id") String id);

    /**
     * The id and user_id form fields are the only body content; abr decides whether this approves
     * or disapproves.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<successresponse> lead_disapprove_approve(@Query("apikey") String apikey, @Query("abr") String abr, @Field("id") String id, @Field("user_id") String userId);

    /**
     * Multipart overload with eighteen named text parts, twenty arguments in all. Retrofit writes
     * each non-null RequestBody as a form-data part under the annotation's name and skips null
     * ones, so a caller can leave a field out by passing null.
     */
    @Multipart
    @POST("index.php")
    Call<addleadsuccess> addnewlead(@Query("apikey") String apikey, @Query("abr") String abr,
            @Part("lead_id") RequestBody leadId,
            @Part("list_status") RequestBody listStatus,
            @Part("delivery_status") RequestBody deliveryStatus,
            @Part("lead_rating") RequestBody leadRating,
            @Part("lead_owner") RequestBody leadOwner,
            @Part("lead_co_owner") RequestBody leadCoOwner,
            @Part("lead_group") RequestBody leadGroup,
            @Part("lead_source") RequestBody leadSource,
            @Part("service_request") RequestBody serviceRequest,
            @Part("skype_id") RequestBody skypeId,
            @Part("school_id") RequestBody schoolId,
            @Part("appuser_id") RequestBody appuserId,
            @Part("sales_comment") RequestBody salesComment,
            @Part("client_comment") RequestBody clientComment,
            @Part("shared_with") RequestBody sharedWith,
            @Part("primary_contact_first_name") RequestBody primaryContactFirstName,
            @Part("primary_contact_last_name") RequestBody primaryContactLastName,
            @Part("lead_eta") RequestBody leadEta);

    /**
     * Second addnewlead overload with twenty-four named parts, twenty-six arguments in all. The
     * two share their first two parameter types, so Java tells them apart by argument count; both
     * decode the answer as addleadsuccess.
     */
    @Multipart
    @POST("index.php")
    Call<addleadsuccess> addnewlead(@Query("apikey") String apikey, @Query("abr") String abr,
            @Part("id") RequestBody id,
            @Part("status") RequestBody status,
            @Part("address2") RequestBody address2,
            @Part("urgency") RequestBody urgency,
            @Part("lead_owner") RequestBody leadOwner,
            @Part("custom_lead_co_owner") RequestBody customLeadCoOwner,
            @Part("application_type") RequestBody applicationType,
            @Part("lead_source") RequestBody leadSource,
            @Part("app") RequestBody app,
            @Part("owner") RequestBody owner,
            @Part("school_id") RequestBody schoolId,
            @Part("inquiry_from_id") RequestBody inquiryFromId,
            @Part("termbasedincome") RequestBody termbasedincome,
            @Part("goalincome") RequestBody goalincome,
            @Part("converted_by") RequestBody convertedBy,
            @Part("lead_title") RequestBody leadTitle,
            @Part("contact_name") RequestBody contactName,
            @Part("middlename") RequestBody middlename,
            @Part("custom_email_address") RequestBody customEmailAddress,
            @Part("street") RequestBody street,
            @Part("city") RequestBody city,
            @Part("state") RequestBody state,
            @Part("zip") RequestBody zip,
            @Part("lead_from") RequestBody leadFrom);

    /**
     * Eighteen named text parts, with the answer returned as raw text. As in the other multipart
     * calls, null parts are skipped.
     */
    @Multipart
    @POST("index.php")
    Call<String> addappointment(@Query("apikey") String apikey, @Query("abr") String abr,
            @Part("user_email") RequestBody userEmail,
            @Part("address_line1") RequestBody addressLine1,
            @Part("address_line2") RequestBody addressLine2,
            @Part("address_line3") RequestBody addressLine3,
            @Part("city") RequestBody city,
            @Part("state") RequestBody state,
            @Part("pin_code") RequestBody pinCode,
            @Part("business_name") RequestBody businessName,
            @Part("service_tax_no") RequestBody serviceTaxNo,
            @Part("phone") RequestBody phone,
            @Part("last_updated_by") RequestBody lastUpdatedBy,
            @Part("last_updated_id") RequestBody lastUpdatedId,
            @Part("quotation_date") RequestBody quotationDate,
            @Part("due_date") RequestBody dueDate,
            @Part("status") RequestBody status,
            @Part("phone2") RequestBody phone2,
            @Part("address_line4") RequestBody addressLine4,
            @Part("province") RequestBody province);

    @Multipart
    @POST("index.php")
    Call<addnewdocdata> uploadstatusdoc(@Query("apikey") String apikey, @Query("abr") String abr,
            @Part("itemByUserId") RequestBody itemByUserId,
            @Part("itemDescription") RequestBody itemDescription,
            @Part("itemLeadId") RequestBody itemLeadId,
            @Part("itemStatus") RequestBody itemStatus,
            @Part("itemTitle") RequestBody itemTitle,
            @Part("itemsdId") RequestBody itemsdId,
            @Part List<MultipartBody.Part> files);

    /**
     * In this PartMap overload each map key becomes a part name, so field names are chosen at
     * runtime. Retrofit rejects a null map or a null value in it with an IllegalArgumentException.
     */
    @Multipart
    @POST("index.php")
    Call<addnewdocdata> uploadstatusdoc(@Query("apikey") String apikey, @Query("abr") String abr, @PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /**
     * Same request shape as the map overload of uploadstatusdoc, decoded as successresponse.
     */
    @Multipart
    @POST("index.php")
    Call<successresponse> uploadCatalogData(@Query("apikey") String apikey, @Query("abr") String abr, @PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /**
     * Identical request to uploadCatalogData, with the answer decoded as addleadsuccess instead.
     */
    @Multipart
    @POST("index.php")
    Call<addleadsuccess> uploadCatalogData_to_string(@Query("apikey") String apikey, @Query("abr") String abr, @PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);
}
