// Stands in for MPAndroidChart's Legend (not served); this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
