/*
 * Checks on a Robolectric application context that LuaScriptHelper.replaceVariables swaps #...#
 * tags in watch-face text for current values, and that ResourceLookup.lookup hands back text with
 * no tags unchanged.
 */
package com.norratix.store.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WatchFaceTagTest {

    // Watch-face texts get each tag replaced by its value in the format the tag names.
    @Test
    public void tagsBecomeTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        String time = LuaScriptHelper.replaceVariables(context, "#DHZ#:#DmZ#:#DsZ#");
        // The result is also the assertion message, so a failure shows what the tags became; each
        // of the three parts must be exactly two digits.
        assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));
        String year = LuaScriptHelper.replaceVariables(context, "#Dy#");
        // The expected year is read right after the call, so this could differ only if the test
        // ran across the turn of a year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year);
        // Only the shape is checked, three capital letters, since the day changes; #BLP# must give
        // digits followed by a percent sign.
        assertTrue(LuaScriptHelper.replaceVariables(context, "#DEEEE#").matches("[A-Z]{3}"));
        assertTrue(LuaScriptHelper.replaceVariables(context, "#BLP#").matches("\\d+%"));
        // Text without tags stays as it is.
        assertEquals("no tags", ResourceLookup.lookup(context, "no tags"));
    }
}
