/*
 * Holds one ValueHolder of settings, null until set. The package-private accessors are reached
 * from other packages through PdfHelper, and subclasses such as PdfFacade extend what happens on
 * set.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;

public class SettingsHolder {

    SettingsHolder() {
    }

    void setSettings(ValueHolder settings){
        this.settings = settings;
    }

    ValueHolder getSettings(){
        return settings;
    }

    private ValueHolder settings = null;
}
