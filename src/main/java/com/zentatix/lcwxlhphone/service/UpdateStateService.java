/*
 * Fetches hot-spot lists from the HTTP API and turns each raw string response into typed results.
 * Every request is signed with the current user's client private key. Each response's Data string
 * is checked against the server public key and parsed with Gson only if that check passes. Every
 * returned hot spot, plus the one linked through getDto, then has its coordinates decrypted by a
 * shared GrassUpdateStateService. All calls subscribe on the io scheduler through observe.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.model.DailyPaperModel;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.model.UpdateStateResultModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急热点（Monitoring）数据服务，林草版见GrassUpdateStateService；坐标解密与之共用。
 * 请求签名为token、deviceId及其余参数按参数名字母序拼接，返回的Data先验签再解析，验签失败时列表为空（Getlatest的Data为null）。
 */
public class UpdateStateService extends BaseService {

    /**
     * One instance is reused for all decryption in this service.
     */
    private final GrassUpdateStateService mGrassService = new GrassUpdateStateService();

    private static <T> T parse(String data, TypeToken<T> type) {
        return new Gson().fromJson(data, type.getType());
    }

    private static boolean verify(ResponseDataModel<String> model) {
        // Needs a logged-in user in the cache; the literal text "null" also counts as a failed
        // check.
        return RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature)
                && model.Data != null && !model.Data.equals("null");
    }

    /**
     * The caller builds the content string, so the same values joined in another order give a
     * different signature.
     */
    private static String sign(String content) {
        return RSA.sign(content, CacheManager.getUserCache().getCurrentUser().getClipriKey());
    }

    /**
     * 今日热点，Data为HotInfoEntity数组；返回的Data不为null
     */
    public Observable<ResponseDataModel<List<HotInfoEntity>>> GetDailyLatest(String token, String deviceId) {
        return observe(HttpManager.getInstance().getHttpApi().GetDailyLatest(token, deviceId, sign(token + deviceId))
                .map(model -> {
                    ResponseDataModel<List<HotInfoEntity>> result = new ResponseDataModel<>();
                    result.Signature = model.Signature;
                    // A failed check yields an empty list rather than an error, so subscribers
                    // cannot tell it apart from a day with no hot spots.
                    result.Data = verify(model) ? parse(model.Data, new TypeToken<List<HotInfoEntity>>() {
                    }) : new ArrayList<>();
                    for (HotInfoEntity item : result.Data) {
                        decrypt(item);
                    }
                    return result;
                }));
    }

    /**
     * 增量热点，Data为{"HotspotList":[...],"DeleteHotspotIds":[...]}；验签失败时Data为null
     */
    public Observable<ResponseDataModel<UpdateStateResultModel>> Getlatest(String token, String deviceId) {
        return observe(HttpManager.getInstance().getHttpApi().GetLatest(token, deviceId, sign(token + deviceId))
                .map(model -> {
                    ResponseDataModel<UpdateStateResultModel> result = new ResponseDataModel<>();
                    // When the check fails, Data stays null and Signature is not copied, unlike in
                    // GetDailyLatest.
                    if (verify(model)) {
                        result.Data = parse(model.Data, new TypeToken<UpdateStateResultModel>() {
                        });
                        // An absent HotspotList becomes an empty list so the loop below and the
                        // callers can iterate it.
                        if (result.Data.HotspotList == null) {
                            result.Data.HotspotList = new ArrayList<>();
                        }
                        for (HotInfoEntity item : result.Data.HotspotList) {
                            decrypt(item);
                        }
                    }
                    return result;
                }));
    }

    /**
     * 历史热点，Data为HotInfoEntity数组；返回不为null
     */
    public Observable<List<HotInfoEntity>> GetHistoryHotspot(String token, String deviceId, String startDate,
                                                             String endDate, String feedbackTypes, String districtCode) {
        // After token and deviceId, the values are joined in parameter-name order, not argument
        // order: token "t", deviceId "d", districtCode "1", endDate "e", feedbackTypes "f",
        // startDate "s" sign "td1efs".
        String signature = sign(token + deviceId + districtCode + endDate + feedbackTypes + startDate);
        return observe(HttpManager.getInstance().getHttpApi()
                .GetHistoryHotspot(signature, token, deviceId, startDate, endDate, feedbackTypes, districtCode)
                .map(model -> {
                    // Returns the bare list instead of a ResponseDataModel, so the signature is
                    // not passed on.
                    List<HotInfoEntity> list = verify(model) ? parse(model.Data, new TypeToken<List<HotInfoEntity>>() {
                    }) : new ArrayList<>();
                    for (HotInfoEntity item : list) {
                        decrypt(item);
                    }
                    return list;
                }));
    }

    /**
     * 热点日报，Data为DailyPaperModel；验签失败时Data为null（界面保持原样）
     */
    public Observable<ResponseDataModel<DailyPaperModel>> GetDailyReport(String token, String deviceId) {
        return observe(HttpManager.getInstance().getHttpApi().GetDailyReport(token, deviceId, sign(token + deviceId))
                .map(model -> {
                    ResponseDataModel<DailyPaperModel> result = new ResponseDataModel<>();
                    // No decryption step here; the report is returned as parsed.
                    result.Data = verify(model) ? parse(model.Data, new TypeToken<DailyPaperModel>() {
                    }) : null;
                    return result;
                }));
    }

    /** 解密热点及其关联火情的坐标（无加密坐标的保持原样） */
    private void decrypt(HotInfoEntity item) {
        // The linked entity from getDto is decrypted as well, but only when present.
        mGrassService.DecryptHotInfo(item);
        if (item.getDto() != null) {
            mGrassService.DecryptHotInfo(item.getDto());
        }
    }
}
