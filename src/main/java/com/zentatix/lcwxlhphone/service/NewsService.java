/*
 * Fetches one page of NewsEntity items. The request is signed over the token, the device id, the
 * page index and the page size, using the cached client private key. The reply is verified with
 * the server public key, and the list array inside the Data object is mapped item by item with
 * Gson.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.NewsEntity;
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

public class NewsService extends BaseService {
    public Observable<List<NewsEntity>> queryNews(String token, String deviceid, int pageIndex, int pagesize) {
        // The page numbers are joined in decimal. With token "t", deviceid "d", pageIndex 1 and
        // pagesize 20, the signed text is "td120".
        String Str = token + deviceid + pageIndex + pagesize;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().queryFireNews(token, deviceid, sign, pageIndex, pagesize);
        return observe(MModel.map(new Function<ResponseDataModel, List<NewsEntity>>() {
            @Override
            public List<NewsEntity> apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                List<NewsEntity> MList = new ArrayList<>();
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    // Data must be a JSON object. A top-level array fails the cast and ends the
                    // stream with an error.
                    JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                    // A failed signature, a missing list member or an empty list all produce an
                    // empty result, never null.
                    JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject json = jsonArray.get(i).getAsJsonObject();
                            // Each item is written back to text and parsed by a new Gson instance.
                            NewsEntity model = new Gson().fromJson(json.toString(), NewsEntity.class);
                            MList.add(model);
                        }
                    }
                }
                return MList;
            }
        }));
    }
}
