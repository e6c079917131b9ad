/*
 * Settings holding a BorderStyle mode that starts at None, set after the base constructor has set
 * lazy and strict to true.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.settings;

import com.belvovio.comparison.internal.shaded.lib.pd.BorderStyle;

public final class ModeSettings extends SettingsBase {

    private BorderStyle mode;

    public final void setMode(BorderStyle value) {
        mode = value;
    }

    public ModeSettings() {
        setMode(BorderStyle.None);
    }

}
