// Small stand-in for MPAndroidChart's YAxis (the library is not served here).
package com.github.mikephil.charting.components;

/** A value axis; the left one carries the labels, the right one is drawn by no one here. */
public class YAxis extends ComponentBase {
}
