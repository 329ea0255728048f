/*
 * Declares Retrofit endpoints for grassland fire cases and related monitoring data. Each method is
 * a form-encoded POST that returns an RxJava Observable of ResponseDataModel<String>, a string
 * payload paired with a signature. Every call sends a token, device id and signature, and some add
 * an id, a continue id, a monitoring flag, a date range, feedback types or a district code. The
 * relative paths resolve against the base URL of the Retrofit that creates the interface, e.g.
 * HttpManager.create(GrassHttpApi.class), and nothing is sent until the returned Observable is
 * subscribed.
 */
package com.zentatix.lcwxlhphone.network;

import com.zentatix.lcwxlhphone.model.ResponseDataModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form keys are case-sensitive and differ between methods: some send Token/DeviceId/Signature,
 * others token/deviceId/signature, so a new method must copy the exact spelling its endpoint
 * expects. reportToCountry sends its continueId argument under the key id, and GetHistoryHotspot
 * takes signature as its first parameter, so positional callers must pass it before the token.
 */
public interface GrassHttpApi {

    //草原获取最新火点
    @FormUrlEncoded
    @POST("FireCase/GetLatest")
    Observable<ResponseDataModel<String>> GetLatest(@Field("Token") String token,
                                                    @Field("DeviceId") String deviceId,
                                                    @Field("Signature") String signature);

    //草原获取今日24小时草原火案事件
    @FormUrlEncoded
    @POST("FireCase/GetDailyLatest")
    Observable<ResponseDataModel<String>> GetDailyLatest(@Field("Token") String token,
                                                         @Field("DeviceId") String deviceId,
                                                         @Field("Signature") String signature);

    //草原获取今日全盟火点
    @FormUrlEncoded
    @POST("Monitoring/GetAllDailyLatest")
    Observable<ResponseDataModel<String>> GetAllDailyLatest(@Field("Token") String token,
                                                         @Field("DeviceId") String deviceId,
                                                         @Field("Signature") String signature);

    //草原查询反馈记录
    @FormUrlEncoded
    @POST("FireCase/GetLastFireCase")
    Observable<ResponseDataModel<String>> GetLastFireCase(@Field("token") String token,
                                                          @Field("deviceId") String deviceId,
                                                          @Field("signature") String signature,
                                                          @Field("continueId") String continueId,
                                                          @Field("monitoringFlag") String monitoringFlag);

    //上报大屏系统
    @FormUrlEncoded
    @POST("FireCase/ReportCountry")
    Observable<ResponseDataModel<String>> reportToCountry(@Field("Token") String token,
                                                          @Field("DeviceId") String deviceId,
                                                          @Field("id") String continueId,
                                                          @Field("Signature") String signature);

    //获取草原历史火点盟内
    @FormUrlEncoded
    @POST("FireCase/QueryFireCases")
    Observable<ResponseDataModel<String>> GetHistoryHotspot(@Field("signature") String signature,
                                                            @Field("token") String token,
                                                            @Field("deviceId") String deviceId,
                                                            @Field("startDate") String startDate,
                                                            @Field("endDate") String endDate,
                                                            @Field("feedbackTypes") String feedbackTypes,
                                                            @Field("districtCode") String districtCode);



}
