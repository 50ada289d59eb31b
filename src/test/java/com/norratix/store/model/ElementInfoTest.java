/*
 * Exercises how ElementInfo evaluates layer expressions against the live clock and a battery state
 * that the tests set. toFloat and resolveExpression are fed tags, arithmetic and conditions. The
 * battery helper posts a sticky broadcast so that tags which read the battery level see the chosen
 * value.
 */
package com.norratix.store.model;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

/** The values of the layers' expressions: tags, arithmetic in Lua and $a>b?x:y$ conditions. */
@RunWith(RobolectricTestRunner.class)
public class ElementInfoTest {

    /**
     * Scale 100 makes the given level also the percentage, and being sticky the broadcast stays
     * for later readers until the next call replaces it.
     */
    private static void battery(int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    @Test
    public void hourHandAngleFollowsTheTime() {
        GregorianCalendar now = new GregorianCalendar();
        int hour = now.get(GregorianCalendar.HOUR);
        // HOUR runs 0 to 11 and reads 0 at noon and midnight, where #Dh# must give 12; at 3:20 the
        // angle is 3*30+20*0.5=100.
        float expected = (hour == 0 ? 12 : hour) * 30 + now.get(GregorianCalendar.MINUTE) * 0.5f;
        // The 0.51 margin allows the minute to turn between reading the calendar and evaluating,
        // which moves the angle by 0.5.
        assertEquals(expected, ElementInfo.toFloat("#Dh#*30+#Dm#*0.5"), 0.51f);
    }

    @Test
    public void numbersAndArithmetic() {
        assertEquals(12.5f, ElementInfo.toFloat("12.5"), 0f);
        assertEquals(14f, ElementInfo.toFloat("2*(3+4)"), 0f);
        // An empty expression evaluates to 0 rather than failing.
        assertEquals(0f, ElementInfo.toFloat(""), 0f);
        ImageItem item = new ImageItem();
        item.setX("(10+6)/2");
        // (10+6)/2 is 8, so the offset getter evaluates the text set by setX and returns an int.
        assertEquals(8, item.getOffsetXValue());
    }

    @Test
    public void conditionPicksItsBranchByTheBatteryLevel() {
        battery(80);
        assertEquals("full", ElementInfo.resolveExpression("$#BLN#>50?'full':'low'$"));
        battery(30);
        assertEquals("low", ElementInfo.resolveExpression("$#BLN#>50?'full':'low'$"));
        // A single '=' compares here, true at level 30, and a bare 1 comes back as the string "1".
        assertEquals("1", ElementInfo.resolveExpression("$#BLN#=30?1:0$"));
        // An empty expression is full size; a weather icon expression stays 0.
        assertEquals("100", ElementInfo.resolveExpression(""));
        assertEquals("0", ElementInfo.resolveExpression("#WCCI#+1"));
    }

    @Test
    public void greaterOrEqualConditionHoldsAtItsBound() {
        battery(30);
        // At level 30 the bound itself must count for >= and must not count for <=29; these
        // conditions have no $ marks around them.
        assertEquals("1", ElementInfo.resolveExpression("#BLN#>=30?1:0"));
        assertEquals("0", ElementInfo.resolveExpression("#BLN#<=29?1:0"));
    }
}
