/*
 * Handles login, logout, token checks and the review flag. login is the only call that is not
 * signed: it sends the request model as is and parses the returned LogonResult JSON text. The
 * other three calls sign with the cached user's client private key, so CacheManager must already
 * hold a current user. verificationToken and GetNeedReview verify Data and read its Statecode,
 * treating only "51005" as success, while LogOff ignores the reply.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.model.LogOffModel;
import com.zentatix.lcwxlhphone.model.LoginRequestModel;
import com.zentatix.lcwxlhphone.model.LoginResponseModel;
import com.zentatix.lcwxlhphone.model.LoginResultModel;
import com.zentatix.lcwxlhphone.model.ResponseModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class LoginService extends BaseService {
    /**
     * Copies Statecode across unchanged and converts LogonResult from JSON text into a
     * LoginResultModel. When the server sent no LogonResult it stays null, so callers need
     * Statecode or a null check before using it.
     */
    public Observable<LoginResponseModel<LoginResultModel>> login(LoginRequestModel requestModel) {
        Observable<LoginResponseModel<String>> MModel = HttpManager.getInstance().getHttpApi().login(requestModel);
        return observe(MModel.map(new Function<LoginResponseModel, LoginResponseModel<LoginResultModel>>() {
            @Override
            public LoginResponseModel<LoginResultModel> apply(LoginResponseModel responseDataModel) throws Exception {
                LoginResponseModel<LoginResultModel> Model = new LoginResponseModel<>();
                LoginResultModel LoginMode = null;
                Model.Statecode = responseDataModel.Statecode;
                if (responseDataModel.LogonResult != null) {
                    LoginMode = GsonUtil.fromJson((String) responseDataModel.LogonResult, LoginResultModel.class);
                }
                Model.LogonResult = LoginMode;
                return Model;
            }
        }));
    }

    /**
     * The signed text here is the Gson JSON of a LogOffModel holding Token and DeviceId, not a
     * plain concatenation. The same JSON is sent next to its signature.
     */
    public Observable<Boolean> LogOff(String token, String deviceId) {
        LogOffModel model = new LogOffModel();
        model.Token = token;
        model.DeviceId = deviceId;
        String Str = GsonUtil.GsonString(model);
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<String> MModel = HttpManager.getInstance().getHttpApi().LogOff(Str, sign);
        // The reply string is not read: every response emits true, and only a stream error reports
        // failure.
        return observe(MModel.map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String responseModel) throws Exception {
                return true;
            }
        }));
    }

    /**
     * Emits true only when the signature verifies and Statecode in Data equals "51005". Any other
     * code, or a failed check, gives false.
     */
    public Observable<Boolean> verificationToken(String token, String deviceId) {
        String Str = token + deviceId;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseModel> MModel = HttpManager.getInstance().getHttpApi().verificationToken(token, deviceId, sign);
        return observe(MModel.map(new Function<ResponseModel, Boolean>() {
            @Override
            public Boolean apply(ResponseModel responseModel) throws Exception {
                boolean CheckMeeage = RSA.verify(responseModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseModel.Signature);
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(responseModel.Data);
                    // Statecode is read with getAsString, so both the JSON number 51005 and the
                    // string "51005" match.
                    String Statecode = jsonObject.get("Statecode").getAsString();
                    if (Statecode.equals("51005")) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /**
     * Emits true only for a verified reply whose Statecode is "51005" and whose NeedReview is "1".
     * A NeedReview of "0" or any other value, another code, or a failed check all give false.
     */
    public Observable<Boolean> GetNeedReview(String token, String deviceId) {
        String Str = token + deviceId;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseModel> MModel = HttpManager.getInstance().getHttpApi().GetNeedReview(token, deviceId, sign);
        return observe(MModel.map(new Function<ResponseModel, Boolean>() {
            @Override
            public Boolean apply(ResponseModel responseModel) throws Exception {
                boolean CheckMeeage = RSA.verify(responseModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseModel.Signature);
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(responseModel.Data);
                    String Statecode = jsonObject.get("Statecode").getAsString();
                    if (Statecode.equals("51005")) {
                        String NeedReview = jsonObject.get("NeedReview").getAsString();
                        if (NeedReview.equals("1")) {
                            return true;
                        }
                        // The explicit "0" branch returns the same value as the fall-through below
                        // it.
                        if (NeedReview.equals("0")) {
                            return false;
                        }
                    }
                }
                return false;
            }
        }));
    }
}
