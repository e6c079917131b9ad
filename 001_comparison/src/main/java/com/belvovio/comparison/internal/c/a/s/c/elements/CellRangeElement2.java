/*
 * Reads a table cell-range element from an XmlReader and writes it back out. The constructor takes
 * the cell-range-address attribute and an optional filter child into fields. writeElement then
 * emits both under the caller's prefix and name, with the filter written as a table:filter child.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.external.office.document.system.common.xml.XmlReader;

public class CellRangeElement2 extends OdfElementBase {


    private String                cellRangeAddress;
    private TableFilter           filter;

    public CellRangeElement2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                switch (ATTRIBUTE_NAMES.indexOfName(attrName)) {
                    case 0:
                        cellRangeAddress = value;
                        return true;
                }
                return false;
            }
        });

        // children are always read from the reader this element was created with
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName())) {
                    case 1:
                        filter = new TableFilter(reader);
                        return true;
                }

                return false;
            }
        });
    }

    public CellRangeElement2() {}



    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        writer.writeAttribute("table:cell-range-address", cellRangeAddress);

        // filter stays null when no filter child was read or the empty constructor was used, and
        // then no child element is written.
        if (filter != null)   filter.writeElement("table", writer, "filter");

        writer.writeEndElement();

    }

    /**
     * One table serves both handlers: index 0 is matched by the attribute handler and index 1 by
     * the child-element handler, so reordering these strings changes which branch each name
     * reaches.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:cell-range-address","filter");

}
