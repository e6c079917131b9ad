/*
 * Gives a single shared culture whose number format uses a dot for decimals and a comma for
 * grouping. The instance is created lazily on the first getInstance call and reused for every
 * later call.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

import com.belvovio.comparison.internal.shared.lib.pdf.engine.globalization.Culture;

public class SharedSettings {
    private static SharedSettings instance = null;
    private final Culture settings;

    protected SharedSettings() {
        // Separators are set on the deep clone, not directly on the object that
        // Culture.invariant() returned.
        settings = (Culture) Culture.invariant().deepClone();
        settings.getNumberFormat().setDecimalSeparator(".");
        settings.getNumberFormat().setGroupSeparator(",");
    }

    public Culture getSettings() {
        return settings;
    }

    public static SharedSettings getInstance() {
        if (instance == null) {
            instance = new SharedSettings();
        }
        return instance;
    }
}
