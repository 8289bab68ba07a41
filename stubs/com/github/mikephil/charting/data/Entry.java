// Small stand-in for MPAndroidChart's Entry (the library is not served here).
package com.github.mikephil.charting.data;

/** One point: x, y and an optional object the marker shows. */
public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public Object getData() { return data; }
}
