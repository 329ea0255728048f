/*
 * Serves the district, organisation and hotspot statistics lookups. Each call signs the token, the
 * device id and its parameters with the cached client private key, then verifies the reply Data
 * with the cached server public key. A call then returns a string member of Data as is, or turns
 * Data into a list of id/name pairs. GetDataDistrict and GetDataDistrictList use the same API call
 * and differ only in how they shape the reply.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.OrganEntity;
import com.zentatix.lcwxlhphone.entity.OrganOrDistrictEntity;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsService extends BaseService {
    /**
     * Returns the District member as text, leaving the parsing to the caller. It emits null when
     * the check fails or Data is null.
     */
    public Observable<String> GetDataDistrict(String token, String deviceid, String ParentCode) {
        String Str = token + deviceid + ParentCode;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().GetDataDistrict(token, deviceid, sign, ParentCode);
        return observe(MModel.map(new Function<ResponseDataModel, String>() {
            @Override
            public String apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage && responseDataModel.Data != null) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                    return jsonObject.get("District").getAsString();
                }
                return null;
            }
        }));
    }

    /**
     * Hotspot counts of a district between two dates (yyyy-MM-dd). Data is the StatisCountInfo JSON
     * text and is returned unparsed. The signature joins the parameters in name order.
     */
    public Observable<String> HotspotStatistics(String token, String deviceid, String DistrictCode, String StartDate, String EndDate) {
        // With token "t", deviceid "d", DistrictCode "c", StartDate "s" and EndDate "e", the
        // signed text is "tdces". EndDate comes before StartDate here, while the HTTP call passes
        // StartDate first.
        String Str = token + deviceid + DistrictCode + EndDate + StartDate;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().HotspotStatistics(token, deviceid, sign, DistrictCode, StartDate, EndDate);
        return observe(MModel.map(new Function<ResponseDataModel, String>() {
            @Override
            public String apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage && responseDataModel.Data != null) {
                    return (String) responseDataModel.Data;
                }
                return null;
            }
        }));
    }

    /**
     * Builds OrganOrDistrictEntity items from the Organ member of Data, which is JSON object text
     * mapping ids to names. It emits null when the check fails or Data is null.
     */
    public Observable<List<OrganOrDistrictEntity>> GetDataOrganList(String token, String deviceid, String ParentCode) {
        String Str = token + deviceid + ParentCode;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().GetDataOrganList(token, deviceid, sign, ParentCode);
        return observe(MModel.map(new Function<ResponseDataModel, List<OrganOrDistrictEntity>>() {
            @Override
            public List<OrganOrDistrictEntity> apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    List<OrganOrDistrictEntity> MList = new ArrayList<>();
                    if (responseDataModel.Data != null) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                        String MedicalList = jsonObject.get("Organ").getAsString();
                        Map<String, String> medical = GsonUtil.GsonToMaps(MedicalList);
                        Map<String, String> mEntities = GsonUtil.GsonToMaps(MedicalList);
                        medical.putAll(mEntities);
                        if (medical != null) {
                            // Each map entry becomes one entity, with the key as id and the value
                            // as name. For example, {"01":"A"} gives one entity with id "01" and
                            // name "A". List order follows the map's iteration order.
                            for (String key : medical.keySet()) {
                                String value = medical.get(key);
                                OrganOrDistrictEntity model = new OrganOrDistrictEntity();
                                model.setId(key);
                                model.setName(value);
                                MList.add(model);
                            }
                        }
                        return MList;
                    }
                    return null;
                }
                return null;
            }
        }));
    }

    /**
     * Uses the same API call and signed text (token + deviceid + ParentCode) as GetDataDistrict.
     * It shapes the District member into id/name entities the way GetDataOrganList does.
     */
    public Observable<List<OrganOrDistrictEntity>> GetDataDistrictList(String token, String deviceid, String ParentCode) {
        String Str = token + deviceid + ParentCode;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().GetDataDistrict(token, deviceid, sign, ParentCode);
        return observe(MModel.map(new Function<ResponseDataModel, List<OrganOrDistrictEntity>>() {
            @Override
            public List<OrganOrDistrictEntity> apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    List<OrganOrDistrictEntity> MList = new ArrayList<>();
                    if (responseDataModel.Data != null) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse((String) responseDataModel.Data);
                        // District is read as a string, and its text is then converted to a map of
                        // id to name.
                        String DistrictList = jsonObject.get("District").getAsString();
                        Map<String, String> districtMap = GsonUtil.GsonToMaps(DistrictList);
                        Map<String, String> mEntities = GsonUtil.GsonToMaps(DistrictList);
                        districtMap.putAll(mEntities);
                        if (districtMap != null) {
                            for (String key : districtMap.keySet()) {
                                String value = districtMap.get(key);
                                OrganOrDistrictEntity model = new OrganOrDistrictEntity();
                                model.setId(key);
                                model.setName(value);
                                MList.add(model);
                            }
                        }
                        return MList;
                    }
                    return null;
                }
                return null;
            }
        }));
    }

    /**
     * Signs token + deviceid only. Data must be a JSON array of objects, each mapped with Gson to
     * an OrganEntity. A failed check emits null, and an empty array gives an empty list.
     */
    public Observable<List<OrganEntity>> DataOrganPersannelList(String token, String deviceid) {
        String Str = token + deviceid;
        String sign = RSA.sign(Str, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        Observable<ResponseDataModel<String>> MModel = HttpManager.getInstance().getHttpApi().DataOrganPersannelList(token, deviceid, sign);
        return observe(MModel.map(new Function<ResponseDataModel, List<OrganEntity>>() {
            @Override
            public List<OrganEntity> apply(ResponseDataModel responseDataModel) throws Exception {
                boolean CheckMeeage = RSA.verify((String) responseDataModel.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseDataModel.Signature);
                if (CheckMeeage) {
                    JsonParser parser = new JsonParser();
                    // A top-level JSON object fails the array cast and ends the stream with an
                    // error.
                    JsonArray jsonArray = (JsonArray) parser.parse((String) responseDataModel.Data);
                    List<OrganEntity> MList = new ArrayList<>();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject json = jsonArray.get(i).getAsJsonObject();
                            MList.add(new Gson().fromJson(json.toString(), OrganEntity.class));
                        }
                    }
                    return MList;
                }
                return null;
            }
        }));
    }
}
