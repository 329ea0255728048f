/*
 * Fetches one InstitutionalEntity for the query in Parmars. The request is signed over token +
 * deviceid + Parmars with the cached client private key. The reply's Data is verified with the
 * cached server public key before Gson builds the entity from it.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.InstitutionalEntity;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class InstitutionalService extends BaseService {
    /**
     * Emits null when the signature check fails. A verified Data that is not a JSON object throws
     * on the cast and ends the stream with an error.
     */
    public Observable<InstitutionalEntity> queryFireOrgan(String token, String deviceid, String Parmars) {
        String Str = token + deviceid + Parmars;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().queryFireOrgan(token, deviceid, sign, Parmars);
        return observe(MModel.map(new Function<ResponseDataModel, InstitutionalEntity>() {
            @Override
            public InstitutionalEntity apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                    // The parsed object is turned back into text and parsed again by a new Gson
                    // instance.
                    return new Gson().fromJson(jsonObject.toString(), InstitutionalEntity.class);
                }
                return null;
            }
        }));
    }
}
