/*
 * Declares the app's HTTP calls as a Retrofit interface. Retrofit builds the implementation, and
 * each method returns a Call that runs once, through execute() or enqueue(), and is parsed into
 * the named type. Calls to the app's own API use fixed relative paths. The update calls and the
 * outside services take their address from the caller, with keys, tokens and coordinates sent as
 * headers or query parameters.
 */
package com.quarador.api;

import com.quarador.api.request.InterestRequest;
import com.quarador.api.request.LegislatorBillsRequest;
import com.quarador.api.request.PushRequest;
import com.quarador.api.request.UpdateZipRequest;
import com.quarador.api.response.BaseResponse;
import com.quarador.api.response.BillsResponse;
import com.quarador.api.response.BreakingNewsResponse;
import com.quarador.api.response.CalendarApiResponse;
import com.quarador.api.response.FacebookNalcResponse;
import com.quarador.api.response.FactSheetResponse;
import com.quarador.api.response.FourSquareCheckinResponse;
import com.quarador.api.response.FoursquareNearbyResponse;
import com.quarador.api.response.LegislatorCommiteesResponse;
import com.quarador.api.response.LegislatorsListZipResponse;
import com.quarador.api.response.LocalCommitteesResponse;
import com.quarador.api.response.MemberBenefitsResponse;
import com.quarador.api.response.MoresResponse;
import com.quarador.api.response.RegionsResponse;
import com.quarador.api.response.TopicsRespose;
import com.quarador.api.response.TwitterNalcResponse;
import com.quarador.api.response.WorkplaceResourcesResponse;
import com.quarador.models.apiModels.CongressionalDistrictResponse;
import com.quarador.models.apiModels.DeviceModel;
import com.quarador.models.openStateApiModels.StatesModel;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

/**
 * The app's own API, relative to RetrofitHelper's base URL. The congress, Open States, calendar
 * and Foursquare calls take an absolute URL through @Url.
 */
public interface ApiInterface {

    /**
     * The server's answer is read back into the same DeviceModel type that was sent.
     */
    @POST("devices")
    Call<DeviceModel> registerDevice(@Body DeviceModel device);

    /**
     * The annotation has no path, so the caller supplies the address: a relative one is resolved
     * against the base URL and an absolute one replaces it. The two calls below work the same way.
     */
    @POST
    Call<BaseResponse> updateZipcode(@Body UpdateZipRequest request, @Url String url);

    @POST
    Call<BaseResponse> updateInterests(@Body InterestRequest request, @Url String url);

    @POST
    Call<BaseResponse> updatePush(@Body PushRequest request, @Url String url);

    /**
     * The device id is placed into the path, URL-encoded.
     */
    @GET("devices/{id}/topics")
    Call<TopicsRespose> getTopics(@Path("id") String deviceId);

    /**
     * This endpoint answers with a bare JSON array, so the list itself is the root type rather
     * than a wrapper object.
     */
    @GET("tweets")
    Call<ArrayList<TwitterNalcResponse>> getTwitterData();

    @GET("facebook_posts")
    Call<FacebookNalcResponse> getNalcFbData();

    @GET("breaking_news")
    Call<BreakingNewsResponse> getBreakingNews();

    @GET("regions")
    Call<RegionsResponse> getRegions();

    @GET("fact_sheet")
    Call<FactSheetResponse> getFactSheet();

    @GET("mores")
    Call<MoresResponse> getMores();

    @GET("mores/govt")
    Call<MoresResponse> getGovtMore();

    @GET("mores/work")
    Call<MoresResponse> getWorkMore();

    @GET("bills")
    Call<BillsResponse> getBills();

    @GET("member_benefits")
    Call<MemberBenefitsResponse> getMemberBenefits();

    @GET("workplace_resources")
    Call<WorkplaceResourcesResponse> getWorkplaceResources();

    @GET("committees/relevant")
    Call<LocalCommitteesResponse> getRelevantCommittees();

    @GET("legislators/{id}/committees")
    Call<LocalCommitteesResponse> getCommities(@Path("id") String bioguideId);

    /**
     * A POST with a JSON body carrying the bioguide id, not a query parameter, and answered in the
     * same shape as bills.
     */
    @POST("bills/by_sponsor")
    Call<BillsResponse> getLegislatorBills(@Body LegislatorBillsRequest request);

    @GET("committees/{id}/members")
    Call<LegislatorCommiteesResponse> getCommitteesMembers(@Path("id") String committeeId);

    /**
     * The zip is sent as the zip query parameter.
     */
    @GET("districts")
    Call<CongressionalDistrictResponse> getCongressionalDistrict(@Query("zip") String zip);

    /**
     * The key goes out as an X-API-Key header on each call, not in the URL.
     */
    @GET
    Call<LegislatorsListZipResponse> getLegislatorsList(@Url String url, @Header("X-API-Key") String apiKey);

    /**
     * The state is appended as a query parameter to whatever query the given URL already has.
     */
    @GET
    Call<LegislatorsListZipResponse> getStatesLegislators(@Url String url, @Header("X-API-Key") String apiKey,
                                                          @Query("state") String state);

    /**
     * Here the key goes in the apikey query parameter, and the answer is a bare array of states.
     */
    @GET
    Call<ArrayList<StatesModel>> getStates(@Url String url, @Query("apikey") String apiKey);

    @GET
    Call<CalendarApiResponse> getCalendarData(@Url String url);

    /**
     * The client credentials and the coordinates go out as query parameters. ll is a single string
     * that the caller builds.
     */
    @GET
    Call<FoursquareNearbyResponse> getNearByPlaces(@Url String url, @Query("client_id") String clientId,
                                                   @Query("client_secret") String clientSecret,
                                                   @Query("ll") String latLng);

    /**
     * A POST with no body: the user token, the venue and the message all travel in the query
     * string.
     */
    @POST
    Call<FourSquareCheckinResponse> checkInPlace(@Url String url, @Query("oauth_token") String token,
                                                 @Query("venueId") String venueId,
                                                 @Query("shout") String shout);
}
