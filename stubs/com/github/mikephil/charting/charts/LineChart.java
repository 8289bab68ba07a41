// Small stand-in for MPAndroidChart's LineChart (the library is not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set of its LineData as a polyline with its points, scaled to the min/max of all
 * y values, with the left axis labels, the x labels from the x axis formatter (above the plot) and a
 * legend below. A tap shows the marker over the nearest point.
 */
public class LineChart extends View {

    private static final int Y_LABELS = 6;

    /**
     * Never drawn here, while MPAndroidChart draws an enabled description in the chart's corner.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Kept only so settings can be made; unlike MPAndroidChart, which draws the right axis by
     * default, nothing draws it here.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private float xMin, xMax, yMin, yMax;
    private LineData data;
    private MarkerView marker;
    private boolean touchEnabled = true;
    private Entry highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /**
     * Ignored here; in MPAndroidChart this switches the grey grid background behind the plot.
     */
    public void setDrawGridBackground(boolean enabled) { }

    /**
     * Ignored here, and this stub has no pinch or drag zoom at all, unlike MPAndroidChart's
     * BarLineChartBase.
     */
    public void setScaleYEnabled(boolean enabled) { }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    /** The data last given, as the library's Chart.getData() returns it. */
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /** No animation: the chart is simply drawn again. */
    public void animateX(int durationMillis) { invalidate(); }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    private float px(float x) { return plot.left + (x - xMin) / (xMax - xMin) * plot.width(); }

    private float py(float y) { return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (xMin > xMax) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (xMin == xMax) { xMin -= 1; xMax += 1; }
        if (yMin == yMax) { yMin -= 1; yMax += 1; }

        // Plot area: room for the y labels on the left, the x labels above and the legend below.
        paint.setTextSize(dp(axisLeft.getTextSize()));
        String[] yLabels = new String[Y_LABELS];
        float left = dp(8);
        float labelWidth = 0;
        for (int i = 0; i < Y_LABELS; i++) {
            // Six evenly spaced labels at the exact data min and max, with no rounding to nice
            // steps and no extra headroom, unlike the library's axis, which pads top and bottom by
            // 10% by default.
            yLabels[i] = String.format("%.1f", yMin + (yMax - yMin) * i / (Y_LABELS - 1));
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]));
        }
        if (axisLeft.isEnabled()) left += labelWidth + dp(4);
        float top = dp(8) + (xAxis.isEnabled() ? dp(xAxis.getTextSize()) + dp(4) : 0);
        float bottom = getHeight() - dp(8) - (legend.isEnabled() ? dp(legend.getTextSize()) + dp(8) : 0);
        plot.set(left, top, getWidth() - dp(8), bottom);

        // Grid lines and left axis labels.
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < Y_LABELS; i++) {
            float y = py(yMin + (yMax - yMin) * i / (Y_LABELS - 1));
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(dp(0.5f));
            canvas.drawLine(plot.left, y, plot.right, y, paint);
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(yLabels[i], plot.left - dp(4), y + paint.getTextSize() / 3, paint);
            }
        }

        // X labels through the formatter, skipping those that would overlap the previous one.
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setColor(xAxis.getTextColor());
            float lastRight = -Float.MAX_VALUE;
            // One label per whole x value; the library instead spaces labels by its granularity
            // and label count.
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                String label = xAxis.getFormattedLabel(x);
                float half = paint.measureText(label) / 2;
                if (label.isEmpty() || px(x) - half < lastRight + dp(4)) continue;
                canvas.drawText(label, px(x), plot.top - dp(4), paint);
                lastRight = px(x) + half;
            }
        }

        // Each data set: its line, then its points.
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), paint);
            }
        }

        // Legend: a circle in the set's colour and its label, left to right.
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(dp(legend.getTextSize()));
            float x = plot.left;
            float y = getHeight() - dp(8);
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawCircle(x + dp(4), y - paint.getTextSize() / 3, dp(4), paint);
                x += dp(12);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, y, paint);
                x += paint.measureText(set.getLabel()) + dp(12);
            }
        }

        if (highlighted != null && marker != null) {
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    /** A tap picks the point nearest to it (over all data sets) and shows the marker there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || plot.isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float best = Float.MAX_VALUE;
            int bestSet = 0;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                ILineDataSet set = data.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float d = (float) Math.hypot(px(e.getX()) - event.getX(), py(e.getY()) - event.getY());
                    // A second tap on the same point keeps it highlighted; in MPAndroidChart
                    // tapping the highlighted value again clears it.
                    if (d < best) {
                        best = d;
                        highlighted = e;
                        bestSet = s;
                    }
                }
            }
            if (highlighted != null && marker != null) {
                marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), bestSet));
            }
            invalidate();
        }
        return true;
    }
}
