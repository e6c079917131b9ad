/*
 * Holds package-wide static defaults: two colors built from the same three byte values, an opacity
 * of -1, and several labels and a border that are left null. Loading the class also fetches the
 * primary and secondary display colors once.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.external.lib.pd.core.drawing.DisplayMode;

public class DefaultStyles {
    public static Color2 defaultStyle = new Color2((byte) 1, (byte) 1, (byte) 1);

    static Color2 fallbackStyle = new Color2((byte) 1, (byte) 1, (byte) 1);

    static float defaultOpacity = -1.0F;
    static final String labelPrefix = null;
    static final String labelSuffix = null;
    static final String fallbackLabel = null;
    static final String separator = null;
    static final String marker = null;
    static final Border defaultPalette = null;

    static {
        // Touches the default display colors when this class is initialized.
        DisplayMode.getPrimary().toColor();
        DisplayMode.getSecondary().toColor();
    }
}
