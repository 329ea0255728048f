/*
 * Queries base-data points either page by page within a district or around a coordinate. Both
 * methods sign their parameters with the current user's client key and call the API on the io
 * scheduler. They pass the raw response to toList, which checks the server signature and parses
 * Data either from the object's list member or as a bare array.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据（视频监控点"VedioPoint"、扑火队伍"FPArmyProfession"）查询。返回的列表不为null，验签失败时为空。
 */
public class VideoPointService extends BaseService {

    /** 按行政区分页查询，Data为{"list":[...]} */
    public Observable<List<BaseDataEntity>> getBaseDataList(String token, String deviceId, String districtCode,
                                                            String kind, int pageNum, int pageSize) {
        // The int page values are appended as decimal text: token "t", deviceId "d", district "1",
        // kind "k", page 2, size 20 sign "td1k220".
        String sign = RSA.sign(token + deviceId + districtCode + kind + pageNum + pageSize, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().queryBaseDataByKind(token, deviceId, sign, districtCode, kind, pageNum, pageSize)
                .map(model -> toList(model, true)));
    }

    /** 查询某点周边的基础数据，Data为数组 */
    public Observable<List<BaseDataEntity>> getAroundaBaseData(String token, String deviceId, String kind,
                                                               double longitude, double latitude) {
        // Latitude comes before longitude in the signed string, the reverse of the argument order;
        // doubles use Java's default text, so 30.5 and 120.0 give "30.5120.0".
        String sign = RSA.sign(token + deviceId + kind + latitude + longitude, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().queryBaseDataListByArea(token, deviceId, sign, kind, longitude, latitude)
                .map(model -> toList(model, false)));
    }

    private static List<BaseDataEntity> toList(ResponseDataModel<String> model, boolean paged) {
        // A failed signature check returns an empty list, the same as no results.
        if (!RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature)) {
            return new ArrayList<>();
        }
        JsonElement json = new JsonParser().parse(model.Data);
        // When paged is true, the list is taken from the list member of a wrapping object;
        // otherwise Data itself must be the array.
        List<BaseDataEntity> list = new Gson().fromJson(paged ? json.getAsJsonObject().get("list") : json,
                new TypeToken<List<BaseDataEntity>>() {
                }.getType());
        // Gson returns null for a JSON null or a missing list member, and that becomes an empty
        // list.
        return list == null ? new ArrayList<>() : list;
    }
}
