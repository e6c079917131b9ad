/*
 * Mutable holder like SeriesFormatting, but with only a HeaderFooter2 format and an
 * EffectContainer fill and no border. Both fields stay null until their setters run.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.HeaderFooter2;

class SeriesLabelStyle extends ElementStateBase {

    public HeaderFooter2 getFormat() {
        return this.format;
    }

    public void setFormat(HeaderFooter2 value) {
        this.format = value;
    }

    private HeaderFooter2 format;

    public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer getFill() {
        return this.fill;
    }

    public void setFill(com.belvovio.comparison.internal.spreadsheet.model.EffectContainer value) {
        this.fill = value;
    }

    private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer fill;
}
