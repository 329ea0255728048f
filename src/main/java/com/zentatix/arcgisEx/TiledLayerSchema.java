/*
 * Reads tile cache settings from an XML config file into fields that LayerSchema.getTiledInfo
 * turns into a TileInfo. These are tile size in pixels, DPI, WKID, tile origin and per-level scale
 * and resolution arrays, plus the full extent for most tiled types. LoadSchemaConfig is the only
 * path that parses the file, while the setters let callers fill the same fields directly. Scale
 * and resolution arrays are stored and returned by reference, so a caller's changes to them are
 * seen by the schema.
 */
package com.zentatix.arcgisEx;

import com.zentatix.xml.XMLLeafNode;
import com.zentatix.xml.XMLNode;
import com.zentatix.xml.XMLParser;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.io.FileInputStream;
import java.util.List;

/*XML切片配置*/
public class TiledLayerSchema extends LayerSchema {
    //瓦片宽度
    private int mTileCols;
    //瓦片高度
    private int mTileRows;
    //返回左上角的X
    private double mTileOriginX;
    //左上角的Y
    private double mTileOriginY;
    //DPI
    private int mDPI;
    //分辨率
    private double[] mResolutions;
    //比例尺
    private double[] mScale;

    /**
     * Trims the type so the comparisons in LoadSchemaConfig still match when the value has
     * surrounding spaces. A null type throws NullPointerException.
     */
    public TiledLayerSchema(String type, String file) {
        this.mLayerConfigFile = file;
        this.mLayerType = type.trim();
    }

