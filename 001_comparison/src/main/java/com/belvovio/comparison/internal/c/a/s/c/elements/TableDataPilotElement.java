/*
 * Reads and writes a data-pilot element in the "table" namespace: one tri-state show-empty
 * attribute and up to five optional child elements. The reader constructor stores each recognised
 * child in its own field, a later duplicate replacing an earlier one. writeTo writes the
 * attribute, then each child that is present in a fixed order. A new element made with the
 * no-argument constructor has no children and no attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;

public class TableDataPilotElement extends OdfElementBase
{
    /**
     * -1 means the attribute was not given. Otherwise the stored byte decides between "true" and
     * "false" on output.
     */
    private byte showEmpty;
    private DataPilotSubtotals subtotals;
    private DataPilotMembers members;
    private TableProperties2 displayInfo;
    private TableSortElement sortInfo;
    private TableProperties4 layoutInfo;
    /**
     * Position 0 is the attribute and positions 1 to 5 are the child local names, and the child
     * handler's case numbers follow this order.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    public TableDataPilotElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        TableDataPilotElement.this.showEmpty = parseBoolean(value);
                        return true;
                    }
                    default: {
                        // Unknown attributes return false, reporting them as not handled.
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // This lookup uses the local name, while the attribute lookup above uses the
                // prefixed name, so the child entries in the table carry no prefix.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        TableDataPilotElement.this.subtotals = new DataPilotSubtotals(reader);
                        break;
                    }
                    case 2: {
                        TableDataPilotElement.this.members = new DataPilotMembers(reader);
                        break;
                    }
                    case 3: {
                        TableDataPilotElement.this.displayInfo = new TableProperties2(reader);
                        break;
                    }
                    case 4: {
                        TableDataPilotElement.this.sortInfo = new TableSortElement(reader);
                        break;
                    }
                    case 5: {
                        TableDataPilotElement.this.layoutInfo = new TableProperties4(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public TableDataPilotElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.showEmpty = -1;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.showEmpty != -1) {
            // Only 1 is written as "true", and any other value except -1 is written as "false".
            writer.writeAttributeString("table:show-empty", (this.showEmpty == 1) ? "true" : "false");
        }
        // Children come out in this order whatever their order in the input. For example, a
        // layout-info read before subtotals is still written after it.
        if (this.subtotals != null) {
            this.subtotals.writeTo("table", writer, "data-pilot-subtotals");
        }
        if (this.members != null) {
            this.members.writeTo("table", writer, "data-pilot-members");
        }
        if (this.displayInfo != null) {
            this.displayInfo.writeTo("table", writer, "data-pilot-display-info");
        }
        if (this.sortInfo != null) {
            this.sortInfo.writeTo("table", writer, "data-pilot-sort-info");
        }
        if (this.layoutInfo != null) {
            this.layoutInfo.writeTo("table", writer, "data-pilot-layout-info");
        }
        writer.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("table:show-empty", "data-pilot-subtotals", "data-pilot-members", "data-pilot-display-info", "data-pilot-sort-info", "data-pilot-layout-info");
    }
}
