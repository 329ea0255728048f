package com.zentatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date and text rules that the report forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {
    @Test
    public void endTimeBeforeFindTimeIsNegative() {
        String find = TimeUtil.convert("2024-05-01 10:30", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2024-05-01 10:30:00", find);
        assertTrue(DateUtils.cntTimeDifference(find, "2024-05-01 10:29:00", "s") < 0);
        assertEquals(0, DateUtils.cntTimeDifference(find, find, "s"), 0);
        assertEquals(90, DateUtils.cntTimeDifference(find, "2024-05-01 12:00:00", "m"), 0);
    }

    @Test
    public void serverTimesShortenSafely() {
        assertEquals("2024-05-01 10:30", TimeUtil.YMDHMS2YMDHM("2024-05-01 10:30:45"));
        assertNull(TimeUtil.YMDHMS2YMDHM(null));
    }

    @Test
    public void areaFieldsTakeTwoDecimalsAndOneDot() {
        DecimalDigitsInputFilter filter = new DecimalDigitsInputFilter(2);
        SpannableStringBuilder dest = new SpannableStringBuilder("12.3");
        assertNull(filter.filter("4", 0, 1, dest, 4, 4));
        assertEquals("", filter.filter("5", 0, 1, new SpannableStringBuilder("12.34"), 5, 5).toString());
        assertEquals("", filter.filter(".", 0, 1, dest, 4, 4).toString());
    }

    @Test
    public void fileNamesSplitOnLiteralDot() {
        String[] parts = StringUtils.split("report.2024.mp4", ".");
        assertEquals("mp4", parts[parts.length - 1]);
    }
}
