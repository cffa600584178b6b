/*
 * Draws a real bar chart into a bitmap and measures it. The test records every value the left axis
 * asks its formatter to label, which shows how the axis range and steps are chosen from the data.
 * It then counts the pixels of each bar's colour to compare the drawn heights with the values 45
 * and 90. Native graphics mode makes the canvas produce real pixels that can be counted.
 */
package com.fennorix.teacher.business.common.mpchart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.fennorix.teacher.business.common.mpchart.charts.BarChart;
import com.fennorix.teacher.business.common.mpchart.data.BarData;
import com.fennorix.teacher.business.common.mpchart.data.BarDataSet;
import com.fennorix.teacher.business.common.mpchart.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bar chart of the homework analysis: value axis from its data, bars as tall as their values. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarChartTest {

    @Test
    public void axisLabelsRoundUpAndBarsScaleWithTheirValues() {
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        final List<Float> labels = new ArrayList<>();
        // With the minimum fixed at 0 the first label is 0, which the first assertion relies on.
        chart.getAxisLeft().setAxisMinimum(0f);
        // The formatter is called once for each label drawn, in axis order, so labels ends up
        // holding the axis values from bottom to top.
        chart.getAxisLeft().setValueFormatter((value, axis) -> {
            labels.add(value);
            return (int) value + "%";
        });
        chart.getAxisRight().setEnabled(false);
        BarDataSet set = new BarDataSet(Arrays.asList(new BarEntry(0, 45), new BarEntry(1, 90)), "正确率");
        // Each bar gets its own pure colour, so height can find the pixels of one bar by exact
        // colour match.
        set.setColors(Color.RED, Color.BLUE);
        BarData data = new BarData(set);
        data.setBarWidth(0.5f);
        chart.setData(data);

        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // measure and layout must come before draw, or the chart has no size to draw into.
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(bitmap));

        // from 0 in round steps up to above the highest bar
        assertEquals(0f, labels.get(0), 0f);
        assertTrue(labels.toString(), labels.get(labels.size() - 1) >= 90f);
        // With labels such as 0, 20, 40, 60, 80, 100, the step is 20 and 20 % 10 is 0, so the
        // steps are round.
        float step = labels.get(1) - labels.get(0);
        assertEquals(labels.toString(), 0, step % 10, 0f);

        int red = height(bitmap, Color.RED);
        int blue = height(bitmap, Color.BLUE);
        assertTrue(red > 0);
        // The values are 45 and 90, so the blue bar should be twice as tall; the 0.1 margin covers
        // the edge pixels that do not match the colour exactly.
        assertEquals(2.0, blue / (double) red, 0.1);
    }

    /** The height in pixels of the tallest column of this colour. */
    private static int height(Bitmap bitmap, int color) {
        // Counts the matching pixels in each column and keeps the largest count; for a solid bar
        // that count equals its height in pixels.
        int best = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int count = 0;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
            best = Math.max(best, count);
        }
        return best;
    }
}
