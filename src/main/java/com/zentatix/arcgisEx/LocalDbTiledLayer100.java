/*
 * Serves tiles for an ImageTiledLayer from a read-only SQLite file, looking up each tile by level,
 * row and column and falling back to a transparent PNG. The same blank image is reused by
 * ContLocalTiledLayer100.
 */
package com.zentatix.arcgisEx;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.ByteArrayOutputStream;

/**
 * 本地切片数据库图层：数据源为SQLite文件，瓦片存于表 tiles(level, row, col, tile)，tile为图片二进制。
 * 缺少的瓦片返回空白图片。
 */
public class LocalDbTiledLayer100 extends ImageTiledLayer {
    private final String mDbPath;
    private final byte[] mNoDataImage = getNoDataImage();
    /**
     * Opened lazily on the first tile request and then kept open for all later ones.
     */
    private SQLiteDatabase mDb;

    public LocalDbTiledLayer100(TiledLayerSchema schema) {
        super(schema.getTiledInfo(), schema.getFullExtent100());
        mDbPath = schema.getDataSource();
    }

    @Override
    protected synchronized byte[] getTile(TileKey tileKey) {
        byte[] tile = null;
        try {
            // getTile is synchronized, so concurrent tile requests never open the database twice;
            // if opening fails, mDb stays null and the next request tries again.
            if (mDb == null) {
                mDb = SQLiteDatabase.openDatabase(mDbPath, null, SQLiteDatabase.OPEN_READONLY);
            }
            try (Cursor c = mDb.rawQuery("SELECT tile FROM tiles WHERE level = ? AND row = ? AND col = ?",
                    new String[]{String.valueOf(tileKey.getLevel()), String.valueOf(tileKey.getRow()),
                            String.valueOf(tileKey.getColumn())})) {
                // Only the first matching row is used.
                if (c.moveToFirst()) {
                    tile = c.getBlob(0);
                }
            }
        } catch (Exception ex) {
            // Any failure is only logged; the tile then stays null and the blank image is
            // returned.
            ex.printStackTrace();
        }
        return tile == null ? mNoDataImage : tile;
    }

    //无数据区 生成256x256空白透明图片
    static byte[] getNoDataImage() {
        // A new ARGB_8888 bitmap is fully transparent, and PNG is lossless, so the quality value
        // of 100 has no effect.
        Bitmap noDataBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        noDataBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
