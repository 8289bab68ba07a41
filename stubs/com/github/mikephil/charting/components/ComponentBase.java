// Small stand-in for MPAndroidChart's ComponentBase (the library is not served here).
package com.github.mikephil.charting.components;

/** Settings the chart's parts share: shown or not, text colour and text size (dp). */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = 0xFF000000;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }

    public void setTextSize(float size) { textSize = size; }

    public float getTextSize() { return textSize; }
}
