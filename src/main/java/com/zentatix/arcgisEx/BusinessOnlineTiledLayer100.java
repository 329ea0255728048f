/*
 * An image tile layer that downloads each tile over HTTP from a URL template built from the
 * schema's data source. The constructor decodes the URL, pulls a bracketed server list out of it
 * into mServers and leaves a {q} placeholder, then makes a blank PNG. getTile asks getUrl for an
 * address, which fills {q} with the next server in turn and appends a level/row/column path; any
 * failed download returns the blank image instead.
 */
package com.zentatix.arcgisEx;

import android.graphics.Bitmap;

import com.zentatix.utils.DLog;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessOnlineTiledLayer100 extends ImageTiledLayer {
    private TiledLayerSchema mSchema;
    /**
     * Index of the next server to use; getUrl advances it on each call, cycling through 0 to
     * mServers.length - 1.
     */
    private int mServerIndex=0;
    /**
     * A transparent 256x256 PNG, since a new ARGB_8888 bitmap starts with all pixels transparent.
     */
    private byte[] mNoDataImage;
    private String mUrl;     // 子服务
    private  String[] mServers;

    public BusinessOnlineTiledLayer100(TiledLayerSchema info) {
        super(info.getTiledInfo(), info.getFullExtent100());

        if(info.equals(null))
        {
            return;
        }
        this.mSchema = info;

        mUrl = info.getDataSource();

        // Decoding comes first so that encoded brackets in the data source are visible to
        // getServerParams.
        mUrl = URLDecoder.decode(mUrl);
        // getServerParams also rewrites mUrl to hold {q}, so it must run after the decode above.
        mServers = getServerParams(mUrl);

        init();
    }

    private void init() {

        this.mNoDataImage = getNoDataImage();
    }

    private byte[] getNoDataImage() {
        Bitmap bmp = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    protected byte[] getTile(TileKey tileKey) {
        int lod = tileKey.getLevel();
        int x = tileKey.getColumn();
        int y = tileKey.getRow();

        byte[] buffer = null;

        try {
            // 底图采用二进制流方式加载
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            URL url = new URL(this.getUrl(lod, x, y));
            int numread = 0;
            byte[] data = new byte[1024];

            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // A connection that takes over 10 seconds throws and falls through to the blank tile.
            con.setConnectTimeout(10000);
            con.connect();
            BufferedInputStream is = new BufferedInputStream(con.getInputStream());

            while ((numread = is.read(data)) > 0) {
                output.write(data, 0, numread);
            }
            is.close();
            con.disconnect();
            buffer = output.toByteArray();
        }
        catch (Exception ex) {
            // Any failure, including an HTTP error status that makes getInputStream throw, yields
            // the blank tile rather than an error.
            buffer = null;
        }

        if (buffer == null) {
            buffer = this.mNoDataImage;
        }
        return buffer;
    }

    private String getUrl(int level,int column,int row){
        String url = mUrl;
        if (mServers != null && mServers.length > 0) {
            // With servers [a, b, c], successive tiles use a, b, c, a, and so on.
            url = url.replace("{q}", mServers[mServerIndex % mServers.length]);
            mServerIndex = (mServerIndex + 1) % mServers.length;
        }

        //瓦片路径格式：/Lxx/Rxxxxxxxx/Cxxxxxxxx.png（行列为十六进制）
        String l = "L" + autoGenericCode(Integer.toString(level), 2);
        String r = "R" + autoGenericCode(Integer.toHexString(row), 8);
        String c = "C" + autoGenericCode(Integer.toHexString(column), 8);

        String tmp = "/"+l+ "/" + r + "/" +c + ".png";
        String newurl = url+tmp;
        DLog.e("-----公司影像图", newurl);
        return  newurl;
    }



    /**
     * Left-pads code with zeros to num characters; a code already that long or longer is returned
     * unchanged.
     */
    private String autoGenericCode(String code, int num) {
        String result = code;
        if (result.length() >= num) {
            return result;
        }

        int length = result.length();
        for (int i = 0; i < (num - length); i++) {
            result = "0" + result;
        }

        return result;
    }

    private  String[] getServerParams(String url){

        Pattern pattern = Pattern.compile("\\[([^\\[\\]]+)\\]");
        Matcher m = pattern.matcher(url);

        String result="";
        String[] params=null;
        while (m.find()) {
            result = m.group(1);
            params= result.split(",");
        }
        mUrl = mUrl.replace("[" + result + "]", "{q}");

        return  params;
    }
}
