/*
 * Adds nothing to ChartAxisBase: the reader constructor passes straight to it, and the other
 * constructor does nothing.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlReader;

public class IndexHeading extends ChartAxisBase {
    public IndexHeading(final XmlReader xmlReader) {
        super(xmlReader);
    }

    public IndexHeading() {
    }
}
