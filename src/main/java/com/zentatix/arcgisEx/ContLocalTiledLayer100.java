/*
 * Serves tiles for an ImageTiledLayer by reading one PNG file per tile key under the schema's
 * data-source directory, with the tiling scheme and extent taken from the same schema.
 */
package com.zentatix.arcgisEx;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.File;
import java.util.Locale;

import okio.BufferedSource;
import okio.Okio;

/**
 * 自定义金字塔模型本地切片图层：瓦片位于数据源目录下 /Lxx/Rxxxxxxxx/Cxxxxxxxx.png
 * （级别为两位十进制，行列为八位十六进制，与BusinessOnlineTiledLayer100相同），缺少时返回空白图片。
 */
public class ContLocalTiledLayer100 extends ImageTiledLayer {
    private final String mDir;
    private final byte[] mNoDataImage = LocalDbTiledLayer100.getNoDataImage();

    public ContLocalTiledLayer100(TiledLayerSchema schema) {
        super(schema.getTiledInfo(), schema.getFullExtent100());
        mDir = schema.getDataSource();
    }

    @Override
    protected byte[] getTile(TileKey tileKey) {
        // For level 3, row 26, column 255 the path is <dir>/L03/R0000001a/C000000ff.png; Locale.US
        // keeps the digits ASCII.
        File file = new File(String.format(Locale.US, "%s/L%02d/R%08x/C%08x.png", mDir,
                tileKey.getLevel(), tileKey.getRow(), tileKey.getColumn()));
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteArray();
        } catch (Exception ex) {
            // A missing or unreadable file, or any other exception, yields the shared blank tile
            // rather than an error.
            return mNoDataImage;
        }
    }
}
