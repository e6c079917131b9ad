/*
 * Holds the effect container that ChartElementStyler stores when reading and copies into the
 * extension list when writing.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class ChartFormatHolder
        extends AbstractMarker {
    private EffectContainer formatSettings;

    public EffectContainer getFormatSettings() {
        return this.formatSettings;
    }

    public void setFormatSettings(EffectContainer value) {
        this.formatSettings = value;
    }
}
