// Small stand-in for MPAndroidChart's XAxis (the library is not served here).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The x axis; its labels come from the value formatter the code sets. */
public class XAxis extends ComponentBase {

    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /** Label for x, or "" when no formatter is set. */
    public String getFormattedLabel(float x) {
        return valueFormatter == null ? "" : valueFormatter.getFormattedValue(x);
    }
}
