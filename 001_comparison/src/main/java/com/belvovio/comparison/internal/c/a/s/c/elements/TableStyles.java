/*
 * Holds a style collection: an optional count, optional default table and pivot style names, and
 * an ordered list of tableStyle children read as PivotTable objects. The reading constructor
 * parses attributes (ATTRIBUTES indices 0 to 2) and then children (index 3). writeTo writes each
 * attribute only when it is set, then every list entry under the ssml prefix as tableStyle. count
 * is not recomputed from the list, so it is written exactly as read or set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.NumberFormatter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class TableStyles extends OdfElementBase {
    /**
     * Kept in a long so that unsigned 32-bit values above Integer.MAX_VALUE stay positive.
     */
    private long count;
    /**
     * null means absent and suppresses the attribute on write, and the same holds for
     * defaultPivotStyle.
     */
    private String defaultTableStyle;
    private String defaultPivotStyle;
    private ItemList<PivotTable> tableStyles;
    private static final NameIndex ATTRIBUTES = new NameIndex("count", "defaultTableStyle", "defaultPivotStyle", "tableStyle");

    public TableStyles(XmlReader reader) {
        // Defaults come first so that a missing count keeps the unset marker and the list exists
        // before children are added.
        this.initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TableStyles.ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        // Example: count="5" stores 5, which differs from the marker, so writeTo
                        // writes 5 back.
                        TableStyles.this.count = OdfElementBase.parseUnsignedInt(value);
                        return true;
                    }
                    case 1: {
                        TableStyles.this.defaultTableStyle = value;
                        return true;
                    }
                    case 2: {
                        TableStyles.this.defaultPivotStyle = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(XmlReader childReader) {
                // Only tableStyle is accepted as a child. Names at 0 to 2 are attribute names and
                // reach default here.
                switch (TableStyles.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 3: {
                        PivotTable table = new PivotTable(reader);
                        TableStyles.this.tableStyles.addItem(table);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public TableStyles() {
        this.initDefaults();
    }

    private void initDefaults() {
        // 0xFFFFFFFF marks the count as not set
        this.count = 0xFFFFFFFFL;
        this.tableStyles = new ItemList<PivotTable>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The mask keeps the low 32 bits before comparing. A stored 4294967295 is therefore
        // treated as unset and not written, whether it is the default or was parsed from the
        // input.
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("count", NumberFormatter.formatUnsignedLong(this.count));
        }
        if (this.defaultTableStyle != null) {
            writer.writeAttribute("defaultTableStyle", this.defaultTableStyle);
        }
        if (this.defaultPivotStyle != null) {
            writer.writeAttribute("defaultPivotStyle", this.defaultPivotStyle);
        }
        Iterator<PivotTable> table_enum = this.tableStyles.iterator();
        try {
            while (table_enum.hasNext()) {
                PivotTable table = table_enum.next();
                // Entries are written in the order they were read or added.
                table.writeTo("ssml", writer, "tableStyle");
            }
        } finally {
            // Disposes the iterator only if it implements Disposable, and does so even when
            // writing an entry throws.
            if (TypeChecks.isInstanceOf(table_enum, Disposable.class)) {
                ((Disposable)table_enum).dispose();
            }
        }
        writer.writeEndElement();
    }
}
