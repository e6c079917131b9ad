/*
 * Leaves reading and default construction entirely to ChartAxisBase, and its empty initChildren
 * sets up no child elements.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlReader;

public class SimpleElement extends ChartAxisBase {

    public SimpleElement(XmlReader xmlReader) {
        super(xmlReader);
    }


    public SimpleElement() {
    }


    @Override
    protected void initChildren() {

    }
}
