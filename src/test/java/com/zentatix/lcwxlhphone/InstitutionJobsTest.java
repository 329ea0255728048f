/*
 * Checks the institution profile screen against the local Backend. Each test resets the click
 * guard, starts the backend, logs in, builds InstitutionalActivity and waits until the staffing
 * count shows, which marks the profile reply as applied. JobScreens supplies the taps, waits, list
 * rows and popup lookups. Dial and SMS actions are read from the intents Robolectric records on
 * the activity, and the backend is stopped after every test.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentatix.lcwxlhphone.view.activity.InstitutionalActivity;
import com.zentatix.lcwxlhphone.view.adapter.DistrictCenterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The institution profile with its staff, switching organisation, a person's details, calling or texting. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionJobsTest {
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // The click guard must be reset before any tap, or a guard left off by an earlier test
        // could swallow this test's first click.
        JobScreens.newProcess();
        Backend.start();
        Backend.login("guojia", "test123456");
        // setup() takes the activity through create, start and resume, so its profile request is
        // already sent.
        screen = Robolectric.buildActivity(InstitutionalActivity.class).setup().get();
        JobScreens.until(() -> text(R.id.tv_bzrs).equals("30人"));
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void profileShowsTheDepartmentStaffAndAPersonsDetails() {
        assertEquals("国家林业和草原局森林草原防火司", text(R.id.tv_title));
        assertEquals("行政编制", text(R.id.tv_bzxz));
        assertEquals("010-84238000", text(R.id.tv_zbdh));
        assertEquals("010-84238001", text(R.id.tv_cz));
        // Only the start of the longitude is fixed; the rest of the coordinate text is not
        // checked.
        assertTrue(text(R.id.tv_en).startsWith("E116°24'"));
        assertEquals("北京市东城区和平里东街18号", text(R.id.tv_dz));
        RecyclerView staff = screen.findViewById(R.id.rv_list);
        assertEquals(2, staff.getAdapter().getItemCount());

        // Tapping the name area of a staff row opens that person's detail popup.
        View detail = JobScreens.popup(JobScreens.row(staff, 0).findViewById(R.id.ll_name));
        assertEquals("王强", JobScreens.text(detail, R.id.tv_name));
        assertEquals("司长", JobScreens.text(detail, R.id.tv_zw));
        assertEquals("正司级", JobScreens.text(detail, R.id.tv_jb));
        assertEquals("010-84238011", JobScreens.text(detail, R.id.tv_gddh));
    }

    @Test
    public void switchingOrganisationLoadsTheChosenOne() {
        View chooser = JobScreens.popup(screen.findViewById(R.id.tv_title));
        RecyclerView organs = chooser.findViewById(R.id.rv);
        JobScreens.until(() -> organs.getAdapter().getItemCount() == 1);
        // The title stays as it was, because confirming with the top entry selected changes
        // nothing.
        JobScreens.click(chooser.findViewById(R.id.bt)); // "全部" cannot be chosen here
        JobScreens.idle(1);
        assertEquals("国家林业和草原局森林草原防火司", text(R.id.tv_title));

        RecyclerView path = chooser.findViewById(R.id.rv_orz);
        String[] names = {"国家林业和草原局森林草原防火司", "四川省林业和草原局", "成都市公园城市建设管理局", "成都市双流区林业站"};
        // Each tap on an organisation opens one more level, so the path bar grows to i + 2
        // entries: 2, 3 and 4 after the first three names. The last name is a leaf, whose depth 5
        // exceeds names.length, so no growth is awaited for it.
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            int depth = i + 2;
            JobScreens.until(() -> JobScreens.rowWith(organs, name) != null);
            JobScreens.click(JobScreens.rowWith(organs, name));
            if (depth <= names.length) JobScreens.until(() -> path.getAdapter().getItemCount() == depth); // opened
        }
        DistrictCenterAdapter level = (DistrictCenterAdapter) organs.getAdapter();
        // After tapping a leaf, a selection of 0 means it was chosen rather than opened.
        JobScreens.until(() -> level.getSel() == 0); // a leaf is chosen, not opened
        JobScreens.click(chooser.findViewById(R.id.bt));
        JobScreens.until(() -> text(R.id.tv_title).equals("成都市双流区林业站"));
        RecyclerView staff = screen.findViewById(R.id.rv_list);
        // The new organisation's staff arrive in a separate reply, so the list is awaited apart
        // from the title.
        JobScreens.until(() -> staff.getAdapter().getItemCount() == 1);
        assertEquals("双流区用户", JobScreens.text(JobScreens.row(staff, 0), R.id.tv_name));
        assertEquals("028-85800000", JobScreens.text(JobScreens.row(staff, 0), R.id.tv_phone));
    }

    @Test
    public void aLandlineIsDialledAndAMobileCanBeTexted() {
        View phone = JobScreens.popup(screen.findViewById(R.id.tv_zbdh));
        // A landline number offers no message option, only dialling.
        assertEquals(View.GONE, phone.findViewById(R.id.ct_message).getVisibility());
        JobScreens.click(phone.findViewById(R.id.ct_phone));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-84238000", dial.getDataString());

        // Staff row 1 holds a mobile number, whose popup does show the message option.
        phone = JobScreens.popup(JobScreens.row(screen.findViewById(R.id.rv_list), 1).findViewById(R.id.tv_phone));
        JobScreens.click(phone.findViewById(R.id.ct_message));
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13912345678", sms.getDataString());
    }

    /**
     * Reads a TextView anywhere in the activity's window.
     */
    private String text(int id) {
        return JobScreens.text(screen, id);
    }
}
