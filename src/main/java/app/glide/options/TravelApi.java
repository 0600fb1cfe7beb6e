/*
 * Declares the Retrofit endpoints the app calls for trips, footprints, settings, surveys and
 * per-destination services such as weather, embassies, currency and transport cards. Each method
 * returns a ResultCallback wrapping a BaseResponse, and the type argument names the payload the
 * response body is read into; a raw BaseResponse marks calls whose payload is not read. Reads use
 * @GET, which puts each @Query value into the URL, while writes pair @POST with @FormUrlEncoded so
 * every @Field goes into a form body. Every trip and footprint path carries imeiSHA2, and most
 * also carry imeiMD5.
 */
package app.glide.options;

import app.network.interceptor.ApiService;
import app.network.interceptor.ResultCallback;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.main.footprint.data.FirstTripTime;
import com.miui.smarttravel.main.footprint.data.FootprintConfig;
import com.miui.smarttravel.main.footprint.data.FootprintData;
import com.miui.smarttravel.net.bean.ChooseFlightBean;
import com.miui.smarttravel.net.bean.Covid19BannerBean;
import com.miui.smarttravel.net.bean.Covid19EpidemicDailyBean;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean;
import com.miui.smarttravel.net.bean.Covid19SearchBean;
import com.miui.smarttravel.net.bean.CurrencyBean;
import com.miui.smarttravel.net.bean.DepReminderBean;
import com.miui.smarttravel.net.bean.EmbassyBean;
import com.miui.smarttravel.net.bean.FeaturedContentBean;
import com.miui.smarttravel.net.bean.GlobalInternetBean;
import com.miui.smarttravel.net.bean.HistoryTravelsBean;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.NextFootprintBean;
import com.miui.smarttravel.net.bean.NextTripBean;
import com.miui.smarttravel.net.bean.PlayTipsBean;
import com.miui.smarttravel.net.bean.RebookTravelBean;
import com.miui.smarttravel.net.bean.RecommendAppBean;
import com.miui.smarttravel.net.bean.SettingsBean;
import com.miui.smarttravel.net.bean.StationsBean;
import com.miui.smarttravel.net.bean.SurveyBean;
import com.miui.smarttravel.net.bean.TodoTemplateBean;
import com.miui.smarttravel.net.bean.TrainStationBean;
import com.miui.smarttravel.net.bean.TransportationBean;
import com.miui.smarttravel.net.bean.TransportationData;
import com.miui.smarttravel.net.bean.TravelListBean;
import com.miui.smarttravel.net.bean.TravelTipsBean;
import com.miui.smarttravel.net.bean.UpdateDestinationBean;
import com.miui.smarttravel.net.bean.VGRecommendBean;
import com.miui.smarttravel.net.bean.WeatherBean;
import com.miui.smarttravel.net.bean.WithdrawTravelBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import org.json.JSONArray;

public interface TravelApi extends ApiService {

    /**
     * Sends only imeiSHA2 and returns the whole list of trips in one response, with no paging
     * parameters.
     */
    @GET("trip/list")
    ResultCallback<BaseResponse<List<TravelListBean>>> getAllTravelList(@Query(
            "imeiSHA2") String imeiSHA2);

    /**
     * Takes the same single parameter and returns the same payload type as getAllTravelList, so
     * any difference in the trips returned comes only from the path.
     */
    @GET("trip/latest_trips")
    ResultCallback<BaseResponse<List<TravelListBean>>> queryTravels(@Query("imeiSHA2") String imeiSHA2);

    /**
     * Removes one trip by tripId; the response carries no typed payload, so callers can only check
     * the BaseResponse status.
     */
    @FormUrlEncoded
    @POST("trip/delete")
    ResultCallback<BaseResponse> deleteTravel(@Field("tripId") String tripId,
                                            @Field("imeiSHA2") String imeiSHA2,
                                            @Field("imeiMD5") String imeiMD5);

    /**
     * The boxed Long and the String may be null, and Retrofit leaves null query values out of the
     * URL, so a call with both null sends only imeiSHA2.
     */
    @GET("trip/history")
    ResultCallback<BaseResponse<HistoryTravelsBean>> fetchHistoryTravels(@Query(
            "imeiSHA2") String imeiSHA2, @Query("nextDepTimestamp") Long nextDepTimestamp,
                                                                    @Query("nextTripId") String nextTripId);

