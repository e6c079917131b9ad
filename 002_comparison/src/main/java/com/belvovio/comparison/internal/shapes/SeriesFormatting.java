/*
 * Mutable holder, extending ElementStateBase, for a series' HeaderFooter2 format, NotesStyle
 * border and EffectContainer fill. Each getter returns what its setter last stored, and each field
 * is null until its setter runs.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.HeaderFooter2;

class SeriesFormatting extends ElementStateBase {

    public HeaderFooter2 getFormat() {
        return this.format;
    }

    public void setFormat(HeaderFooter2 value) {
        this.format = value;
    }

    private HeaderFooter2 format;

    public com.belvovio.comparison.internal.spreadsheet.model.NotesStyle getBorder() {
        return this.border;
    }

    public void setBorder(com.belvovio.comparison.internal.spreadsheet.model.NotesStyle value) {
        this.border = value;
    }

    private com.belvovio.comparison.internal.spreadsheet.model.NotesStyle border;

    public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer getFill() {
        return this.fill;
    }

    public void setFill(com.belvovio.comparison.internal.spreadsheet.model.EffectContainer value) {
        this.fill = value;
    }

    private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer fill;
}
