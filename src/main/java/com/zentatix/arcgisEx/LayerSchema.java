/*
 * Holds the settings shared by every layer kind (name, type, config file path, data source, WKID,
 * full extent) and turns them into ArcGIS Runtime objects. Subclasses fill the fields through
 * LoadSchemaConfig. getTiledInfo then builds a TileInfo from tiled settings, and getFullExtent100
 * copies the extent. Both rebuild the spatial reference from mWKID at call time, so they reflect
 * whatever WKID is current. getRasterTiledLayerFullExtent instead reads the extent and raster size
 * from the data source through GDAL.
 */
package com.zentatix.arcgisEx;

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

import org.gdal.gdal.Dataset;
import org.gdal.gdal.gdal;
import org.gdal.gdalconst.gdalconst;

/**
 * 图层配置参数基类
 *
 */
public abstract  class LayerSchema {

	//图层名称
	protected String mLayerName;
	//图层类型
	protected String mLayerType;
	//图层配置文件
	protected String mLayerConfigFile;
	//数据源
	protected String mDataSource;
	//空间参考
	protected int mWKID;
	/**
	 * 图层全图范围
	 */
	protected Envelope mFullExtent;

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

	public String getLayerConfigFile() {
		return mLayerConfigFile;
	}

	public void setLayerConfigFile(String mLayerConfigFile) {
		this.mLayerConfigFile = mLayerConfigFile;
	}

	public String getDataSource() {
		return mDataSource;
	}

	public void setDataSource(String mDataSource) {
		this.mDataSource = mDataSource;
	}

	public int getWKID() {
		return mWKID;
	}

	public void setWKID(int mWKID) {
		this.mWKID = mWKID;
	}

	public Envelope getFullExtent() {
		return mFullExtent;
	}

	public void setFullExtent(Envelope mFullExtent) {
		this.mFullExtent = mFullExtent;
	}

	public abstract boolean LoadSchemaConfig();

	/**
	 * Opens the raster named by mDataSource with GDAL and sets the full extent from its
	 * geotransform, ignoring the rotation terms at indexes 2 and 4. Example: transform {100, 10,
	 * 0, 500, 0, -10} on a 20 by 30 raster gives xmin 100, xmax 100 + 10*20 = 300, ymax 500 and
	 * ymin 500 + (-10)*30 = 200. Any exception is swallowed and the previous extent is kept. It
	 * returns this for chaining.
	 */
	public LayerSchema getRasterTiledLayerFullExtent() {
		Dataset hDataset;
		try {
			gdal.AllRegister();
			hDataset = gdal.Open(this.getDataSource(), gdalconst.GA_ReadOnly);
			//Raster Info
			mGeoTransform = new double[6];
			hDataset.GetGeoTransform(mGeoTransform);
			mBandCount = hDataset.getRasterCount();
			mRasterXSize = hDataset.getRasterXSize();
			mRasterYSize = hDataset.getRasterYSize();
			double xmin = mGeoTransform[0];
			double ymin = mGeoTransform[3] + mGeoTransform[5] * hDataset.getRasterYSize();
			double xmax = mGeoTransform[0] + mGeoTransform[1] * hDataset.getRasterXSize();
			double ymax = mGeoTransform[3];
			setFullExtent(new Envelope(xmin, ymin, xmax, ymax, SpatialReference.create( this.getWKID())));
			hDataset.delete();
		} catch (Exception ex) {
		}

		return this;
	}

	public TileInfo getTiledInfo() {
		// Works only when this object is a TiledLayerSchema; any other subclass throws
		// ClassCastException here. One LevelOfDetail is built per scale entry, using the index as
		// the level, so the resolutions array must be at least as long as the scale array. The
		// image format is always PNG.
		TiledLayerSchema ts=(TiledLayerSchema)this;
		Point origin = new Point(ts.getTileOriginX(), ts.getTileOriginY(),
				SpatialReference.create( this.getWKID()));
		List<LevelOfDetail> lods = new ArrayList<LevelOfDetail>();
		for (int i = 0; i < ts.getScale().length; i++) {
			LevelOfDetail l = new LevelOfDetail(i, ts.getResolutions()[i],
					ts.getScale()[i]);
			lods.add(l);
		}
		SpatialReference s = SpatialReference.create(this.getWKID());
		TileInfo tileinfo = new TileInfo(ts.getDPI(),
				TileInfo.ImageFormat.PNG, lods, origin, s,
				ts.getTileCols(), ts.getTileRows());
		return tileinfo;
	}

	/**
	 * 以当前空间参考复制一份全图范围
	 * @return
	 */
	public Envelope getFullExtent100(){
		return new Envelope(mFullExtent.getXMin(), mFullExtent.getYMin(),
				mFullExtent.getXMax(), mFullExtent.getYMax(),SpatialReference.create( this.getWKID()));
	}
	/**
	 * 波段数
	 */
	int mBandCount = 3;
	/**
	 * 仿射变换参数
	 */
	double[] mGeoTransform;
	double mRasterXSize = 0;
	double mRasterYSize = 0;

}