    /**
     * Unlike deleteTravel, this takes no tripId, only the two keys, and returns a NextTripBean
     * instead of an empty payload.
     */
    @FormUrlEncoded
    @POST("trip/delete/scan")
    ResultCallback<BaseResponse<NextTripBean>> deleteTrips(@Field("imeiSHA2") String imeiSHA2,
                                                              @Field("imeiMD5") String imeiMD5);

    /**
     * Loads the card list for one trip, so tripId must come from a trip already returned by one of
     * the list calls.
     */
    @GET("trip/detail")
    ResultCallback<BaseResponse<MainCardListBean>> getMainCards(@Query(
            "tripId") String tripId, @Query("imeiSHA2") String imeiSHA2, @Query("imeiMD5") String imeiMD5);

    /**
     * tripType is a primitive int, so it is always sent and can never be omitted the way a null
     * field would be.
     */
    @FormUrlEncoded
    @POST("trip/change")
    ResultCallback<BaseResponse<RebookTravelBean>> addRebookTravel(@Field("imeiSHA2") String imeiSHA2,
                                                              @Field("imeiMD5") String imeiMD5,
                                                              @Field("tripType") int tripType,
                                                              @Field("newOrderNo") String newOrderNo,
                                                              @Field("newPassengerInfo") String newPassengerInfo);

    @FormUrlEncoded
    @POST("trip/cancel")
    ResultCallback<BaseResponse<WithdrawTravelBean>> addWithdrawTravel(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5,
                                                                @Field("tripType") int tripType, @Field("tripNo") String tripNo,
                                                                @Field("departStation") String departStation,
                                                                @Field("arriveStation") String arriveStation,
                                                                @Field("depCity") String depCity,
                                                                @Field("arrCity") String arrCity,
                                                                @Field("passengerInfo") String passengerInfo,
                                                                @Field("departDate") String departDate);

    /**
     * Sends departCode and arriveCode, where the auto-upload and cancel calls send station and
     * city names instead.
     */
    @FormUrlEncoded
    @POST("trip/manual_upload")
    ResultCallback<BaseResponse<TravelEntity>> addTravelManual(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5,
                                                                @Field("tripType") int tripType, @Field("tripNo") String tripNo,
                                                                @Field("departCode") String departCode,
                                                                @Field("arriveCode") String arriveCode,
                                                                @Field("passengerInfo") String passengerInfo,
                                                                @Field("departDate") String departDate);

    /**
     * Takes the same ten fields as addWithdrawTravel plus orderNo, checkIn and rebook; rebook is
     * an int, so it is always present in the body.
     */
    @FormUrlEncoded
    @POST("trip/auto_upload")
    ResultCallback<BaseResponse<TravelEntity>> addNormalTravel(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5,
                                                              @Field("tripType") int tripType, @Field("tripNo") String tripNo,
                                                              @Field("departStation") String departStation,
                                                              @Field("arriveStation") String arriveStation,
                                                              @Field("depCity") String depCity,
                                                              @Field("arrCity") String arrCity,
                                                              @Field("passengerInfo") String passengerInfo,
                                                              @Field("departDate") String departDate,
                                                              @Field("orderNo") String orderNo,
                                                              @Field("checkIn") String checkIn,
                                                              @Field("rebook") int rebook);

    /**
     * eventType goes out as free text, so callers and server must agree on its exact values.
     */
    @FormUrlEncoded
    @POST("trip/event")
    ResultCallback<BaseResponse> reportTravelState(@Field("imeiSHA2") String imeiSHA2,
                                                 @Field("imeiMD5") String imeiMD5,
                                                 @Field("tripId") String tripId,
                                                 @Field("eventType") String eventType);

    /**
     * structured is a boxed Boolean; passing null drops it from the query, while true or false
     * sends that word.
     */
    @GET("service/help")
    ResultCallback<BaseResponse<EmbassyBean>> getEmbassy(@Query(
            "countryCode") String countryCode, @Query("locationName") String locationName,
                                                             @Query("structured") Boolean structured);

