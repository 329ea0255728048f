// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): level/column/row of one tile.
package com.esri.arcgisruntime.data;

public class TileKey {
    private final int mLevel, mColumn, mRow;

    public TileKey(int level, int column, int row) {
        mLevel = level;
        mColumn = column;
        mRow = row;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getColumn() {
        return mColumn;
    }

    public int getRow() {
        return mRow;
    }
}
