/*
 * An axis element that passes its reader to ChartAxisBase and overrides initChildren with an empty
 * body, adding no child factories.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlReader;

public class AxisElement extends ChartAxisBase {
    
    public AxisElement(XmlReader reader) {
        super(reader);
    }
    
    public AxisElement() {
    }
    
    @Override
    protected void initChildren() {
    }
    
}
