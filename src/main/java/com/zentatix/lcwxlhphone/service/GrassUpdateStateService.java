/*
 * Fetches fire and hotspot data for the current user's organisation and turns each signed server
 * reply into entity objects with readable coordinates. Every public method follows the same path.
 * It joins its request arguments in a fixed order, signs them with the current user's client
 * private key and calls the endpoint. Then, in a map step, it checks the reply's Data string
 * against the server public key and parses it only when that check passes. Entities whose
 * coordinates arrive encrypted go through DecryptHotInfo, which looks up the AES key for the
 * entity's key version in the user cache's location key map and fetches it through HotPointService
 * when it is absent. The key map, the lock and the HotPointService instance are shared by all
 * calls on one service object.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.model.UpdateStateResultModel;
import com.zentatix.lcwxlhphone.network.GrassHttpApi;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.encrypt.AES;
import com.zentatix.utils.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GrassUpdateStateService extends BaseService {

    /**
     * Used only by the two DecryptHotInfo overloads, to request a location key that is not yet
     * cached.
     */
    private HotPointService mHotPointService;

    /**
     * Taken when a location key has to be fetched, and released on the same thread once the
     * fetch has been subscribed to, whether or not it succeeded.
     */
    private Lock lock = new ReentrantLock();

    public GrassUpdateStateService() {
        mHotPointService = new HotPointService();
    }

    /**
     * 获取日常最新热点
     *
     * @param token          令牌
     * @param organId        机构ID
     */
    public Observable<ResponseDataModel<List<HotInfoEntity>>> getDailyLatest(String token,
                                                                             String organId) {
        // The signed text is token followed directly by organId with no separator; for example,
        // token "t1" and organ "o9" sign "t1o9", and the server must rebuild the same string for
        // the check to pass.
        String signature = RSA.sign(token + organId, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getRetrofit().create(GrassHttpApi.class).GetDailyLatest(token, organId, signature)
                .map(model -> {
                    // Verification covers only the raw Data string; when it fails, or Data is null
                    // or the text "null", the returned model carries the signature but its Data
                    // stays null.
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    final ResponseDataModel<List<HotInfoEntity>> grassTodoModel = new ResponseDataModel<>();
                    grassTodoModel.Signature = model.Signature;
                    if (result && model.Data != null && !model.Data.equals("null")) {
                        Gson gson = new Gson();
                        grassTodoModel.Data = gson.fromJson(model.Data, new TypeToken<List<HotInfoEntity>>() {
                        }.getType());
                        // An item's dto is decrypted only when the item itself has both encrypted
                        // coordinates; items without them are left as parsed.
                        for (HotInfoEntity item : grassTodoModel.Data) {
                            if(!TextUtil.isEmpty(item.getEncryptedLongitude())&&!TextUtil.isEmpty(item.getEncryptedLatitude())) {
                                DecryptHotInfo(item);
                                if(item.getDto()!=null) {
                                    DecryptHotInfo(item.getDto());
                                }
                            }
                        }
                    }
                    return grassTodoModel;
                }));
    }

    /**
     * 获取全部日常最新热点
     *
     * @param token          令牌
     * @param organId        机构ID
     */
    public Observable<ResponseDataModel<List<HotInfoEntity>>> getAllDailyLatest(String token,
                                                                                String organId) {
        // Same signing, verification, parsing and decryption steps as getDailyLatest; only the
        // endpoint differs.
        String signature = RSA.sign(token + organId, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getRetrofit().create(GrassHttpApi.class).GetAllDailyLatest(token, organId, signature)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    final ResponseDataModel<List<HotInfoEntity>> grassTodoModel = new ResponseDataModel<>();
                    grassTodoModel.Signature = model.Signature;
                    if (result && model.Data != null && !model.Data.equals("null")) {
                        Gson gson = new Gson();
                        grassTodoModel.Data = gson.fromJson(model.Data, new TypeToken<List<HotInfoEntity>>() {
                        }.getType());
                        for (HotInfoEntity item : grassTodoModel.Data) {
                            if(!TextUtil.isEmpty(item.getEncryptedLongitude())&&!TextUtil.isEmpty(item.getEncryptedLatitude())) {
                                DecryptHotInfo(item);
                                if(item.getDto()!=null) {
                                    DecryptHotInfo(item.getDto());
                                }
                            }
                        }
                    }
                    return grassTodoModel;
                }));
    }

    /**
     * 获取最近火情
     *
     * @param token   令牌
     * @param organId 机构ID
     * @param lon     经度
     * @param lat     纬度
     */
    public Observable<ResponseDataModel<FeedbackEntity>> GetLastFireCase(String token,
                                                                         String organId,
                                                                         String lon,
                                                                         String lat) {
        // Signs token, organId, lon and lat joined in that order, while the API call receives the
        // signature between organId and lon.
        String signature = RSA.sign(token + organId + lon + lat, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getRetrofit().create(GrassHttpApi.class).GetLastFireCase(token, organId, signature, lon, lat)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    final ResponseDataModel<FeedbackEntity> grassTodoModel = new ResponseDataModel<>();
                    grassTodoModel.Signature = model.Signature;
                    // A single FeedbackEntity object is parsed here, and this branch checks only
                    // that verification passed and Data is non-null.
                    if (result && model.Data != null) {
                        Gson gson = new Gson();
                        grassTodoModel.Data = gson.fromJson(model.Data, new TypeToken<FeedbackEntity>() {
                        }.getType());
                        // The FeedbackEntity overload of DecryptHotInfo is chosen here because of
                        // the static type of Data.
                        if(!TextUtil.isEmpty(grassTodoModel.Data.getEncryptedLongitude())&&!TextUtil.isEmpty(grassTodoModel.Data.getEncryptedLatitude())) {
                            DecryptHotInfo(grassTodoModel.Data);
                        }
                    }
                    return grassTodoModel;
                }));
    }

    /**
     * 获取最新火情及需删除的热点ID
     *
     * @param token   令牌
     * @param organId 机构ID
     */
    public Observable<ResponseDataModel<UpdateStateResultModel>> getLatest(String token,
                                                                           String organId) {
        String signature = RSA.sign(token + organId, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getRetrofit().create(GrassHttpApi.class).GetLatest(token, organId, signature)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    final ResponseDataModel<UpdateStateResultModel> grassTodoModel = new ResponseDataModel<>();
                    // When verification fails, the result has null Data and, unlike the other
                    // methods here, no copied Signature.
                    if (result && model.Data != null) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse(model.Data);
                        Gson gson = new Gson();
                        // FireCaseList holds a JSON array encoded as a string, so it is read with
                        // getAsString and parsed a second time; the text "null" yields an empty
                        // hotspot list.
                        String dataList = jsonObject.get("FireCaseList").getAsString();
                        List<HotInfoEntity> latest = new ArrayList<>();
                        if (!dataList.equals("null")) {
                            JsonArray jsonArray = (JsonArray) parser.parse(dataList);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                HotInfoEntity emergencyBulletin = gson.fromJson(jsonArray.get(i), HotInfoEntity.class);
                                // Every fire case goes to DecryptHotInfo, which itself returns
                                // early when either encrypted coordinate is empty.
                                DecryptHotInfo(emergencyBulletin);
                                if(emergencyBulletin.getDto()!=null) {
                                    DecryptHotInfo(emergencyBulletin.getDto());
                                }
                                latest.add(emergencyBulletin);
                            }
                        }
                        // DeleteHotspotIds is also a string-encoded array; each element is read as
                        // a String to build the list of hotspot IDs to remove.
                        String hotIds = jsonObject.get("DeleteHotspotIds").getAsString();
                        JsonArray ids = (JsonArray) parser.parse(hotIds);
                        List<String> args = new ArrayList<>();
                        for (int i = 0; i < ids.size(); i++) {
                            args.add(gson.fromJson(ids.get(i), String.class));
                        }
                        // For example, FireCaseList "null" and DeleteHotspotIds "[\"a\",\"b\"]"
                        // give an empty hotspot list and the ID list [a, b].
                        UpdateStateResultModel resultModel = new UpdateStateResultModel();
                        resultModel.setHotspotList(latest);
                        resultModel.setDeleteHotspotIds(args);
                        grassTodoModel.Data = resultModel;
                    }
                    return grassTodoModel;
                }));
    }

    /**
     * 上报火情
     *
     * @param locationString 经纬度信息
     * @param organId        机构ID
     * @param token          令牌
     */
    public Observable<ResponseDataModel<String>> reportToCountry(String locationString,
                                                                 String organId,
                                                                 String token) {
        // The signed text is locationString, organId and token in that order, the same order in
        // which the API receives them.
        String sign = RSA.sign(locationString + organId + token, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getRetrofit().create(GrassHttpApi.class).reportToCountry(locationString, organId, token, sign)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    ResponseDataModel<String> baseModel = new ResponseDataModel<>();
                    // The reply's Data string is returned unparsed; on failed verification Data
                    // stays null.
                    if (result && model.Data != null) {
                        baseModel.Data = model.Data;
                    }
                    return baseModel;
                }));

    }

    /**
     * 获取历史火情
     *
     * @param token           令牌
     * @param spatial         空间属性
     * @param CATY            类别
     * @param latitude        纬度
     * @param longitude       经度
     * @param queryByDistance 是否按距离查询
     */
    public Observable<List<HotInfoEntity>> getHistoryHotspot(String token,
                                                             String spatial,
                                                             String CATY,
                                                             String latitude,
                                                             String longitude,
                                                             String queryByDistance) {
        // The signed order (token, spatial, queryByDistance, latitude, longitude, CATY) differs
        // from both the parameter order and the API argument order, and the server must rebuild
        // exactly this order for the signature to match.
        String signature = RSA.sign(token + spatial + queryByDistance + latitude + longitude + CATY, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getRetrofit().create(GrassHttpApi.class)
                .GetHistoryHotspot(signature, token, spatial, CATY, latitude, longitude, queryByDistance)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    // Returns a plain list rather than a ResponseDataModel; the list is empty when
                    // verification fails, when Data is null or "null", or when the array has no
                    // items.
                    ArrayList<HotInfoEntity> grassTodoModelList = new ArrayList<>();
                    if (result && model.Data != null && !model.Data.equals("null")) {
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = (JsonArray) parser.parse(model.Data);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            Gson gson = new Gson();
                            grassTodoModelList = gson.fromJson(jsonArray, new TypeToken<List<HotInfoEntity>>() {
                            }.getType());
                            for (HotInfoEntity hotInfoEntity : grassTodoModelList) {
                                // Items here are decrypted without the dto pass that
                                // getDailyLatest performs.
                                DecryptHotInfo(hotInfoEntity);
                            }
                        }
                    }
                    return grassTodoModelList;
                }));
    }

    /**
     * Fills in an entity's plain longitude and latitude from its encrypted ones, using the AES key
     * stored for its key version, and returns at once when either encrypted value is empty. On a
     * cache hit, both values are decrypted and parsed on the calling thread. On a miss, the key is
     * requested through HotPointService, and the subscriber stores it in the shared map, persists
     * the map, then decrypts. Once a version is stored, later calls with it make no request.
     * Decrypted text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    synchronized void DecryptHotInfo(HotInfoEntity hotInfoEntity) {
        if(TextUtil.isEmpty(hotInfoEntity.getEncryptedLongitude())||TextUtil.isEmpty(hotInfoEntity.getEncryptedLatitude())) return;
        Map<String, String> locationKeyCache = CacheManager.getUserCache().getLocationKeyCache();
        // The map is keyed by the entity's encrypt key version, so entities with the same version
        // share one fetched key.
        if (!locationKeyCache.containsKey(hotInfoEntity.getEncryptKeyVersion())) {
            lock.lock();
            try {
                UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
                // The coordinates are set inside this subscriber, not after subscribe returns. The
                // lock taken above is released on this thread once subscribe returns or throws.
                mHotPointService.GetDatakey(userInfo.getToken(), userInfo.getDeviceId(), hotInfoEntity.getEncryptKeyVersion())
                        .subscribe(datakey -> {
                            // The key is stored and persisted before decrypting, so it stays
                            // cached even if decryption or number parsing then fails.
                            locationKeyCache.put(hotInfoEntity.getEncryptKeyVersion(), datakey);
                            CacheManager.getUserCache().putLocationKeyCache(locationKeyCache);
                            double longitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLongitude(), datakey));
                            double latitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLatitude(), datakey));
                            hotInfoEntity.setLongitude(longitude);
                            hotInfoEntity.setLatitude(latitude);
                        });
            } finally {
                lock.unlock();
            }
        } else {
            // The key is already cached, so no request is made; both coordinates are decrypted
            // with the same key.
            String key = locationKeyCache.get(hotInfoEntity.getEncryptKeyVersion());
            double longitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLongitude(), key));
            double latitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLatitude(), key));
            hotInfoEntity.setLongitude(longitude);
            hotInfoEntity.setLatitude(latitude);
        }
    }

    /**
     * 反馈列表查询
     *
     * @param token           令牌
     * @param organId         机构ID
     * @param startTime       开始时间
     * @param endTime         结束时间
     */
    public Observable<List<FeedbackEntity>> getGrassFeedBackList(String token,
                                                                 String organId,
                                                                 String startTime,
                                                                 String endTime) {
        // Signs token, organId, startTime and endTime in that order; this endpoint comes from
        // getHttpApi rather than from a created GrassHttpApi.
        String signature = RSA.sign(token + organId + startTime + endTime, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().getGrassFeedBackList(token, organId, signature, startTime, endTime)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    ArrayList<FeedbackEntity> grassTodoModelList = new ArrayList<>();
                    // Only the verification result is checked here; Data is then expected to be a
                    // JSON array, and an empty array yields an empty list.
                    if (result) {
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = (JsonArray) parser.parse(model.Data);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                // Each element is written back to text and parsed into a
                                // FeedbackEntity, then decrypted with the FeedbackEntity overload.
                                FeedbackEntity feedbackEntity = new Gson().fromJson(jsonObject.toString(), FeedbackEntity.class);
                                DecryptHotInfo(feedbackEntity);
                                grassTodoModelList.add(feedbackEntity);
                            }
                        }
                    }
                    return grassTodoModelList;
                }));
    }

    /**
     * 热点反馈列表查询
     *
     * @param token           令牌
     * @param organId         机构ID
     * @param startTime       开始时间
     * @param endTime         结束时间
     */
    public Observable<List<FeedbackEntity>> getEmergencyFeedBackList(String token,
                                                                     String organId,
                                                                     String startTime,
                                                                     String endTime) {
        // Same signing and per-element parsing and decryption as getGrassFeedBackList, against the
        // hotspot feedback endpoint.
        String signature = RSA.sign(token + organId + startTime + endTime, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().getHotspotFeedbackList(token, organId, signature, startTime, endTime)
                .map(model -> {
                    boolean result = RSA.verify(model.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), model.Signature);
                    ArrayList<FeedbackEntity> emergencyModelList = new ArrayList<>();
                    if (result) {
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = (JsonArray) parser.parse(model.Data);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                FeedbackEntity feedbackEntity = new Gson().fromJson(jsonObject.toString(), FeedbackEntity.class);
                                DecryptHotInfo(feedbackEntity);
                                emergencyModelList.add(feedbackEntity);
                            }
                        }
                    }
                    return emergencyModelList;
                }));
    }

    /**
     * Overload for FeedbackEntity with the same steps as the HotInfoEntity version. It returns
     * early on empty encrypted values, looks up the key by key version, and on a miss fetches,
     * stores and persists the key before AES decryption and number parsing of both coordinates. It
     * shares the lock, the key map and the HotPointService with that version.
     */
    private synchronized void DecryptHotInfo(FeedbackEntity hotInfoEntity) {
        if(TextUtil.isEmpty(hotInfoEntity.getEncryptedLongitude())||TextUtil.isEmpty(hotInfoEntity.getEncryptedLatitude())) return;
        Map<String, String> locationKeyCache = CacheManager.getUserCache().getLocationKeyCache();
        if (!locationKeyCache.containsKey(hotInfoEntity.getEncryptKeyVersion())) {
            lock.lock();
            try {
                UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
                mHotPointService.GetDatakey(userInfo.getToken(), userInfo.getDeviceId(), hotInfoEntity.getEncryptKeyVersion())
                        .subscribe(datakey -> {
                            locationKeyCache.put(hotInfoEntity.getEncryptKeyVersion(), datakey);
                            CacheManager.getUserCache().putLocationKeyCache(locationKeyCache);
                            double longitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLongitude(), datakey));
                            double latitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLatitude(), datakey));
                            hotInfoEntity.setLongitude(longitude);
                            hotInfoEntity.setLatitude(latitude);
                        });
            } finally {
                lock.unlock();
            }
        } else {
            String key = locationKeyCache.get(hotInfoEntity.getEncryptKeyVersion());
            double longitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLongitude(), key));
            double latitude = Double.parseDouble(AES.decrypt(hotInfoEntity.getEncryptedLatitude(), key));
            hotInfoEntity.setLongitude(longitude);
            hotInfoEntity.setLatitude(latitude);
        }
    }
}
