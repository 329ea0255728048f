/*
 * Declares the Retrofit interface for the main service, covering login, logoff and token checks,
 * update checks, dictionary, district and organisation lookups, hotspot monitoring, base data,
 * documents, hidden-danger reports and file transfer. Most calls are form-encoded POSTs or query
 * GETs that carry a token, device id and signature and return an Observable of
 * ResponseDataModel<String>, leaving the Data string for the caller to interpret. HttpManager
 * builds the implementation with scalars and Gson converters and an RxJava2 call adapter, so a
 * request only runs once its Observable is subscribed, as toSubscribe does. Relative paths resolve
 * against the current base URL, while the @Url methods take a full address instead.
 */
package com.zentatix.lcwxlhphone.network;

import com.zentatix.lcwxlhphone.model.LoginRequestModel;
import com.zentatix.lcwxlhphone.model.LoginResponseModel;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.model.ResponseModel;
import com.zentatix.lcwxlhphone.model.UpdateAPKModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 类的功能描述:retrofit 网络通信定义接口
 */

public interface HttpApi {
    /**
     * Posts the request model as a JSON body through the Gson converter, so its public field names
     * become the JSON keys; the reply's LogonResult is typed as String by the generic parameter.
     */
    @POST("Account/LogOn")
    Observable<LoginResponseModel<String>> login(@Body LoginRequestModel loginRequestModel);

    /**
     * Sends the encryptResult argument as form field Data plus Signature rather than a model
     * object; the String reply is read as raw text because the scalars converter is registered
     * before Gson.
     */
    @FormUrlEncoded
    @POST("Account/LogOff")
    Observable<String> LogOff(@Field("Data") String encryptResult, @Field("Signature") String sinature);

    /**
     * Latest monitoring data using capitalized keys Token/DeviceId/Signature, unlike
     * StatAllDailyLatest below, which sends lowercase keys.
     */
    @FormUrlEncoded
    @POST("Monitoring/GetLatest")
    Observable<ResponseDataModel<String>> GetLatest(
            @Field("Token") String Token,
            @Field("DeviceId") String DeviceId,
            @Field("Signature") String Signature);

    /**
     * The annotation string, not the Java parameter name, is what goes on the wire, so these
     * capitalized parameters travel as lowercase token, deviceId and signature.
     */
    @FormUrlEncoded
    @POST("Monitoring/StatAllDailyLatest")
    Observable<ResponseDataModel<String>> StatAllDailyLatest(
            @Field("token") String Token,
            @Field("deviceId") String DeviceId,
            @Field("signature") String Signature);

    /**
     * Token verification is a GET, so the three values travel as URL query parameters that
     * Retrofit encodes, and the reply maps to ResponseModel with a plain String Data.
     */
    @GET("Account/VerificationToken")
    Observable<ResponseModel> verificationToken(@Query("Token") String Token,
                                                @Query("DeviceId") String DeviceId,
                                                @Query("Signature") String Signature);

    /**
     * Same query trio as verificationToken plus a Version parameter; the ResponseModel Data comes
     * back as a raw string.
     */
    @GET("Account/GetDatakey")
    Observable<ResponseModel> GetDatakey(@Query("Token") String Token,
                                         @Query("DeviceId") String DeviceId,
                                         @Query("Signature") String Signature,
                                         @Query("Version") String Version);

    /**
     * The update check needs no token or signature: the version goes out as versionNo and the app
     * kind as appType, and the reply maps to UpdateAPKModel.
     */
    @GET("App/CheckApkUpdate")
    Observable<UpdateAPKModel> CheckApkUpdate(@Query("versionNo") String paramString,
                                              @Query("appType") String appType);

    /**
     * Dictionary lookup using only the common trio as query parameters; the wrapped Data string is
     * returned undecoded.
     */
    @GET("Common/ClientDataDictionary")
    Observable<ResponseDataModel<String>> GetDataDictionary(
            @Query("Token") String Token,
            @Query("DeviceId") String DeviceId,
            @Query("Signature") String Signature);