    /**
     * Despite its name this writes settings: the two switches go into the form body as "true" or
     * "false". The leading slash makes Retrofit resolve the path from the host root, dropping any
     * path segments of the base URL.
     */
    @FormUrlEncoded
    @POST("/settings/set")
    ResultCallback<BaseResponse> fetch(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5,
                                             @Field("residentSwitch") boolean residentSwitch, @Field("offlineSwitch") boolean offlineSwitch);

    /**
     * Reads back the settings written by fetch; it also starts with a slash, so it resolves from
     * the host root like fetch.
     */
    @GET("/settings/get")
    ResultCallback<BaseResponse<SettingsBean>> query(@Query("imeiSHA2") String imeiSHA2,
                                                           @Query("imeiMD5") String imeiMD5);

    @GET("service/globalsim/product")
    ResultCallback<BaseResponse<GlobalInternetBean>> getGlobalInternet(@Query("country") String country);

    /**
     * Shares its two parameters with getEpidemicNews; the two calls differ only in path and
     * payload type.
     */
    @GET("service/plague/live")
    ResultCallback<BaseResponse<Covid19EpidemicDailyBean>> getEpidemicDaily(
            @Query("tripType") int tripType, @Query("stationCode") String stationCode);

    @GET("service/plague/information")
    ResultCallback<BaseResponse<Covid19EpidemicNewsBean>> getEpidemicNews(
            @Query("tripType") int tripType, @Query("stationCode") String stationCode);

    @GET("trip/virus")
    ResultCallback<BaseResponse<Covid19SearchBean>> searchCovid19Travels(
            @Query("imeiSHA2") String imeiSHA2,
            @Query("imeiMD5") String imeiMD5);

    @GET("virus/banner")
    ResultCallback<BaseResponse<Covid19BannerBean>> fetchCovid19Banner(@Query(
            "region") String region, @Query("locale") String locale);

    /**
     * The first two parameters are arrKey and then depKey, the reverse of the dep-before-arr order
     * used for location, time and zone, so positional callers must pass the arrival key first.
     */
    @GET("service/weather/v2")
    ResultCallback<BaseResponse<WeatherBean>> getWeather(@Query("arrKey") String arrKey, @Query(
            "depKey") String depKey, @Query("depLocation") String depLocation,
                                                         @Query("arrLocation") String arrLocation, @Query(
                                                                 "depTime") String depTime,
                                                         @Query("depZone") String depZone, @Query(
                                                                 "arrTime") String arrTime,
                                                         @Query("arrZone") String arrZone);

    @GET("utils/trainStation/search")
    ResultCallback<BaseResponse<StationsBean>> fuzzySearch(@Query("name") String name);

    /**
     * Returns a list of stops for one train on one date, looked up from the given departure
     * station code.
     */
    @GET("utils/trainstop")
    ResultCallback<BaseResponse<List<TrainStationBean>>> getTrainStations(
            @Query("trainNo") String trainNo, @Query("depDate") String depDate,
            @Query("depStationCode") String depStationCode);

    /**
     * Takes no parameters, like getVGRecommend and fetchCurrencyRates, so the response cannot vary
     * per trip or caller.
     */
    @GET("service/playnecessary")
    ResultCallback<BaseResponse<RecommendAppBean>> getRecommendApps();

    @GET("service/guide")
    ResultCallback<BaseResponse<PlayTipsBean>> getPlayTips(@Query("countryCode") String countryCode,
                                       @Query("locationName") String locationName);

    @GET("service/travelTip")
    ResultCallback<BaseResponse<TravelTipsBean>> getTravelTips(
            @Query("arrCountryCode") String arrCountryCode);

    @GET("service/todoList/template")
    ResultCallback<BaseResponse<List<TodoTemplateBean>>> getTodoTemplate(@Query(
            "arrCountryCode") String arrCountryCode);

    @GET("service/offline")
    ResultCallback<BaseResponse<VGRecommendBean>> getVGRecommend();

    /**
     * Sends both cityName and cityEnName along with tripType and countryCode in the query string.
     */
    @GET("service/recommend")
    ResultCallback<BaseResponse<FeaturedContentBean>> getFeaturedContent(
            @Query("cityName") String cityName, @Query("cityEnName") String cityEnName,
            @Query("tripType") int tripType, @Query("countryCode") String countryCode);

