/*
 * Draws everything in onDraw from the current BarData. It takes the data's bounds, works out a
 * rounded value range and label step from the left axis, and sizes the margins from the widest
 * axis label. It then draws the grid, axis labels, baseline, bars and values inside the content
 * rectangle that remains. Both value axes share the left axis's range and step. Callers change the
 * axes and description returned by the getters in place; setData and clear request a redraw
 * themselves.
 */
package com.fennorix.teacher.business.common.mpchart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.teacher.business.common.mpchart.components.Description;
import com.fennorix.teacher.business.common.mpchart.components.XAxis;
import com.fennorix.teacher.business.common.mpchart.components.YAxis;
import com.fennorix.teacher.business.common.mpchart.data.BarData;
import com.fennorix.teacher.business.common.mpchart.data.BarDataSet;
import com.fennorix.teacher.business.common.mpchart.data.BarEntry;

/**
 * 柱状图: draws the bars of its data between a left and a right value axis, with the x axis
 * labels, grid lines and each bar's value. It does not zoom or scroll.
 */
public class BarChart extends View {
    private static final int AXIS_TEXT_COLOR = Color.rgb(102, 102, 102);
    private static final int GRID_COLOR = Color.rgb(220, 220, 220);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * null until setData and again after clear; onDraw then shows noDataText.
     */
    private BarData data;
    private String noDataText = "No chart data available.";
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground = false;
    private boolean drawBarShadow = false;
    private boolean dragEnabled = true;
    private boolean pinchZoom = false;
    private int maxVisibleValueCount = 100;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Removes the data; the no-data text shows until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** true draws each value above its bar, false inside the bar's top. */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Draws a grey background behind the bars. */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Draws a grey shadow over the whole height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /** Dragging is kept only as a setting: this chart always shows all of its data. */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Zooming is kept only as a setting: this chart always shows all of its data. */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /** Values are written on the bars only while there are no more bars than this. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // getBounds is null both with no data and with a data set that has no entries, so both
        // cases show the no-data text.
        float[] bounds = data == null ? null : data.getBounds();
        // 10 dp in pixels. This is set before the axis widths are measured, because axisWidth
        // measures with this paint.
        textPaint.setTextSize(10 * density);
        textPaint.setColor(AXIS_TEXT_COLOR);
        if (bounds == null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        BarDataSet set = data.getDataSet();
        // Bars are centred on their x, so the x range is widened by half a bar on each side: x
        // from 0 to 4 with width 0.85 spans -0.425 to 4.425.
        float halfBar = data.getBarWidth() / 2f;
        float xMin = bounds[0] - halfBar;
        float xMax = bounds[1] + halfBar;

        // value range of the axes
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, bounds[2]);
        float range = bounds[3] - yMin;
        if (range <= 0) {
            range = 1f;
        }
        // Adds spaceTop percent of the range above the highest value: 27 + 27 * 10 / 100 = 29.7.
        float yMax = bounds[3] + range * axisLeft.getSpaceTop() / 100f;
        float step = labelStep(yMax - yMin, axisLeft);
        // Rounds the top up to a whole number of steps so the last label sits on the top edge:
        // step 10 turns 29.7 into 30, giving labels 0, 10, 20 and 30.
        yMax = Math.max(yMax, yMin + step * (float) Math.ceil((yMax - yMin) / step));

