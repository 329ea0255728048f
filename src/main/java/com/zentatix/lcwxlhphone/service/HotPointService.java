/*
 * Wraps the hotspot, feedback, data dictionary, report and file endpoints of the HTTP API as
 * RxJava Observables. Every call except downloadFile follows the same steps: it concatenates its
 * request fields in a fixed order and signs them with the current user's client private key from
 * CacheManager. It then checks the reply's Data text with RSA.verify against the cached server
 * public key, and only after that parses the text with Gson. Both keys are looked up through
 * CacheManager.getUserCache().getCurrentUser(), once when the request is built and again when the
 * reply is mapped. Most results pass through BaseService's observe, but StatAllDailyLatest,
 * GetDatakey and downloadFile return their streams without it.
 */
package com.zentatix.lcwxlhphone.service;

import android.text.TextUtils;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.DataDictionary;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.lcwxlhphone.entity.HotNumEntity;
import com.zentatix.lcwxlhphone.model.AuditStateInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.model.ResponseModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.DLog;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HotPointService extends BaseService {
    /**
     * Signs token + deviceid + Parmars and expects Data to be a JSON array of feedback objects. A
     * failed signature and an empty array both produce an empty list.
     */
    public Observable<List<FeedbackEntity>> GetFeebackList(String token, String deviceid, String Parmars) {
        String Str = token + deviceid + Parmars;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().GetFeebackList(token, deviceid, sign, Parmars);
        return observe(MModel.map(new Function<ResponseDataModel, List<FeedbackEntity>>() {
            @Override
            public List<FeedbackEntity> apply(ResponseDataModel responseDataModel) throws Exception {
                // Verification runs over the raw Data text before any parsing, so the signature
                // covers exactly the string that is parsed next.
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                List<FeedbackEntity> MList = new ArrayList<>();
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    // The cast requires the top level of Data to be an array. If it is an object,
                    // the cast throws ClassCastException, and the Observable ends with an error.
                    JsonArray jsonArray = (JsonArray) parser.parse((String) responseDataModel.Data);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            // Each element is written back to text and parsed again by a new Gson
                            // instance into a FeedbackEntity.
                            MList.add(new Gson().fromJson(jsonObject.toString(), FeedbackEntity.class));
                        }
                    }
                }
                return MList;
            }
        }));
    }

    /**
     * Emits a HotNumEntity whose error flag says whether it holds data. The flag is false only
     * when the signature verifies and Data is non-null. Unlike most methods here, this one returns
     * the mapped stream without observe.
     */
    public Observable<HotNumEntity> StatAllDailyLatest(String token, String deviceid) {
        String Str = token + deviceid;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().StatAllDailyLatest(token, deviceid, sign);
        return MModel.map(new Function<ResponseDataModel, HotNumEntity>() {
            @Override
            public HotNumEntity apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                // A blank entity is created first, so that both failure branches still emit an
                // object, with only the error flag set.
                HotNumEntity model = new HotNumEntity();
                if (CheckMeeage) {
                    if (responseDataModel.Data != null) {
                        // Replaces the blank entity with the one Gson builds from Data.
                        model = new Gson().fromJson((String) responseDataModel.Data, HotNumEntity.class);
                        model.setError(false);
                    } else {
                        model.setError(true);
                    }
                } else {
                    model.setError(true);
                }
                return model;
            }
        });
    }

    /**
     * Data must be a JSON object carrying a DataKey string, whose value is returned as is. A
     * failed signature or a null Data emits no key.
     */
    public Observable<String> GetDatakey(String token, String deviceid, String Param) {
        String Str = token + deviceid + Param;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseModel> MModel = HttpManager.getInstance().getHttpApi().GetDatakey(token, deviceid, sign, Param);
        // Uses filter instead of a fallback value. When the check fails or Data is null, the reply
        // is dropped and the Observable completes without emitting.
        return MModel.filter(responseModel -> RSA.verify(responseModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseModel.Signature)
                && responseModel.Data != null).map(new Function<ResponseModel, String>() {
            @Override
            public String apply(ResponseModel responseModel) throws Exception {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = (JsonObject) parser.parse(responseModel.Data);
                // A missing DataKey member makes get return null, so getAsString throws and the
                // stream ends with an error.
                return jsonObject.get("DataKey").getAsString();
            }
        });
    }

    /**
     * Turns the signed data dictionary into a two-level map of type id to (code to name). It emits
     * null when the check fails or Data is null, and an empty map when CodeValue is empty.
     */
    public Observable<Map<String, Map<String, String>>> GetDataDictionar(String token, String deviceid) {
        String Str = token + deviceid;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().GetDataDictionary(token, deviceid, sign);
        return observe(MModel.map(new Function<ResponseDataModel, Map<String, Map<String, String>>>() {
            @Override
            public Map<String, Map<String, String>> apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (!CheckMeeage || responseDataModel.Data == null) {
                    return null;
                }
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                // CodeValue holds the list as a string rather than a nested array, so the string
                // is read with getAsString and then parsed by Gson a second time.
                String DataList = jsonObject.get("CodeValue").getAsString();
                if (!TextUtils.isEmpty(DataList)) {
                    List<DataDictionary> m = (List) GsonUtil.fromJson(DataList, new TypeToken<List<DataDictionary>>() {
                    }.getType());
                    // Group entries by type id, keeping code order within each type
                    Map<String, Map<String, String>> map = new HashMap<>();
                    // Reused across iterations; it always refers to the inner map of the entry
                    // just handled.
                    Map<String, String> childMap = null;
                    for (DataDictionary mData : m) {
                        String typeId = mData.getTypeId();
                        String code = mData.getCode();
                        String name = mData.getName();
                        // Entries (A,1,x), (B,1,y), (A,2,z) give {A: {1:x, 2:z}, B: {1:y}}. A code
                        // repeated within one type overwrites the earlier name.
                        if (map.containsKey(typeId)) {
                            childMap = map.get(typeId);
                            childMap.put(code, name);
                        } else {
                            // The outer HashMap keeps no order across type ids.
                            childMap = new LinkedHashMap<>();
                            childMap.put(code, name);
                            map.put(typeId, childMap);
                        }
                    }
                    return map;
                }
                return new HashMap<>();
            }
        }));
    }

    /**
     * Submits the report in Param, signed over token + deviceId + Param, and returns only the
     * Statecode from Data. Unlike the query calls, the HTTP call takes Param before the signature.
     */
    public Observable<AuditStateInfo> CommitHiddenDanger(String token, String deviceId, String Param) {
        String Str = token + deviceId + Param;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        // Logs the full Param at error level before the request is sent.
        DLog.e("--上报数据--", Param);
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().CommitHiddenDanger(token, deviceId, Param, sign);
        return observe(MModel.map(new Function<ResponseDataModel, AuditStateInfo>() {
            @Override
            public AuditStateInfo apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    // A verified reply must carry a JSON object with an integer Statecode member.
                    // Any other content throws and ends the stream with an error.
                    JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                    AuditStateInfo auditStateInfo = new AuditStateInfo();
                    auditStateInfo.setStatecode(jsonObject.get("Statecode").getAsInt());
                    return auditStateInfo;
                }
                // Response signature check failed
                AuditStateInfo auditStateInfo2 = new AuditStateInfo();
                auditStateInfo2.setStatecode(51009);
                return auditStateInfo2;
            }
        }));
    }

    /**
     * monitoringFlag is signed last, after Param, even though the HTTP call passes it after the
     * signature. With token "t", deviceId "d", Param "p" and monitoringFlag "n", the signed text is
     * "tdpn".
     */
    public Observable<AuditStateInfo> SubmitFeedback(String token, String deviceId, String Param, String monitoringFlag) {
        String Str = token + deviceId + Param + monitoringFlag;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        DLog.e("--上报数据--", Param);
        // The API call receives Param, then the signature, then monitoringFlag, so the flag is
        // sent but comes after the signature in the argument list.
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().SubmitFeedback(token, deviceId, Param, sign, monitoringFlag);
        return observe(MModel.map(new Function<ResponseDataModel, AuditStateInfo>() {
            @Override
            public AuditStateInfo apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    // Handles the reply the same way as CommitHiddenDanger: it returns the
                    // Statecode from Data on success and 51009 when the check fails.
                    JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                    AuditStateInfo auditStateInfo = new AuditStateInfo();
                    auditStateInfo.setStatecode(jsonObject.get("Statecode").getAsInt());
                    return auditStateInfo;
                }
                // Response signature check failed
                AuditStateInfo auditStateInfo2 = new AuditStateInfo();
                auditStateInfo2.setStatecode(51009);
                return auditStateInfo2;
            }
        }));
    }

    /**
     * Sends a multipart form with token, deviceId, a signature over token + deviceId only, and one
     * Files part per file. It emits the verified Data text, or an empty string when verification
     * fails.
     */
    public Observable<String> upLoadFile(String token, String deviceId, List<File> files) {
        String Str = token + deviceId;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token).addFormDataPart("deviceId", deviceId).addFormDataPart("signature", sign);
        for (File file : files) {
            try {
                // File names are URL-encoded as UTF-8 before they go into the part header. For
                // example, "my photo.jpg" becomes "my+photo.jpg".
                builder.addFormDataPart("Files", URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            } catch (Exception e) {
                DLog.e("上传文件出现异常");
                e.printStackTrace();
            }
        }
        // An empty files list still produces a form containing the three text fields.
        MultipartBody requestBody = builder.build();
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().uploadFile(requestBody);
        return observe(MModel.map(new Function<ResponseDataModel, String>() {
            @Override
            public String apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    return (String) responseDataModel.Data;
                }
                return "";
            }
        }));
    }

    /**
     * Passes straight through to the API with no signature, no verification and no observe. The
     * caller receives the raw ResponseBody stream.
     */
    public Observable<ResponseBody> downloadFile(String filename) {
        return HttpManager.getInstance().getHttpApi().downloadFile(filename);
    }

    /**
     * The signed text puts Param before CheckItem, but the HTTP call passes CheckItem first. With
     * token "t", deviceId "d", CheckItem "c" and Param "p", the signed text is "tdpc". Reply
     * handling matches CommitHiddenDanger.
     */
    public Observable<AuditStateInfo> CommitRectificationReport(String token, String deviceId, String CheckItem, String Param) {
        String Str = token + deviceId + Param + CheckItem;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().CommitRectificationReport(token, deviceId, CheckItem, Param, sign);
        return observe(MModel.map(new Function<ResponseDataModel, AuditStateInfo>() {
            @Override
            public AuditStateInfo apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                    AuditStateInfo auditStateInfo = new AuditStateInfo();
                    auditStateInfo.setStatecode(jsonObject.get("Statecode").getAsInt());
                    return auditStateInfo;
                }
                // Response signature check failed
                AuditStateInfo auditStateInfo2 = new AuditStateInfo();
                auditStateInfo2.setStatecode(51009);
                return auditStateInfo2;
            }
        }));
    }
}
