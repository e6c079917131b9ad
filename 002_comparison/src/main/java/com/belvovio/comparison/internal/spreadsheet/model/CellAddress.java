/*
 * Reads and writes a cell position made of column, row and table numbers held as ints.
 * parseAttributes takes the three values from the element's attributes, readXml skips every child
 * element, and write emits all three attributes in a fixed order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Delegate;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Strings;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class CellAddress extends FormElementBase {
    /**
     * Each number keeps Java's 0 when its attribute is absent, because resetDefaults assigns
     * nothing, and write still emits it.
     */
    private int columnCount;
    private int rowCount;
    private int tableCount;

    public static abstract class CellAddressAccessor extends Delegate {
    }

    public static abstract class CellAddressFactory extends Delegate {
    }

    @Override
    protected void readXml(XmlReader reader) {
        String currentTagName = reader.getName();
        parseAttributes(reader);
        // An empty element has no children to walk, and calling next() here would step into the
        // parent's content.
        if (reader.isEmptyElement()) {
            return;
        }
        // after an unknown element is skipped the reader has already advanced
        boolean wasRead = false;
        while ((wasRead && !reader.isEndReached() || reader.next())
                && (reader.getEventType() != 15 || !Strings.nameMatches(reader.getName(), currentTagName))) {
            wasRead = false;
            if (reader.getEventType() == 1) {
                // The map holds only attribute names, so no child has a case: each goes to default
                // and is skipped. The flag then keeps the loop from calling next() past the event
                // the skip already reached.
                switch (COLUMN_ROW_TABLE_ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.readUnknown();
                        wasRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // xmlns-prefixed declarations are ignored, and unrecognised attribute names fall
            // through the switch without touching any field.
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                String name = getAttributeName(reader);
                switch (COLUMN_ROW_TABLE_ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        // Example: attributes for column and row with no table attribute fill
                        // columnCount and rowCount and leave tableCount at 0.
                        columnCount = XmlConvert.parseInt(reader.getAttributeValue());
                        break;
                    }

                    case 1: {
                        rowCount = XmlConvert.parseInt(reader.getAttributeValue());
                        break;
                    }

                    case 2: {
                        tableCount = XmlConvert.parseInt(reader.getAttributeValue());
                        break;
                    }
                }
            }
        }
        reader.moveToContent();
    }

    public CellAddress(XmlReader reader) {
        readElement(reader);
    }

    public CellAddress() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // All three attributes are written unconditionally, so an element read without one of them
        // is written back with that attribute set to 0.
        writer.writeAttribute("table:column", XmlConvert.formatInt(columnCount));
        writer.writeAttribute("table:row", XmlConvert.formatInt(rowCount));
        writer.writeAttribute("table:table", XmlConvert.formatInt(tableCount));
        writer.writeEndElement();
    }

    /**
     * Indices 0 to 2 feed columnCount, rowCount and tableCount in parseAttributes.
     */
    private static final StringSwitchMap COLUMN_ROW_TABLE_ATTRIBUTES = new StringSwitchMap("table:column", "table:row", "table:table");
}