    /**
     * District lookup adds a Districtcode query key, spelled with a lowercase c, which must match
     * what the server reads.
     */
    @GET("Common/DataDistrict")
    Observable<ResponseDataModel<String>> GetDataDistrict(
            @Query("Token") String Token,
            @Query("DeviceId") String DeviceId,
            @Query("Signature") String Signature,
            @Query("Districtcode") String Districtcode);

    /**
     * Organisation list query keyed by organId, with a lowercase o, alongside the capitalized
     * common keys.
     */
    @GET("Common/DataOrganList")
    Observable<ResponseDataModel<String>> GetDataOrganList(
            @Query("Token") String Token,
            @Query("DeviceId") String DeviceId,
            @Query("Signature") String Signature,
            @Query("organId") String organId);

    /**
     * Personnel list query; unlike GetDataOrganList it sends no organisation id, only the common
     * trio.
     */
    @GET("Common/DataOrganPersannelList")
    Observable<ResponseDataModel<String>> DataOrganPersannelList(
            @Query("Token") String Token,
            @Query("DeviceId") String DeviceId,
            @Query("Signature") String Signature);

    /**
     * Posts the encryptResult argument as Data plus Signature, the same form shape as LogOff; the
     * reply type is Object, so Gson yields an untyped tree such as a map, list or string rather
     * than named fields.
     */
    @FormUrlEncoded
    @POST("Common/SaveAdvice")
    Observable<Object> SavaAdvice(@Field("Data") String encryptResult,
                                  @Field("Signature") String sinature);

    /**
     * History hotspot query over a start and end date with feedback-type and district filters;
     * signature is the first parameter here, so positional callers must pass it before the token.
     */
    @FormUrlEncoded
    @POST("Monitoring/GetHistoryHotspot")
    Observable<ResponseDataModel<String>> GetHistoryHotspot(
            @Field("signature") String Signature,
            @Field("token") String token,
            @Field("deviceId") String deviceId,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate,
            @Field("feedbackTypes") String feedbackTypes,
            @Field("districtCode") String districtCode);

    /**
     * Historical fire news for the single day passed as fireDay; this interface fixes no format
     * for that string.
     */
    @FormUrlEncoded
    @POST("FireHistoryDay/QueryHistoryDayFireNews")
    Observable<ResponseDataModel<String>> QueryHistoryDay(
            @Field("token") String token,
            @Field("deviceId") String deviceId,
            @Field("signature") String Signature,
            @Field("fireDay") String fireDay);

    /**
     * Audits one feedback record chosen by FeedbackId; unlike most POSTs here, the reply maps to
     * ResponseModel rather than the generic wrapper.
     */
    @FormUrlEncoded
    @POST("Monitoring/AuditFeedback")
    Observable<ResponseModel> AuditFeedback(
            @Field("Token") String token,
            @Field("DeviceId") String deviceId,
            @Field("FeedbackId") String feedbackId,
            @Field("Signature") String Signature);

    /**
     * Monitoring daily-latest call with capitalized common keys; GrassHttpApi has a method of the
     * same name that posts to FireCase/GetDailyLatest instead.
     */
    @FormUrlEncoded
    @POST("Monitoring/GetDailyLatest")
    Observable<ResponseDataModel<String>> GetDailyLatest(
            @Field("Token") String Token,
            @Field("DeviceId") String DeviceId,
            @Field("Signature") String Signature);

    /** 热点日报（DailyPaperFragment），Data为DailyPaperModel的JSON */
    @FormUrlEncoded
    @POST("Monitoring/GetDailyReport")
    Observable<ResponseDataModel<String>> GetDailyReport(
            @Field("Token") String Token,
            @Field("DeviceId") String DeviceId,
            @Field("Signature") String Signature);

    /** 热点统计（StatisticsActivity），Data为StatisCountInfo的JSON */
    @FormUrlEncoded
    @POST("Monitoring/HotspotStatistics")
    Observable<ResponseDataModel<String>> HotspotStatistics(
            @Field("Token") String Token,
            @Field("DeviceId") String DeviceId,
            @Field("Signature") String Signature,
            @Field("DistrictCode") String DistrictCode,
            @Field("StartDate") String StartDate,
            @Field("EndDate") String EndDate);

