/*
 * Exposes a sheet hyperlink's display text and address for comparison, delegating both to the
 * wrapped object.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.AddressedCell;
import com.belvovio.comparison.internal.sheet.layout.fm;

import java.util.ArrayList;

public class Hyperlink extends AddressedCell {
    private final fm link;

    public Hyperlink(fm style) {
        this.link = style;
        setStyleChanges(new ArrayList<>());
    }

    @Override
    public String getTypeName() {
        return "Hyperlink";
    }

    @Override
    public String getText() {
        return this.link.yI();
    }

    @Override
    public void setText(String value) {
        // Unlike Comment and Picture, setting text is allowed here, and it writes straight into
        // the wrapped hyperlink.
        this.link.eN(value);
    }

    @Override
    public Object getSource() {
        return this.link;
    }

    @Override
    public String getAddress() {
        return this.link.getAddress();
    }
}
