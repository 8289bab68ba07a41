// Small stand-in for MPAndroidChart's Legend (the library is not served here).
package com.github.mikephil.charting.components;

/** The legend under the chart: one coloured form and the label per data set. */
public class Legend extends ComponentBase {

    public enum LegendForm { CIRCLE }

    private LegendForm form = LegendForm.CIRCLE;

    public void setForm(LegendForm form) { this.form = form; }

    public LegendForm getForm() { return form; }
}