    @GET("utils/flights")
    ResultCallback<BaseResponse<List<ChooseFlightBean>>> getFlights(
            @Query("flightNo") String flightNo,
            @Query("date") String date);

    /**
     * action is a primitive int and is always sent together with tripId and both keys.
     */
    @FormUrlEncoded
    @POST("score/action/upload")
    ResultCallback<BaseResponse> uploadSurvey(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5,
            @Field("tripId") String tripId, @Field("action") int action);

    /**
     * Requests the SurveyBean for one trip, using the same keys and tripId that uploadSurvey
     * sends.
     */
    @GET("score/url")
    ResultCallback<BaseResponse<SurveyBean>> getSurvey(@Query("imeiSHA2") String imeiSHA2, @Query("imeiMD5") String imeiMD5,
            @Query("tripId") String tripId);

    @GET("service/recommended_route")
    ResultCallback<BaseResponse<DepReminderBean>> fetchDepReminder(@Query(
            "tripType") int tripType, @Query("arrCountryCode") String arrCountryCode);

    /**
     * The payload is the generic TransportationData holding TransportationBean items, so both
     * types must stay in step with the response shape.
     */
    @GET("service/buscard")
    ResultCallback<BaseResponse<TransportationData<TransportationBean>>> getTransportationCard(
            @Query("province") String province, @Query("city") String city,
            @Query("deviceModel") String deviceModel, @Query("seid") String seid,
            @Query("cplc") String cplc, @Query("imei") String imei);

    @GET("service/exchange/rate")
    ResultCallback<BaseResponse<CurrencyBean>> fetchCurrencyRates();

    /**
     * countryCodes is one String parameter, so several codes must already be joined into that
     * single value before the call.
     */
    @GET("service/exchange/map")
    ResultCallback<BaseResponse<List<CurrencyBean.CodeMap>>> fetchCurrencyCodes(
            @Query("countryCodes") String countryCodes);

    /**
     * Retrofit turns the JSONArray into a field value through its toString, so the form body
     * carries the array's JSON text, URL-encoded like any other field.
     */
    @FormUrlEncoded
    @POST("footprint/sync/calendar")
    ResultCallback<BaseResponse> upload(@Field("imeiSHA2") String imeiSHA2,
        @Field("imeiMD5") String imeiMD5, @Field("jsonData") JSONArray jsonData);

    @FormUrlEncoded
    @POST("footprint/sync/smartrip")
    ResultCallback<BaseResponse> syncHistoryTravel(@Field("imeiSHA2") String imeiSHA2,
        @Field("imeiMD5") String imeiMD5);

    /**
     * Like deleteTrips, this sends only the two keys and returns the next item, here a
     * NextFootprintBean.
     */
    @FormUrlEncoded
    @POST("footprint/delete/scan")
    ResultCallback<BaseResponse<NextFootprintBean>> deleteFootprints(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5);

    @GET("trip/first-trip-time")
    ResultCallback<BaseResponse<FirstTripTime>> queryFirstTripTime(@Query("imeiSHA2") String imeiSHA2, @Query("imeiMD5") String imeiMD5);

    @GET("footprint/overview")
    ResultCallback<BaseResponse<FootprintData>> fetchFootprintData(@Query("imeiSHA2") String imeiSHA2, @Query("imeiMD5") String imeiMD5);

    @GET("footprint/config")
    ResultCallback<BaseResponse<FootprintConfig>> fetchFootprintConfig(@Query("imeiSHA2") String imeiSHA2, @Query("imeiMD5") String imeiMD5);

    /**
     * Changes the arrival station of an existing trip by tripId and arriveCode and returns the
     * result as an UpdateDestinationBean.
     */
    @FormUrlEncoded
    @POST("trip/train/update_destination")
    ResultCallback<BaseResponse<UpdateDestinationBean>> updateDestination(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5,
                @Field("tripId") String tripId, @Field("arriveCode") String arriveCode);

    /**
     * Starts with a slash, so like the settings calls it resolves from the host root rather than
     * under the base URL path.
     */
    @FormUrlEncoded
    @POST("/device_id/update")
    ResultCallback<BaseResponse> updateDeviceId(@Field("imeiSHA2") String imeiSHA2, @Field("imeiMD5") String imeiMD5);
}
