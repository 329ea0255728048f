/*
 * Serves map tiles for an ArcGIS ImageTiledLayer by downloading them from a URL template held in
 * the schema's data source. The constructor decodes the template, pulls out an optional bracketed
 * server list and puts {q} in its place. getTile then fills the template for each tile, rotating
 * through the servers. When a download fails it falls back to a blank 256 by 256 PNG built once at
 * construction.
 */
package com.zentatix.arcgisEx;

import android.graphics.Bitmap;
import android.util.Log;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//在线地图初始化
public class OnlineTiledLayer100 extends ImageTiledLayer {

    private TiledLayerSchema mSchema;
    private String mUrl;
    private byte[] mNoDataImage;
    private String[] mServers;
    private int mServerIndex = 0;

    public OnlineTiledLayer100(TiledLayerSchema schema) {
        super(schema.getTiledInfo(), schema.getFullExtent100());
        if (schema.equals(null))
            return;
        this.mSchema = schema;
        //直接请求图片url要解码
        mUrl = URLDecoder.decode(mSchema.getDataSource());
        mServers = getServerParams(mUrl);
        init();
    }

    private void init() {
        mNoDataImage = getNoDataImage();
    }

    private byte[] getNoDataImage() {
        //无数据区 生成空白图片
        Bitmap noDataBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        noDataBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    protected byte[] getTile(TileKey tileKey) {
        int level = tileKey.getLevel();
        int col = tileKey.getColumn();
        int row = tileKey.getRow();
        byte[] bitmap = null;
        try {
            ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();
            String url = getUrl(level, col, row);
            URL myFileUrl = new URL(url);
            byte[] bts = new byte[1024];
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.connect();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            int count = 0;
            // Copies the response in 1 KB chunks until read returns -1. Any exception leaves
            // bitmap null, so the blank tile is returned.
            while ((count = bis.read(bts)) > 0) {
                byteArrayOutStream.write(bts, 0, count);
            }
            bis.close();
            conn.disconnect();
            bitmap = byteArrayOutStream.toByteArray();
        } catch (Exception ex) {
        }
        return bitmap == null ? mNoDataImage : bitmap;
    }

    //获取地图瓦片请求地址
    private String getUrl(int level, int col, int row) {

        String url = mUrl;
        // Servers are used round robin across calls: with a list a,b the first tile takes a, the
        // next b, then a again. Example: a template ending /{z}/{x}/{y} with level 3, column 5 and
        // row 2 ends /3/5/2.
        if (mServers != null) {
            //[0,1,2]形式 抽出
            url = url.replace("{q}", mServers[mServerIndex]);
            mServerIndex++;
            if (mServerIndex > mServers.length - 1)
                mServerIndex = 0;
        }
        url = url.replace("{x}", col + "").replace("{y}", row + "")
                .replace("{z}", level + "");
        Log.i("mapurl", url);
        return url;
    }

    //解析[0,1,2]字符串
    private String[] getServerParams(String serverUrl) {
        String arrayStr = "";
        String[] result = null;
        Pattern p = Pattern.compile("\\[([^\\[\\]]+)\\]");
        Matcher matcher = p.matcher(serverUrl);
        // When the URL holds several bracketed groups, each match overwrites the last, so only the
        // final group becomes the server list. With no group, result stays null and getUrl skips
        // rotation.
        while (matcher.find()) {
            arrayStr = matcher.group(1);
            result = arrayStr.split(",");
        }
        mUrl = mUrl.replace("[" + arrayStr + "]", "{q}");
        return result;
    }
}