        float pad = 6 * density;
        float textHeight = textPaint.getTextSize();
        // Each margin fits the widest label plus padding; a switched-off axis keeps only the
        // padding.
        float leftWidth = axisLeft.isEnabled() ? axisWidth(axisLeft, yMin, yMax, step) + pad : pad;
        float rightWidth = axisRight.isEnabled() ? axisWidth(axisRight, yMin, yMax, step) + pad : pad;
        boolean xLabelsTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelHeight = xAxis.isEnabled() ? textHeight + pad : 0;
        // The top margin leaves room for a value drawn above the tallest bar, plus the x labels
        // when they sit on top, which is the XAxis default.
        RectF content = new RectF(leftWidth,
                pad + data.getValueTextSize() * density + (xLabelsTop ? xLabelHeight : 0),
                getWidth() - rightWidth,
                getHeight() - pad - (xLabelsTop ? 0 : xLabelHeight));
        // A view too small for its margins draws nothing at all, not even the no-data text.
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        // value axes and horizontal grid lines
        paint.setStrokeWidth(density);
        // Adding half a step to the limit keeps the last label even when the repeated float
        // additions drift.
        for (float v = yMin; v <= yMax + step / 2; v += step) {
            float y = mapY(v, yMin, yMax, content);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(v), content.left - pad / 2, y + textHeight / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(v), content.right + pad / 2, y + textHeight / 3, textPaint);
            }
        }

        // x axis labels and vertical grid lines
        float xStep = Math.max(xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f,
                (float) Math.ceil((bounds[1] - bounds[0] + 1) / xAxis.getLabelCount()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels and vertical lines start at the smallest x and rise by xStep, so they fall on bar
        // centres only where bars sit on those positions.
        for (float v = bounds[0]; v <= bounds[1]; v += xStep) {
            float x = mapX(v, xMin, xMax, content);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isEnabled()) {
                float y = xLabelsTop ? content.top - pad : content.bottom + pad / 2 + textHeight;
                canvas.drawText(xAxis.getFormattedLabel(v), x, y, textPaint);
            }
        }
        paint.setColor(AXIS_TEXT_COLOR);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);

        // bars and their values
        boolean drawValues = set.getEntries().size() < maxVisibleValueCount;
        // The paint switches to the value size only now, after all the axis labels are drawn.
        textPaint.setTextSize(data.getValueTextSize() * density);
        // Bars grow from zero, or from the bottom edge when the minimum lies above zero, so
        // negative values hang below the zero line.
        float base = mapY(Math.max(yMin, 0f), yMin, yMax, content);
        for (int i = 0; i < set.getEntries().size(); i++) {
            BarEntry e = set.getEntries().get(i);
            float left = mapX(e.getX() - halfBar, xMin, xMax, content);
            float right = mapX(e.getX() + halfBar, xMin, xMax, content);
            float top = mapY(e.getY(), yMin, yMax, content);
            if (drawBarShadow) {
                paint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(left, content.top, right, content.bottom, paint);
            }
            paint.setColor(set.getColor(i));
            // min and max put the edges in order, so a negative bar, whose top lies below base,
            // still gets a proper rectangle.
            canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
            if (drawValues) {
                float y = drawValueAboveBar ? top - pad / 2 : top + pad / 2 + textPaint.getTextSize();
                canvas.drawText(formatValue(e.getY()), (left + right) / 2, y, textPaint);
            }
        }
    }

    private static String formatValue(float value) {
        // Whole values print without decimals and others with one: 12 gives "12" and 12.34 gives
        // "12.3".
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** Step between value labels: exactly labelCount labels when forced, else a round step. */
    private static float labelStep(float span, YAxis axis) {
        // labelCount is at least 2, so the divisor is never zero; a span of 29.7 over 6 labels
        // gives 5.94.
        float raw = span / (axis.getLabelCount() - 1);
        if (!axis.isForceLabelsEnabled()) {
            // Scales raw into 1 to 10, picks the next of 1, 2, 5 or 10 and scales back: 5.94 has
            // magnitude 1 and rounds up to 10.
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normalized = raw / magnitude;
            double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
            raw = (float) (nice * magnitude);
        }
        // The granularity acts as a floor, e.g. a step of 0.5 becomes 1 with granularity 1.
        return Math.max(raw, axis.getGranularity());
    }

    private float axisWidth(YAxis axis, float min, float max, float step) {
        float width = 0;
        // Walks the same values as the label loop in onDraw, so the margin fits exactly the labels
        // that are drawn.
        for (float v = min; v <= max + step / 2; v += step) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    private static float mapX(float x, float min, float max, RectF content) {
        // Linear map: min lands on the content's left edge and max on its right edge.
        return content.left + (x - min) / (max - min) * content.width();
    }

    private static float mapY(float y, float min, float max, RectF content) {
        // Screen y grows downward, so min lands on the bottom edge and max on the top.
        return content.bottom - (y - min) / (max - min) * content.height();
    }
}
