package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.common.runtime.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.NumberUtil;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Table pieces parsing and writing class.
 */
public class TableParts extends OdfElementBase {
    private long rowCount;
    private ItemList<TablePart> rows;


    /**
     * Index 0 ("count") is looked up as an attribute name and index 1 ("tablePart") as a child
     * element name, so the order of the names must match the case labels below.
     */
    private static final NameIndex ATTRS = new NameIndex("count", "tablePart");

    /**
     * Initializes a new instance of the {@link TableParts} class.
     * @param reader XML reader.
     */
    public TableParts(XmlReader reader) {
        // Must run before parsing so that the list exists when readChild appends to it and "count"
        // starts as the unset marker.
        resetFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (ATTRS.indexOf(name)) {
                    case 0:
                        rowCount = parseUnsignedLong(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean readChild(XmlReader element) {
                // Only tablePart children are kept, in document order; returning false leaves any
                // other child to parseChildren.
                switch (ATTRS.indexOf(reader.getLocalName())) {
                    case 1:
                        TablePart part = new TablePart(reader);
                        rows.addItem(part);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link TableParts} class.
     */
    public TableParts() {
        resetFields();
    }

    /**
     * Resets the fields.
     */
    private void resetFields() {
        // 4294967295 (0xFFFFFFFF) marks "count not given", so writeTo leaves out the attribute
        // while this value is held.
        rowCount = 4294967295L;
        rows = new ItemList<TablePart>();
    }

    /**
     * Write to specified writer.
     * @param prefix the prefix of the element.
     * @param writer XML writer to write into.
     * @param name name of the element.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Only the low 32 bits are compared, so a value such as 0x1FFFFFFFF also counts as unset
        // and is not written.
        if ((rowCount & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("count", NumberUtil.toUnsignedString(rowCount));

        // The enumerator is disposed in finally so it is released even when a child write throws.
        Iterator iterator = rows.getEnumerator();
        try {
            while (iterator.hasNext())
                ((TablePart) iterator.next()).writeTo("ssml", writer, "tablePart");
        } finally {
            if (TypeChecks.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Adds the row.
     * @return Row element.
     */
    public final TablePart addRow() {
        // New rows are appended, so rows are written in the order they were added.
        TablePart row = new TablePart();
        rows.addItem(row);
        return row;
    }

    /**
     * Gets the rows.
     * @return the rows.
     */
    public final TablePart[] getRows() {
        TablePart[] result = new TablePart[0];
        return rows.toArray(result);
    }

}
