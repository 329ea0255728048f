/*
 * Checks the map tools of HomeActivity's fire tab, reached through FireScreen helpers with a
 * signed-in user. It covers the class filter that hides hotspots, the thematic layer switches with
 * their opacity and legends, the slide-in legend panel, the distance and area measuring overlay,
 * and zooming to the jurisdiction and to the device position with its compass heading. Hotspot
 * visibility is read through shown, which counts hits at three fixed positions, and layer state
 * through reflective reads of the ArcGIS layers' private fields. tapped and fits convert WGS84
 * positions through screenPoint, so the expectations follow the map's current extent.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.SeekBar;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/** Class filter, thematic layers and legends, measuring, the user's jurisdiction and own position. */
public class MapToolsTest extends FireScreen {
    @Test
    public void filterLayersAndLegends() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        MapView map = map(home);
        click(home.findViewById(R.id.tv_filter));
        assertTrue(((CheckedTextView) home.findViewById(R.id.tv_filter)).isChecked());
        click(home.findViewById(R.id.cb_forest));
        assertEquals("0 0 2", shown(map)); // 0501 林火, 金堂 林火, 0502 and the work order 0504 beside it not reported
        click(home.findViewById(R.id.cb_no_feedback));
        // Adding the not-reported filter hides the last remaining hotspot, leaving 0 0 0.
        assertEquals("0 0 0", shown(map));
        click(home.findViewById(R.id.cb_all));
        // Choosing all brings every hotspot back: one at each of the first two positions and two
        // at the third.
        assertEquals("1 1 2", shown(map));

        click(home.findViewById(R.id.tv_layer));
        View layers = popup().getContentView();
        click(layers.findViewById(R.id.sc_dl));
        Layer dl = layer(map, "地类分布图");
        // Switching the land class map on shows it at half opacity; the seek bar's progress counts
        // tenths, so 8 gives 0.8.
        assertEquals(true, field(dl, "mVisible"));
        assertEquals(0.5f, field(dl, "mOpacity"));
        ((SeekBar) layers.findViewById(R.id.sb_dl)).setProgress(8);
        assertEquals(0.8f, field(dl, "mOpacity"));
        // The legend switch shows the image of whichever thematic map is on.
        click(layers.findViewById(R.id.sc_tuli));
        assertTrue(layers.findViewById(R.id.iv_dl).isShown());
        click(layers.findViewById(R.id.sc_lz)); // the two maps are exclusive
        assertEquals(false, field(dl, "mVisible"));
        assertEquals(true, field(layer(map, "林种分布图"), "mVisible"));
        assertTrue(layers.findViewById(R.id.iv_lz).isShown());
        assertFalse(layers.findViewById(R.id.iv_dl).isShown());
        // The small-class layer comes with a hint toast and a minimum scale of 270000, so it draws
        // only when zoomed in closer than that.
        click(layers.findViewById(R.id.sc_xb));
        assertEquals("小班图层将在地图9级及以上放大级别显示", toast());
        assertEquals(270000.0, field(layer(map, "小班图"), "mMinScale"));
        // A second click on the layer button closes its popup.
        click(home.findViewById(R.id.tv_layer));
        assertFalse(popup().isShowing());

