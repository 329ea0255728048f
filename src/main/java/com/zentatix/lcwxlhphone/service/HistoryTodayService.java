/*
 * Fetches the history entries for one organisation and query date from a signed endpoint, checks
 * the reply against the server public key and parses each array element into a HistoryTodayEntity.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HistoryTodayEntity;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HistoryTodayService extends BaseService {
    /**
     *
     * @param token 令牌
     * @param organId 机构id
     * @param query_date 查询日期
     */
    public Observable<List<HistoryTodayEntity>> getData(String token,
                                                        String organId,
                                                        String query_date) {
        // The signed text is token, organId and query_date joined in that order, with no
        // separators.
        String sign = RSA.sign(token + organId + query_date, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().QueryHistoryDay(token, organId, sign, query_date)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    ArrayList<HistoryTodayEntity> historyTodayEntities = new ArrayList<>();
                    // Data must be a JSON array; failed verification or an empty array gives an
                    // empty list, never null.
                    if (result) {
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = (JsonArray) parser.parse(model.Data);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                HistoryTodayEntity historyTodayEntity = new Gson().fromJson(jsonObject.toString(), HistoryTodayEntity.class);
                                historyTodayEntities.add(historyTodayEntity);
                            }
                        }
                    }
                    return historyTodayEntities;
                }));
    }
}
