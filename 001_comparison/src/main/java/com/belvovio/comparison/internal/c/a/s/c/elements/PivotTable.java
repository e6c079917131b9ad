/*
 * Reads and writes a named table style with pivot and table flags, an optional count and a list of
 * tableStyleElement children. Attributes are matched in one handler and children in a second, both
 * through ATTRIBUTE_NAMES, where index 4 names the child element rather than an attribute.
 * Defaults are set first, so both flags start true and count starts at its not-set marker.
 * serialize writes only the values that differ from those defaults, then each child in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class PivotTable extends OdfElementBase {

    private String name;
    private boolean pivot;
    private boolean table;
    private long count;
    /**
     * Created in initDefaults, so it is never null and stays empty when no children are read.
     */
    private ItemList<TypeSizeDxfElement> tableStyleElements;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name", "pivot", "table", "count", "tableStyleElement");

    public PivotTable(final XmlReader reader) {

        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        PivotTable.this.name = value;
                        return true;
                    case 1:
                        PivotTable.this.pivot = XmlConvert.parseBoolean(value);
                        return true;
                    case 2:
                        PivotTable.this.table = XmlConvert.parseBoolean(value);
                        return true;
                    case 3:
                        PivotTable.this.count = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Every tableStyleElement child is appended, keeping document order and
                // duplicates.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 4:
                        TypeSizeDxfElement tableStyleElement = new TypeSizeDxfElement(reader);
                        PivotTable.this.tableStyleElements.addItem(tableStyleElement);
                        return true;
                    default:
                        return false;
                }
            }
        });

    }


    public PivotTable() {
        initDefaults();
    }

    private void initDefaults() {
        // True is the default for both flags, matching serialize, which writes each one only when
        // it is false.
        this.pivot = true;
        this.table = true;
        // the unsigned 32-bit maximum marks the count as not set
        this.count = 4294967295L;
        this.tableStyleElements = new ItemList<TypeSizeDxfElement>();
    }

    @Override
    public void serialize(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        writer.writeAttribute("name", this.name);

        if (!this.pivot) {
            // Written only when the flag is false, so the value written is always 0.
            writer.writeAttribute("pivot", this.pivot ? "1" : "0");
        }

        if (!this.table) {
            writer.writeAttribute("table", this.table ? "1" : "0");
        }

        // Count is omitted while it holds the marker, so a parsed count of 4294967295 is treated
        // as not set and is dropped on writing.
        if ((this.count & 0xFFFFFFFFl) != 4294967295L) {
            writer.writeAttribute("count", XmlConvert.formatLong(this.count));
        }

        // The iterator is disposed in the finally block when it implements Disposable, even if a
        // child write throws.
        Iterator iterator = tableStyleElements.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((TypeSizeDxfElement) iterator.next()).writeElement("ssml", writer, "tableStyleElement");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
