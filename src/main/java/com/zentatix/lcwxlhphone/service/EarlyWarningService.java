/*
 * Fetches fire warnings for a device and locality. The request is signed with the current user's
 * private key. The reply's Data is verified against the server public key before it is parsed.
 * Data must be a JSON array of warning objects, and each one is turned into a NearWraningEntity
 * with Gson.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.NearWraningEntity;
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

public class EarlyWarningService extends BaseService {
    public Observable<List<NearWraningEntity>> QueryFireWarnings(String deviceID, String local) {
        // The signed text is deviceID directly followed by local, with no separator, so the order
        // must match what the receiving side rebuilds.
        String param = deviceID + local;
        param = RSA.sign(param, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().QueryFireWarnings(deviceID, local, param).map(new Function<ResponseDataModel, List<NearWraningEntity>>() {
            @Override
            public List<NearWraningEntity> apply(ResponseDataModel responseParam) throws Exception {
                // A failed signature check does not raise an error. It yields an empty list, the
                // same as a reply with no warnings.
                boolean verify = RSA.verify((String) responseParam.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseParam.Signature);
                List<NearWraningEntity> mList = new ArrayList<>();
                if (verify) {
                    JsonElement jsonElement = new JsonParser().parse((String) responseParam.Data);
                    // The cast assumes Data is a JSON array. A JSON object here would throw
                    // ClassCastException and fail the stream.
                    JsonArray jsonArray = (JsonArray) jsonElement;
                    if(jsonArray!=null&&jsonArray.size()>0){
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject item = jsonArray.get(i).getAsJsonObject();
                            NearWraningEntity entity = new Gson().fromJson(item.toString(), NearWraningEntity.class);
                            mList.add(entity);
                        }
                    }
                }
                return mList;
            }
        }));
    }
}
