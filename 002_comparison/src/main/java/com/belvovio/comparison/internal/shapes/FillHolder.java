/*
 * Marker that carries an EffectContainer of fill settings. MarkerStyleHelper reads and writes it
 * through MarkerSettings.getMarkerStyle when it copies marker styles.
 */
package com.belvovio.comparison.internal.shapes;

class FillHolder extends AbstractMarker {
    private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer fillSettings;

    public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer getFillSettings() {
        return fillSettings;
    }

    public void setFillSettings(com.belvovio.comparison.internal.spreadsheet.model.EffectContainer value) {
        fillSettings = value;
    }
}
