/*
 * Owns one ThemeColors, created with the holder and returned by every getTheme call.
 */
package com.belvovio.comparison.internal.chart.layout;

class ThemeHolder {
    private ThemeColors theme = new ThemeColors();

    ThemeColors getTheme() {
        return theme;
    }
}
