/*
 * Fetches one page of LightningMonitoringEntity records through the API's ForestRanger call. The
 * request is signed over the token, the device id and both page numbers. The reply is verified
 * against the server public key, and the list array inside the Data object is mapped element by
 * element with Gson.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.LightningMonitoringEntity;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LightningMonitoringService extends BaseService {
    public Observable<List<LightningMonitoringEntity>> QueryFireLightning(String token, String deviceid, int pageIndex, int pagesize) {
        // The integers are joined to the string in decimal. With token "t", deviceid "d",
        // pageIndex 2 and pagesize 10, the signed text is "td210".
        String Str = token + deviceid + pageIndex + pagesize;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().ForestRanger(token, deviceid, sign, pageIndex, pagesize);
        return observe(MModel.map(new Function<ResponseDataModel, List<LightningMonitoringEntity>>() {
            @Override
            public List<LightningMonitoringEntity> apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                List<LightningMonitoringEntity> MList = new ArrayList<>();
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    // Data must be a JSON object. An array at the top level fails the cast and
                    // ends the stream with an error.
                    JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                    // getAsJsonArray returns null when list is absent, and the check below turns
                    // that into an empty list. A failed signature also yields an empty list.
                    JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject json = jsonArray.get(i).getAsJsonObject();
                            // Each element is written back to text and parsed into its own entity
                            // by a new Gson instance.
                            LightningMonitoringEntity model = new Gson().fromJson(json.toString(), LightningMonitoringEntity.class);
                            MList.add(model);
                        }
                    }
                }
                return MList;
            }
        }));
    }
}
