/*
 * Holds a label cell range address, a data cell range address and an orientation, all read from
 * the element's attributes and written back to them. readContent reads the attributes and then
 * skips every child element, because the name switch has only a default branch. The addresses are
 * kept as the raw attribute text, while the orientation is parsed and formatted by
 * OrientationConverter. write always emits all three attributes, even when they hold their
 * defaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;

public class LabelDataRange extends FormElementBase {
    /**
     * Raw text of table:label-cell-range-address, kept without parsing. resetDefaults does not set
     * it, so it changes only when that attribute is read.
     */
    private String labelCellRangeAddress;
    private String dataCellRangeAddress;
    /**
     * resetDefaults sets this to 0. An element without table:orientation keeps 0, and write
     * formats that value.
     */
    private int orientation;


    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:label-cell-range-address",
            "table:data-cell-range-address",
            "table:orientation"
    );

    @Override
    protected void readContent(XmlReader r) {
        String name = r.getLocalName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean more = false;
        // after a skip the reader already stands on the next node, so no read is needed then;
        // node type 15 is an end element
        while (((more && !r.isEof()) || r.read())
                && !(r.getNodeType() == 15 && StringUtil.areEqual(r.getLocalName(), name))) {
            more = false;
            int state = r.getNodeType();
            switch(state) {
                case 1: // element node
                    switch(ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                        default:
                            r.skip();
                            more = true;
                    }
            }
        }
    }

    private void readAttributes(XmlReader r) {
        String name;
        while (r.moveToNextAttribute()) {
            name = r.getPrefix();
            // Namespace declarations are skipped so that they are never matched against the range
            // attributes.
            if ("xmlns".equals(name)) {
                continue;
            }
            switch(ATTRIBUTE_NAMES.indexOf(getAttributeName(r))) {
                case 0:
                    this.labelCellRangeAddress = r.getValue();
                    continue;
                case 1:
                    this.dataCellRangeAddress = r.getValue();
                    continue;
                case 2:
                    this.orientation = OrientationConverter.parse(r.getValue());
                    continue;
            }
        }
        // Returns the reader to the element node before readContent checks whether the element is
        // empty and walks its children.
        r.moveToElement();
    }

    public LabelDataRange(XmlReader r) {
        readElement(r);
    }

    public LabelDataRange() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Only orientation gets an explicit default here. The two address fields are left as they
        // are.
        this.orientation = 0;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespacePrefix, XmlWriter w, String localName) {
        w.writeStartElement(namespacePrefix, localName, null);
        // The address is written as it is stored, even if no attribute was ever read for it.
        w.writeAttribute("table:label-cell-range-address", this.labelCellRangeAddress);
        w.writeAttribute("table:data-cell-range-address", this.dataCellRangeAddress);
        w.writeAttribute("table:orientation", OrientationConverter.format(this.orientation));
        w.writeEndElement();
    }

    public static abstract class Base extends ElementBase {
    }

    public static abstract class Adapter extends ElementBase {
    }
}
