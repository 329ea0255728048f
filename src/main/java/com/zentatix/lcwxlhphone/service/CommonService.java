/*
 * Submits a feedback entry. The fields are serialized to JSON with GsonUtil and signed with the
 * current user's private key through RSA.sign. The call is sent with that signature, and the reply
 * is reduced to its "message" text.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.model.SaveAdviceModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CommonService extends BaseService {
    public Observable<String> SavaAdvice(String Token, String DeviceID, String OrganID, String OrganName, String Content) {
        SaveAdviceModel model = new SaveAdviceModel();
        model.Token = Token;
        model.DeviceID = DeviceID;
        model.OrganID = OrganID;
        model.OrganName = OrganName;
        model.Content = Content;
        String param = GsonUtil.GsonString(model);
        // The signature covers exactly the JSON string sent as param, so any change to the model
        // after serialization would break verification.
        String sign = RSA.sign(param, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().SavaAdvice(param, sign).map(new Function<Object, String>() {
            @Override
            public String apply(Object response) throws Exception {
                // The untyped response arrives as Gson's LinkedTreeMap. A missing "message" entry
                // makes toString throw, which fails the returned stream.
                LinkedTreeMap<String, Object> mapValues = (LinkedTreeMap<String, Object>) response;
                String  message= mapValues.get("message").toString();
                return message;
            }
        }));
    }


}
