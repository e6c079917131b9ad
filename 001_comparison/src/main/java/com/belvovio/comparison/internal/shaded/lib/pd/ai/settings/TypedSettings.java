/*
 * Settings holding a PageSize kind that starts at A4, set after super has made the lists and set
 * both flags.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.settings;

import com.belvovio.comparison.internal.pdf.PageSize;

public final class TypedSettings extends SettingsBase {

    private PageSize kind;

    public final void setKind(PageSize value) {
        kind = value;
    }

    public TypedSettings() {
        super();
        this.setKind(PageSize.getA4());
    }
}
