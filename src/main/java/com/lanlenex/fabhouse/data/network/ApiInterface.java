/*
 * Declares the REST endpoints as Retrofit methods, each returning a Call that the caller runs with
 * execute or enqueue. Paths are relative to the base URL given to the Retrofit builder in
 * ApiClient, and the interceptor there adds the Authorization header. @Path values fill the braces
 * in the path and @Query values are added as query parameters. Typed @Body objects are serialized
 * by the Gson converter, while RequestBody parameters are sent exactly as built by the caller.
 */
package com.lanlenex.fabhouse.data.network;

import com.lanlenex.fabhouse.data.network.models.requests.CarPoolingRequest;
import com.lanlenex.fabhouse.data.network.models.requests.DeviceRequest;
import com.lanlenex.fabhouse.data.network.models.requests.DietaryPostRequest;
import com.lanlenex.fabhouse.data.network.models.requests.EditProfilRequest;
import com.lanlenex.fabhouse.data.network.models.requests.FeedbackPostRequest;
import com.lanlenex.fabhouse.data.network.models.requests.PhotoEventRequest;
import com.lanlenex.fabhouse.data.network.models.requests.SurveyPostRequest;
import com.lanlenex.fabhouse.data.network.models.responces.AnnonceResponce;
import com.lanlenex.fabhouse.data.network.models.responces.CarpoolingResponce;
import com.lanlenex.fabhouse.data.network.models.responces.DietaryOptionsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.DietaryResponce;
import com.lanlenex.fabhouse.data.network.models.responces.EditProfileResponce;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.EventGaleryResponce;
import com.lanlenex.fabhouse.data.network.models.responces.EventsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.FabHouseDetailsResponces;
import com.lanlenex.fabhouse.data.network.models.responces.FabWallPhotoResponce;
import com.lanlenex.fabhouse.data.network.models.responces.FeedbackPostResponce;
import com.lanlenex.fabhouse.data.network.models.responces.NewsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.data.network.models.responces.PastEventResponce;
import com.lanlenex.fabhouse.data.network.models.responces.RoomDetailsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.SiteResponce;
import com.lanlenex.fabhouse.data.network.models.responces.SurveyEventResponce;
import com.lanlenex.fabhouse.data.network.models.responces.ThemeNewsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.network.models.responces.VerifEmailResponce;
import com.lanlenex.fabhouse.data.network.models.responces.VersionResponce;
import com.lanlenex.fabhouse.data.network.models.responces.WallPhotosResponce;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The login body is a raw RequestBody, so the caller chooses its content type and encoding.
     */
    @POST("v1/users/login")
    Call<UserResponce> authentication(@Body RequestBody authenticationRequest);

    @GET("v1/app-versions")
    Call<VersionResponce> getLastVersionName();

    @POST("v1/users/logout")
    Call<Object> logout(@Body RequestBody logoutRequest);

    /**
     * Decodes straight into UserEntity rather than the wrapping UserResponce.
     */
    @GET("v1/users/me")
    Call<UserResponce.UserEntity> getCurrentUserInfo();

    /**
     * Same PUT endpoint as setSettings; this one sends a typed request that Gson serializes.
     */
    @PUT("v1/users/me")
    Call<EditProfileResponce> editMyInfo(@Body EditProfilRequest editProfileRequest);

    @GET("v1/events/{event_id}/participants")
    Call<ArrayList<ParticipantsResponces>> getparticipants(@Path("event_id") int event_id);

    /**
     * Paging uses limit and start; getNewsList(10, 20) requests v1/news?limit=10&start=20.
     */
    @GET("v1/news")
    Call<ArrayList<NewsResponce>> getNewsList(@Query("limit") int limit,
            @Query("start") int start);


    @GET("v1/news/{news_id}")
    Call<NewsResponce> getNewsById(@Path("news_id") int news_id);

    /**
     * The category string becomes a path segment, which Retrofit URL-encodes by default. For
     * example, "tech" gives v1/news-by-categories/tech?limit=...&start=....
     */
    @GET("v1/news-by-categories/{category}")
    Call<ArrayList<NewsResponce>> getNewsListByCategory(@Path("category") String category,
                                                               @Query("limit") int limit,
                                                               @Query("start") int start);


    /**
     * Returns ThemeNewsResponce items, the type that ThemeNewsAdapter displays.
     */
    @GET("v1/categories")
    Call<ArrayList<ThemeNewsResponce>> getNewsCategories();


    @GET("v1/notices")
    Call<ArrayList<AnnonceResponce>> getNoticesList();


    /**
     * Called by ApiHelper.loadRoomWs, which substitutes a fixed list when this call does not
     * succeed.
     */
    @GET("v1/myroomlist")
    Call<ArrayList<RoomDetailsResponce>> getRoomList();

    /**
     * Shares the path with editMyInfo but sends a raw body built by the caller.
     */
    @PUT("v1/users/me")
    Call<EditProfileResponce> setSettings(@Body RequestBody newSettingRequest);

    /**
     * Registration uses the v2 user path, as does sending the verification email.
     */
    @POST("v2/users")
    Call<UserResponce> registerUser(@Body RequestBody userRequest);

    /**
     * The raw ArrayList type means Gson decodes the elements into its generic map and list values.
     */
    @POST("v1/users/password/recover")
    Call<ArrayList> requestChangePWd(@Body RequestBody requestChangePWdRequest);

    @POST("v1/users/password/set")
    Call<UserResponce> changePWD(@Body RequestBody changePWDRequest);

    @POST("v2/users/send-verif-email")
    Call<VerifEmailResponce> sendVerifEmail(@Body RequestBody verifMailrequest);

    /**
     * ApiHelper calls this with an empty device id to clear the push registration.
     */
    @PUT("v1/users/device")
    Call<UserResponce> sentDeviceId(@Body DeviceRequest deviceRequest);

    @GET("v1/sites")
    Call<ArrayList<SiteResponce>> getListeSites();

    @GET("v1/events")
    Call<ArrayList<EventsResponce>> getEventList();

    @GET("v1/events/past/{year}")
    Call<ArrayList<PastEventResponce>> getPastEvent(@Path("year") int year);

    @GET("v1/events/{id}")
    Call<EventDetailsResponce> getEventDetails(@Path("id") int id);

    @GET("v1/events/{event_id}/visitors")
    Call<ArrayList<ParticipantsResponces>> getVisitors(@Path("event_id") int event_id);

    @GET("v1/events/{event_id}/support")
    Call<ArrayList<ParticipantsResponces>> getSupport(@Path("event_id") int event_id);

    /**
     * The placeholder is named "event" while the parameter is event_id; binding follows the
     * annotation value. getPhotoEvent(5, 2) requests v1/events/5/gallery?page=2.
     */
    @GET("v1/events/{event}/gallery")
    Call<EventGaleryResponce> getPhotoEvent(@Path("event") int event_id, @Query("page") int page);

    @GET("v1/events/{event_id}/car-pooling")
    Call<ArrayList<CarpoolingResponce>> getCarpoolingRequests(@Path("event_id") int event_id);

    @GET("v1/dietary/options")
    Call<ArrayList<DietaryOptionsResponce>> getDietaryOptions();

    @POST("v1/events/{event_id}/car-pooling")
    Call<CarpoolingResponce> postCarPoolingRequest(@Path("event_id") int event_id, @Body CarPoolingRequest carPoolingRequest);

    /**
     * Edit and close hit the same PUT path; close sends a CarPoolingEntity instead of a
     * CarPoolingRequest.
     */
    @PUT("v1/events/{event_id}/car-pooling/{car_pooling_id}")
    Call<CarpoolingResponce> editCarPoolingRequest(@Path("event_id") int eventId, @Path("car_pooling_id") int carpoolinId, @Body CarPoolingRequest carPoolingRequest);

    @PUT("v1/events/{event_id}/car-pooling/{car_pooling_id}")
    Call<CarpoolingResponce> closeCarPoolingRequest(@Path("event_id") int eventId, @Path("car_pooling_id") int carpoolinId, @Body CarpoolingResponce.CarPoolingEntity carPoolingEntity);

    /**
     * Deletion returns an untyped list, so callers get generic Gson values.
     */
    @DELETE("v1/events/{event_id}/car-pooling/{car_pooling_id}")
    Call<ArrayList> deleteCarPoolingRequest(@Path("event_id") int eventId, @Path("car_pooling_id") int carpoolinId);

    /**
     * The photos travel in a PhotoEventRequest body, and the Object response type leaves the reply
     * untyped.
     */
    @POST("v1/events/{event}/add-photos")
    Call<Object> uploadPhotoEvent(@Path("event") int event_id, @Body PhotoEventRequest photoEventRequest);

    @DELETE("v1/events/{event}/gallery/{gallery}")
    Call<Object> deletePhotoEvent(@Path("event") int event_id, @Path("gallery") int photo_id);

    @GET("v1/events/{event_id}/dietary")
    Call<DietaryResponce> getSelectedDietary(@Path("event_id") int event_id);

    @GET("v1/photos-wall")
    Call<WallPhotosResponce> getPhotoWalls();

    /**
     * Photo wall of one fabhouse, paged with the page query parameter.
     */
    @GET("v1/photos-wall/{fabhouse}")
    Call<FabWallPhotoResponce> getPhotoWallsById(@Path("fabhouse") int fabhouse_id, @Query("page") int page);


    /**
     * FabHouseDetailsResponces carries the TeamEntity and Wifi lists that TeamSLiderAdapter and
     * WifiAdapter display.
     */
    @GET("v1/fabhouse/{fab_id}/info")
    Call<FabHouseDetailsResponces> getFabHouseById(@Path("fab_id") int fab_id);

    /**
     * A GET on the same path reads back the selection; this POST submits one.
     */
    @POST("v1/events/{event_id}/dietary")
    Call<ArrayList> postDietarySubmission(@Path("event_id") int event_id, @Body DietaryPostRequest dietaryRequest);

    @GET("v1/events/{event_id}/feedback")
    Call<ArrayList<FeedbackPostResponce>> getFeedbackSubmission(@Path("event_id") int event_id);

    /**
     * Paired with getFeedbackSubmission on the same path: GET reads back submissions, POST sends
     * one.
     */
    @POST("v1/events/{event_id}/feedback")
    Call<ArrayList> postfeedbackSubmission(@Path("event_id") int event_id, @Body FeedbackPostRequest feedbackRequest);

    @GET("v1/events/{event_id}/survey")
    Call<SurveyEventResponce> getSurveySubmission(@Path("event_id") int event_id);

    /**
     * Paired with getSurveySubmission on the same path: GET reads back submissions, POST sends
     * one.
     */
    @POST("v1/events/{event_id}/survey")
    Call<ArrayList> postSurveySubmission(@Path("event_id") int event_id, @Body SurveyPostRequest surveyRequest);
}
