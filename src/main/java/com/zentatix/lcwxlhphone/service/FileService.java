/*
 * Queries document lists and document categories. Both follow the same pattern: request fields are
 * concatenated in a fixed order and signed with the current user's private key. The signature is
 * sent alongside the fields. Data in the reply is verified with the server public key and then
 * parsed as a JSON array. Each element is mapped to an entity with Gson, and a failed check yields
 * an empty list.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.FileDocEntity;
import com.zentatix.lcwxlhphone.entity.FileTypeEntity;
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

public class FileService extends BaseService {
    //查询文档列表
    public Observable<List<FileDocEntity>> getDocumentList(String DeviceID, String OrganID, String Token, String LocalName, String FileName, String CateId, String PageIndex, int PageSize, int Type) {
        // The signing order differs from the parameter order, and the int values are appended as
        // decimal text. For example, PageSize 20 and Type 1 contribute "201" between Token and
        // CateId.
        String param = DeviceID + OrganID + FileName + PageIndex + LocalName + Token + PageSize + Type + CateId;
        param = RSA.sign(param, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        // The signature takes the third argument slot of the API call, after DeviceID and OrganID.
        return observe(HttpManager.getInstance().getHttpApi().getDocumentList(DeviceID, OrganID, param, Token, LocalName, FileName, CateId, PageIndex, PageSize, Type).map(new Function<ResponseDataModel, List<FileDocEntity>>() {
            @Override
            public List<FileDocEntity> apply(ResponseDataModel responseParam) throws Exception {
                // Verification covers only the Data string, and a mismatch leaves the returned
                // list empty instead of signalling an error.
                boolean verify = RSA.verify((String) responseParam.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseParam.Signature);
                List<FileDocEntity> mList = new ArrayList<>();
                if (verify) {
                    JsonElement jsonElement = new JsonParser().parse((String) responseParam.Data);
                    // Data must be a JSON array. An object would fail the cast and end the stream
                    // with an error.
                    JsonArray jsonArray = (JsonArray) jsonElement;
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject item = jsonArray.get(i).getAsJsonObject();
                            FileDocEntity entity = new Gson().fromJson(item.toString(), FileDocEntity.class);
                            mList.add(entity);
                        }
                    }
                }
                return mList;
            }
        }));
    }

    /**
     * Lists document categories for a device and locality. The signature covers DeviceID directly
     * followed by localName.
     */
    public Observable<List<FileTypeEntity>> getCategoryList(String DeviceID, String localName) {
        String param = DeviceID + localName;
        param = RSA.sign(param, CacheManager.getUserCache().getCurrentUser().getClipriKey());
        return observe(HttpManager.getInstance().getHttpApi().getCategoryList(DeviceID, localName, param).map(new Function<ResponseDataModel, List<FileTypeEntity>>() {
            @Override
            public List<FileTypeEntity> apply(ResponseDataModel responseParam) throws Exception {
                // A failed check returns an empty category list, indistinguishable from a locality
                // that has none.
                boolean verify = RSA.verify((String) responseParam.Data, CacheManager.getUserCache().getCurrentUser().getSerPubKey(), responseParam.Signature);
                List<FileTypeEntity> mList = new ArrayList<>();
                if (verify) {
                    JsonElement jsonElement = new JsonParser().parse((String) responseParam.Data);
                    JsonArray jsonArray = (JsonArray) jsonElement;
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject item = jsonArray.get(i).getAsJsonObject();
                            FileTypeEntity entity = new Gson().fromJson(item.toString(), FileTypeEntity.class);
                            mList.add(entity);
                        }
                    }
                }
                return mList;
            }
        }));
    }

}
