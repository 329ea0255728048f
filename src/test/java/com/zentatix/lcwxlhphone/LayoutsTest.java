/*
 * Inflates every file found in the module's res/layout folder into a throwaway FrameLayout parent.
 * Each failure's exception and cause are collected instead of stopping at the first, so one run
 * lists every broken layout. The resource id is read by reflection from the generated R.layout
 * field with the file's name.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app's own inflates with the app's theme: its view classes exist and take their attributes. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        // A cached user with a token must exist before inflation starts.
        UserInfo user = new UserInfo(); // AddPeosonView loads its organ tree for the cached user as it inflates
        user.setToken("t");
        CacheManager.getUserCache().setCurrentUser(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test has to run from the module's
        // folder for the layouts to be found.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // With attachToRoot false, the parent only supplies layout params.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e + " " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