    /**
     * Feedback list query that adds a ContinueId form field to the capitalized common keys;
     * Retrofit leaves a null ContinueId out of the form.
     */
    @FormUrlEncoded
    @POST("Monitoring/GetFeedbacks")
    Observable<ResponseDataModel<String>> GetFeebackList(
            @Field("Token") String Token,
            @Field("DeviceId") String DeviceId,
            @Field("Signature") String Signature,
            @Field("ContinueId") String ContinueId);

    /**
     * Review-requirement check sent as a GET with the common trio; the reply is a ResponseModel
     * whose Data string the caller interprets.
     */
    @GET("Account/GetNeedReview")
    Observable<ResponseModel> GetNeedReview(@Query("Token") String Token,
                                            @Query("DeviceId") String DeviceId,
                                            @Query("Signature") String Signature);

    //基础数据列表查询
    @FormUrlEncoded
    @POST("BaseData/QueryBaseDataByKind")
    Observable<ResponseDataModel<String>> queryBaseDataByKind(@Field("token") String token,
            @Field("deviceId") String deviceId, @Field("signature") String signature,
                 @Field("districtCode") String districtCode,
                 @Field("kind") String kind, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    //近岸基础数据列表查询
    @FormUrlEncoded
    @POST("BaseData/QueryBaseDataListByArea")
    Observable<ResponseDataModel<String>> queryBaseDataListByArea(@Field("token") String token,@Field("deviceId") String deviceId, @Field("signature") String signature,
                                                                  @Field("kind") String kind,
                                                                 @Field("longitude") double longitude, @Field("latitude") double latitude);

    //报告处理进度的查询
    @FormUrlEncoded
    @POST("FireNews/QueryFireNews")
    Observable<ResponseDataModel<String>> queryFireNews(@Field("token") String token,@Field("deviceId") String deviceId,
                                                                   @Field("signature") String signature,
                                                                  @Field("pageNum") int pageNum,
                                                                   @Field("pageSize") int pageSize);

    //火险等级预测单位查询
    @FormUrlEncoded
    @POST("FireOrgan/QueryFireOrgan")
    Observable<ResponseDataModel<String>> queryFireOrgan(@Field("token") String token,@Field("deviceId") String deviceId,
                                                                    @Field("signature") String signature,
                                                                  @Field("organId") String organId);

    //首页轮播图接口
    @FormUrlEncoded
    @POST("Document/CategoryList")
    Observable<ResponseDataModel<String>> getCategoryList(@Field("token") String token,@Field("deviceId") String deviceId, @Field("signature") String signature);

    //首页轮播图接口单图
    @FormUrlEncoded
    @POST("Document/DocumentList")
    Observable<ResponseDataModel<String>> getDocumentList(@Field("token") String token, @Field("deviceId") String deviceId, @Field("signature") String signature,
                                                                          @Field("kind")String kind,@Field("keyWord") String keyWord,@Field("departmentId") String departmentId,
                                                                         @Field("startDate") String startDate, @Field("endDate")String endDate,@Field("pageNum")int pageNum,
                                                                          @Field("pageSize") int pageSize);

    //查询火险等级预测
    @FormUrlEncoded
    @POST("ForestRanger/QueryFireRiskForecast")
    Observable<ResponseDataModel<String>> queryFireRiskForecast(@Field("token") String token,@Field("deviceId") String deviceId,@Field("signature") String signature,@Field("type") String type,
                                                                @Field("pageNum") int pageNum,@Field("pageSize") int pageSize);

    //查询消防火警
    @FormUrlEncoded
    @POST("ForestRanger/QueryFireLightning")
    Observable<ResponseDataModel<String>> ForestRanger(@Field("token")String token,@Field("deviceId") String deviceId,@Field("signature") String signature,
                                                       @Field("pageNum") int pageNum,@Field("pageSize") int pageSize);

    //查询火情的热点列表接口
    @FormUrlEncoded
    @POST("FireWarning/QueryFireWarnings")
    Observable<ResponseDataModel<String>> QueryFireWarnings(@Field("token") String token,@Field("deviceId") String deviceId,
                                                            @Field("signature") String signature);

    //数据反馈提交接口(火情)
    @FormUrlEncoded
    @POST("FireCase/SubmitFireCase")
    Observable<ResponseDataModel<String>> SubmitFeedback(@Field("token") String token,@Field("deviceId") String deviceId,@Field("data") String data,
                                                         @Field("signature") String signature,@Field("monitoringFlag") String monitoringFlag);

    //获取反馈列表接口
    @FormUrlEncoded
    @POST("FireCase/GetFireCaseList")
    Observable<ResponseDataModel<String>> getGrassFeedBackList(@Field("Token") String Token,
                                                               @Field("DeviceId") String DeviceId,
                                                               @Field("Signature") String Signature,
                                                               @Field("ContinueId") String ContinueId,
                                                               @Field("monitoringFlag") String monitoringFlag);

    //获取反馈列表接口
    @FormUrlEncoded
    @POST("Monitoring/GetHotspotFeedbackList")
    Observable<ResponseDataModel<String>> getHotspotFeedbackList(@Field("Token") String Token,
                                                        @Field("DeviceId") String DeviceId,
                                                        @Field("Signature") String Signature,
                                                        @Field("ContinueId") String ContinueId,
                                                        @Field("monitoringFlag") String monitoringFlag);

    /**
     * Hidden-danger submission: the whole report travels as one data string beside lowercase
     * token, deviceId and signature keys, so any serialization or encryption of data must happen
     * before this call.
     */
    @FormUrlEncoded
    @POST("HiddenDanger/CommitHiddenDanger")
    Observable<ResponseDataModel<String>> CommitHiddenDanger(@Field("token")String token,
                                                             @Field("deviceId") String deviceId,
                                                   @Field("data") String data,
                                                   @Field("signature") String signature);

    //按完整地址请求
    @GET
    Observable<String> getEarlyWarningNearUrl(@Url String url);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Sends a caller-built RequestBody, such as a multipart body, as it is; this method adds no
     * token fields, and the reply is the signed string wrapper.
     */
    @POST("File/UploadFile")
    Observable<ResponseDataModel<String>> uploadFile(@Body RequestBody file);

    //获取整改消息
    @FormUrlEncoded
    @POST("HiddenDanger/QueryRectificationNotice")
    Observable<ResponseDataModel<String>> QueryRectificationNotice(@Field("token") String token,
                                                                   @Field("deviceId") String deviceId,
                                                                   @Field("departmentId") String departmentId,
                                                                   @Field("signature") String signature,
                                                                   @Field("pageNum") int pageNum,
                                                                   @Field("pageSize") int pageSize);

    //获取通知消息消息
    @FormUrlEncoded
    @POST("HiddenDanger/QueryHiddenDanger")
    Observable<ResponseDataModel<String>> QueryHiddenDanger(@Field("token") String token,
                                                            @Field("deviceId") String deviceId,
                                                            @Field("departmentId") String departmentId,
                                                            @Field("signature") String signature,
                                                            @Field("pageNum") int pageNum,
                                                            @Field("pageSize") int pageSize);

    //整改回执
    @FormUrlEncoded
    @POST("HiddenDanger/RectificationNoticeDetail")
    Observable<ResponseDataModel<String>> rectificationNoticeDetail(@Field("token") String token,
                                                                    @Field("deviceId") String deviceId,
                                                                    @Field("id") String id,
                                                                    @Field("signature") String signature);

    /**
     * Rectification report for the notice named by rectificationNoticeId; the report itself is the
     * data string, placed before signature in the form.
     */
    @FormUrlEncoded
    @POST("HiddenDanger/CommitRectificationReport")
    Observable<ResponseDataModel<String>> CommitRectificationReport(@Field("token") String token,
                                                                   @Field("deviceId") String deviceId,
                                                                   @Field("rectificationNoticeId") String rectificationNoticeId,
                                                                   @Field("data") String data,
                                                                   @Field("signature") String signature);
}
