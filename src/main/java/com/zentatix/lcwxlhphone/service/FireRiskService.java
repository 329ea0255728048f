/*
 * Fetches fire-risk forecast entries. Token, LocalName, queryTimeType, Type and FileName are
 * signed with the current user's private key. The reply's Data is verified against the server
 * public key. Unlike the list services, Data is a JSON object whose "list" array holds the
 * entries, each mapped to a FireRiskEntity with Gson.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.FireRiskEntity;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FireRiskService extends BaseService {
    public Observable<List<FireRiskEntity>> queryFireRiskForecast(String Token, String LocalName, String FileName, int queryTimeType,int Type) {
        // Fields are concatenated in this order, which is not the parameter order. The two ints
        // are added as decimal text.
        String param = Token + LocalName + queryTimeType + Type + FileName;

        param = RSA.sign(param, CacheManager.getUserCache().getCurrentUser().getClipriKey());

        return observe(HttpManager.getInstance().getHttpApi().queryFireRiskForecast(Token, LocalName, param, FileName, queryTimeType, Type).map(new Function<ResponseDataModel, List<FireRiskEntity>>() {
            @Override
            public List<FireRiskEntity> apply(ResponseDataModel responseParam)  {
                List<FireRiskEntity> mList1 = new ArrayList<>();

                boolean verify = RSA.verify((String) responseParam.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseParam.Signature);
                // A failed signature check returns an empty list rather than an error.
                if (verify) {
                    JsonElement jsonElement = new JsonParser().parse((String) responseParam.Data);
                    // The cast requires Data to be a JSON object. An array here would throw
                    // ClassCastException.
                    JsonObject root = (JsonObject) jsonElement;
                    // A missing "list" key gives null, which the check below turns into an empty
                    // result.
                    JsonArray jsonArray = root.getAsJsonArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject item = jsonArray.get(i).getAsJsonObject();
                            FireRiskEntity entity = new Gson().fromJson(item.toString(), FireRiskEntity.class);
                            mList1.add(entity);
                        }
                    }
                }
                    return mList1;
                }
            }));
        }

}