    @Override
    public boolean LoadSchemaConfig() {
        // Returns false without parsing when the config path is empty. Types outside the list
        // below, such as WMSLayer, skip parsing and return true with fields unchanged.
        if (mLayerConfigFile.equals(null) || mLayerConfigFile.equalsIgnoreCase(""))
            return false;
        if (mLayerType.equalsIgnoreCase(LayerType.LocalDbTiledLayer)
                || mLayerType.equalsIgnoreCase(LayerType.LocalRasterTiledLayer)
                || mLayerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)
                || mLayerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)
                || mLayerType.equalsIgnoreCase(LayerType.BusinessOnlineTiledLayer)) {
            XMLParser xmlP = new XMLParser();
            try {
                XMLNode xmlRoot = xmlP.parse(new FileInputStream(mLayerConfigFile));
                XMLNode cacheNode = xmlRoot.queryNode("CacheInfo/TileCacheInfo");
                // Each value is the text of the first child of its node, trimmed. A missing node
                // or child raises an exception that the catch turns into a false result.
                String dpiValue = ((XMLLeafNode) cacheNode.queryNode("DPI").children.get(0))
                        .value.toString().trim();
                String tileColsValue = ((XMLLeafNode) cacheNode.queryNode("TileCols").children.get(0))
                        .value.toString().trim();
                String tileRowsValue = ((XMLLeafNode) cacheNode.queryNode("TileRows").children.get(0))
                        .value.toString().trim();
                //wkid
                String wkidValue = ((XMLLeafNode) xmlRoot.queryNode("CacheInfo/TileCacheInfo/SpatialReference").
                        queryNode("WKID").children.get(0))
                        .value.toString().trim();
                //切片起始点
                XMLNode TileOriginNode = xmlRoot.queryNode("CacheInfo/TileCacheInfo/TileOrigin");
                String tileOriginXValue = ((XMLLeafNode) TileOriginNode.queryNode("X").children.get(0))
                        .value.toString().trim();
                String tileOriginYValue = ((XMLLeafNode) TileOriginNode.queryNode("Y").children.get(0))
                        .value.toString().trim();
                //LOD
                XMLNode LODNodeNode = xmlRoot.queryNode("CacheInfo/TileCacheInfo/LODInfos");
                List<XMLNode> LODList = LODNodeNode.children;
                XMLNode LODNode = null;
                XMLLeafNode xmlleaftScale = null;
                XMLLeafNode xmlleaftResolution = null;
                // Arrays are sized to every child of LODInfos. A child with no Scale node is
                // skipped and leaves 0.0 at its index in both arrays, so indexes stay aligned with
                // level numbers. Example: three LOD children with scales 1000, 500 and 250 give
                // mScale {1000, 500, 250} and levels 0 to 2.
                double[] pmScale = new double[LODList.size()];
                double[] pmResolutions = new double[LODList.size()];
                for (int i = 0; i < LODList.size(); i++) {
                    LODNode = LODList.get(i);
                    if (LODNode.queryNode("Scale")==null)
                        continue;
                    xmlleaftScale = (XMLLeafNode) LODNode.queryNode("Scale").children.get(0);
                    // A LOD with Scale but no Resolution makes the whole load fail through the
                    // catch.
                    xmlleaftResolution = (XMLLeafNode) LODNode.queryNode("Resolution").children.get(0);
                    pmScale[i] = Double.valueOf(xmlleaftScale.value.toString().trim());
                    pmResolutions[i] = Double.valueOf(xmlleaftResolution.value.toString().trim());
                }
                //fullExtent
                Envelope fullExtent = null;
                // LocalRasterTiledLayer is left out here, so its fullExtent stays null and the
                // setFullExtent call below clears any extent set before loading. Its extent can
                // come from getRasterTiledLayerFullExtent instead.
                if (mLayerType.equalsIgnoreCase(LayerType.LocalDbTiledLayer)
                        || mLayerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)
                        || mLayerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)
                        || mLayerType.equalsIgnoreCase(LayerType.BusinessOnlineTiledLayer)) {
                    XMLNode fullExtentNode = xmlRoot.queryNode("CacheInfo/TileCacheInfo/FullExtent");
                    String fullExtentXMax = ((XMLLeafNode) fullExtentNode.queryNode("xmax").children.get(0))
                            .value.toString().trim();
                    String fullExtentXMin = ((XMLLeafNode) fullExtentNode.queryNode("xmin").children.get(0))
                            .value.toString().trim();
                    String fullExtentYMax = ((XMLLeafNode) fullExtentNode.queryNode("ymax").children.get(0))
                            .value.toString().trim();
                    String fullExtentYMin = ((XMLLeafNode) fullExtentNode.queryNode("ymin").children.get(0))
                            .value.toString().trim();
                    // Built with the file's WKID, because mWKID is not yet updated at this point.
                    fullExtent = new Envelope(
                            Double.valueOf(fullExtentXMin.trim()),
                            Double.valueOf(fullExtentYMin.trim()),
                            Double.valueOf(fullExtentXMax.trim()),
                            Double.valueOf(fullExtentYMax.trim()),
                            SpatialReference.create(Integer.valueOf(wkidValue.trim())));
                }
                // All XML lookups finish before any field is written, but the number conversions
                // happen during assignment. A malformed number partway down therefore leaves the
                // earlier fields already updated before false is returned. The WKID from the file
                // replaces any value set through setWKID.
                mDPI = Integer.valueOf(dpiValue);
                mTileCols = Integer.valueOf(tileColsValue);
                mTileRows = Integer.valueOf(tileRowsValue);
                mWKID = Integer.valueOf(wkidValue);
                mTileOriginX = Double.valueOf(tileOriginXValue);
                mTileOriginY = Double.valueOf(tileOriginYValue);
                mResolutions = pmResolutions;
                mScale = pmScale;
                setFullExtent(fullExtent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public String getLayerName() {
        return mLayerName;
    }

    public void setLayerName(String mLayerName) {
        this.mLayerName = mLayerName;
    }

    public String getLayerType() {
        return mLayerType;
    }

    public void setLayerType(String mLayerType) {
        this.mLayerType = mLayerType;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void setDataSource(String mDataSource) {
        this.mDataSource = mDataSource;
    }

    /**
     * Zero until scales are loaded or set; otherwise one level per scale entry, including entries
     * left at 0.0.
     */
    public int getLevelCount() {
        if (mScale == null)
            return 0;
        else
            return mScale.length;
    }

    public int getWKID() {
        return mWKID;
    }

    public void setWKID(int WKID) {
        this.mWKID = WKID;
    }

    public double getTileOriginX() {
        return mTileOriginX;
    }

    public void setTileOriginX(double tileOriginX) {
        this.mTileOriginX = tileOriginX;
    }

    public double getTileOriginY() {
        return mTileOriginY;
    }

    public void setTileOriginY(double tileOriginY) {
        this.mTileOriginY = tileOriginY;
    }

    public int getTileCols() {
        return mTileCols;
    }

    public void setTileCols(int tileCols) {
        this.mTileCols = tileCols;
    }

    public int getTileRows() {
        return mTileRows;
    }

    public void setTileRows(int tileRows) {
        this.mTileRows = tileRows;
    }

    public int getDPI() {
        return mDPI;
    }

    public void setDPI(int dpi) {
        this.mDPI = dpi;
    }

    public double[] getResolutions() {
        return mResolutions;
    }

    public void setResolutions(double[] Resolutions) {
        this.mResolutions = Resolutions;
    }

    public double[] getScale() {
        return mScale;
    }

    public void setScale(double[] scale) {
        this.mScale = scale;
    }
}
