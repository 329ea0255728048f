/*
 * Loads rectification notices and hidden danger records for the current user's organisation from
 * signed endpoints. Each method signs its joined arguments with the current user's client private
 * key and calls the HTTP API. Then, in a map step, it checks the reply's Data against the server
 * public key before parsing it with Gson. Failed verification never yields null: the detail call
 * returns a blank entity and the list calls return empty lists.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.DangerRecordEntity;
import com.zentatix.lcwxlhphone.entity.RectificationNoticeEntity;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HiddenDangerService extends BaseService {
    public HiddenDangerService() {
    }

    /**
     * 整改通知单详情
     */
    public Observable<RectificationNoticeEntity> RectificationNoticeDetail(String token, String organId, String recNotId) {
        CacheManager.getUserCache().getCurrentUser();
        // The signed text is token, organId and recNotId joined in that order.
        String sign = RSA.sign(token + organId + recNotId, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().rectificationNoticeDetail(token, organId, recNotId, sign)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    RectificationNoticeEntity rectificationNoticeEntity = new RectificationNoticeEntity();
                    // Data is expected to be a single JSON object; on failed verification the
                    // blank entity created above is returned instead.
                    if (result) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse(model.Data);
                        rectificationNoticeEntity = new Gson().fromJson(jsonObject.toString(), RectificationNoticeEntity.class);
                    }
                    return rectificationNoticeEntity;
                }));
    }

    /**
     * 整改通知单列表
     */
    public Observable<List<RectificationNoticeEntity>> QueryRectificationNotice(String token, String contactName,
                                                                                int pageNum, int pageSize) {
        // The organisation comes from the current user, not from the caller, and is signed along
        // with the other arguments.
        String organId = CacheManager.getUserCache().getCurrentUser().getOrganId();
        // The int page values are appended as decimal text; for example, token "t", contactName
        // "li", organId "o1", pageNum 1 and pageSize 20 sign "tlio1120".
        String sign = RSA.sign(token + contactName + organId + pageNum + pageSize, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().QueryRectificationNotice(token, contactName, organId, sign, pageNum, pageSize)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    ArrayList<RectificationNoticeEntity> rectificationNoticeEntities = new ArrayList<>();
                    if (result) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse(model.Data);
                        // Data is an object whose "list" member holds the page; a missing "list"
                        // makes getAsJsonArray return null, which the check below turns into an
                        // empty result.
                        JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject documentJson = jsonArray.get(i).getAsJsonObject();
                                RectificationNoticeEntity rectificationNoticeEntity = new Gson().fromJson(documentJson.toString(), RectificationNoticeEntity.class);
                                rectificationNoticeEntities.add(rectificationNoticeEntity);
                            }
                        }
                    }
                    return rectificationNoticeEntities;
                }));
    }

    /**
     * 隐患记录列表
     */
    public Observable<List<DangerRecordEntity>> QueryHiddenDanger(String token, String contactName,
                                                                  int pageNum, int pageSize) {
        // Same organisation lookup, paging, signing and parsing steps as QueryRectificationNotice,
        // against the hidden danger endpoint and producing DangerRecordEntity items.
        String organId = CacheManager.getUserCache().getCurrentUser().getOrganId();
        String sign = RSA.sign(token + contactName + organId + pageNum + pageSize, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().QueryHiddenDanger(token, contactName, organId, sign, pageNum, pageSize)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    ArrayList<DangerRecordEntity> DangerRecordEntities = new ArrayList<>();
                    if (result) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse(model.Data);
                        JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject documentJson = jsonArray.get(i).getAsJsonObject();
                                DangerRecordEntity DangerRecordEntity = new Gson().fromJson(documentJson.toString(), DangerRecordEntity.class);
                                DangerRecordEntities.add(DangerRecordEntity);
                            }
                        }
                    }
                    return DangerRecordEntities;
                }));
    }
}