        View legend = home.findViewById(R.id.ll_legand);
        click(home.findViewById(R.id.tv_legand));
        assertTrue(legend.isShown());
        // Shown, the panel sits at translation 0; hidden, it slides right by its own width while
        // staying laid out.
        assertEquals(0f, legend.getTranslationX(), 0);
        click(home.findViewById(R.id.tv_legand));
        assertEquals(legend.getWidth(), legend.getTranslationX(), 0);
    }

    @Test
    public void measuresDistanceAndAreaAndClearsThem() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        MapView map = map(home);
        // The measure overlay's live graphics list; the assertions read it as the tools add and
        // clear graphics.
        List<Graphic> drawn = map.getGraphicsOverlays().get(MEASURE).getGraphics();
        click(home.findViewById(R.id.tv_measure_distance));
        tap(map, 100.0, 28.0);
        tap(map, 101.0, 28.0);
        // The expected points go through screen pixels and back, since a tap lands on a whole
        // pixel rather than on the exact coordinate.
        Point a = tapped(map, 100.0, 28.0), b = tapped(map, 101.0, 28.0);
        // The first graphic is the line, whose extent runs between the two tapped points.
        Envelope line = drawn.get(0).getGeometry().getExtent();
        assertEquals(a.getX(), line.getXMin(), 1e-6);
        assertEquals(b.getX(), line.getXMax(), 1e-6);
        Point segment = (Point) drawn.get(drawn.size() - 1).getGeometry(); // the segment's length at its middle
        assertEquals((a.getX() + b.getX()) / 2, segment.getX(), 1e-6);
        assertEquals((a.getY() + b.getY()) / 2, segment.getY(), 1e-6);
        tap(map, 101.2803, 27.9283); // a hotspot tapped while measuring is a vertex
        // No hotspot info list is shown, so the measure tool took the tap.
        assertNull(shownList(home.findViewById(R.id.ll_hot_info)));

        click(home.findViewById(R.id.tv_measure_area));
        assertFalse(((CheckedTextView) home.findViewById(R.id.tv_measure_distance)).isChecked());
        // Switching to area unchecks distance and clears what it drew.
        assertEquals(0, drawn.size());
        tap(map, 100.0, 28.0);
        tap(map, 101.0, 28.0);
        tap(map, 100.0, 29.0);
        Envelope area = drawn.get(0).getGeometry().getExtent();
        // The polygon from three taps reaches the third point's latitude and the second point's
        // longitude.
        assertEquals(tapped(map, 100.0, 29.0).getY(), area.getYMax(), 1e-6);
        assertEquals(b.getX(), area.getXMax(), 1e-6);

        click(home.findViewById(R.id.tv_measure_delete));
        assertEquals(0, drawn.size());
        tap(map, 100.0, 28.0);
        assertEquals(2, drawn.size()); // the tool still measures
        click(home.findViewById(R.id.tv_measure_area));
        // Clicking the checked area tool again ends measuring and hides the delete button; a
        // hotspot tap then opens its card as usual.
        assertEquals(View.GONE, home.findViewById(R.id.tv_measure_delete).getVisibility());
        tap(map, 101.2803, 27.9283);
        assertEquals("0501木里藏族自治县(国有林区)", text(mapCard(home), R.id.tv_district));
    }

    @Test
    public void zoomsToTheJurisdictionAndToTheOwnPositionWithItsHeading() throws Exception {
        // The device position and an orientation sensor are set up before the screen opens, so its
        // listeners find them.
        standAt(104.0657, 30.5723);
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(compass);

        HomeActivity home = fireTab("sichuan", 4);
        MapView map = map(home);
        assertTrue(fits(map, 97.3, 26.0, 108.5, 34.3)); // the jurisdiction, outlined, fills the map at start
        Graphic me = map.getGraphicsOverlays().get(LOCATION).getGraphics().get(0);
        assertEquals(104.0657, ((Point) me.getGeometry()).getX(), 1e-4);
        assertEquals(30.5723, ((Point) me.getGeometry()).getY(), 1e-4);
        // An orientation event of 75 degrees must turn the location symbol to an angle of 75.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
                .setValues(new float[]{75f, 0f, 0f}).setTimestamp(1).build());
        assertEquals(75f, field(me.getSymbol(), "mAngle"));

        click(home.findViewById(R.id.ibtn_loc));
        // The location button zooms to 1:100000 with the device position at the horizontal centre,
        // where the jurisdiction box no longer fits; the home button brings the whole box back.
        assertEquals(100000, map.getMapScale(), 1);
        assertEquals(map.getWidth() / 2, screenPoint(map, 104.0657, 30.5723).x, 1);
        assertFalse(fits(map, 97.3, 26.0, 108.5, 34.3));
        click(home.findViewById(R.id.ibtn_home));
        assertTrue(fits(map, 97.3, 26.0, 108.5, 34.3));
    }

    @Test
    public void withoutAJurisdictionTheHomeButtonStaysPut() throws Exception {
        HomeActivity country = fireTab("guojia", 5);
        click(country.findViewById(R.id.rb_list_mode));
        click(card(page(country), 0).findViewById(R.id.rl_outside)); // the card's hotspot at 1:100000
        // guojia has no jurisdiction to zoom to, so after the card has zoomed the map to 1:100000
        // the home button leaves the scale as it is.
        click(country.findViewById(R.id.ibtn_home));
        assertEquals(100000, map(country).getMapScale(), 1);
    }

    private static String shown(MapView map) throws Exception {
        // Hotspot counts at three fixed positions, separated by spaces, so a single string
        // compares the whole filter state.
        return at(map, HOT, 101.2803, 27.9283).size() + " " + at(map, HOT, 104.642, 30.6612).size() + " "
                + at(map, HOT, 103.9812, 30.4015).size();
    }

    private static Layer layer(MapView map, String name) {
        // The first operational layer with that name, or null if none has it.
        for (Layer l : map.getMap().getOperationalLayers()) if (l.getName().equals(name)) return l;
        return null;
    }

    /** Where a tap at a WGS84 position lands on the map: the map location of its pixel. */
    private static Point tapped(MapView map, double lon, double lat) {
        return map.screenToLocation(screenPoint(map, lon, lat));
    }

    /** Both corners of the box are on the screen. */
    private static boolean fits(MapView map, double x0, double y0, double x1, double y1) {
        // Edges count as inside; any corner beyond the map's width or height, or below zero,
        // fails.
        for (android.graphics.Point p : new android.graphics.Point[]{screenPoint(map, x0, y0), screenPoint(map, x1, y1)}) {
            if (p.x < 0 || p.y < 0 || p.x > map.getWidth() || p.y > map.getHeight()) return false;
        }
        return true;
    }
}

