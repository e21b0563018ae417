// Stands in for MPAndroidChart's Description (not served); this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
