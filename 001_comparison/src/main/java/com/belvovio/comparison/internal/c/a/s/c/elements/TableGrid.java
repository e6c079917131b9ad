/*
 * Keeps the table-column children of a table grid in an ItemList, in the order they were read or
 * added. It writes each one back under the table prefix with local name table-column. The reading
 * constructor creates the list before parsing because the child handler appends to it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TableGrid extends OdfElementBase {
    /**
     * Set by both constructors, so writeElement can iterate it without a null check.
     */
    private ItemList<TableColumnElement> columns;

    private static final NameIndex COLUMN_TAG = new NameIndex("table-column");

    public TableGrid(XmlReader reader) {
        initColumns();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Only table-column is recognised, at position 0; any other child makes the
                // handler return false and adds nothing.
                switch (COLUMN_TAG.indexOf(reader.getLocalName())) {
                    case 0:
                        TableColumnElement column = new TableColumnElement(reader);
                        columns.addItem(column);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TableGrid() {
        initColumns();
    }

    private void initColumns() {
        columns = new ItemList<TableColumnElement>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // An empty list still writes the start and end elements, with nothing between them.
        Iterator<TableColumnElement> item = columns.iterator();
        try {
            while (item.hasNext()) {
                item.next().writeElement("table", writer, "table-column");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if
            // writing a column throws.
            if (TypeChecks.isInstance(item, Disposable.class)) {
                ((Disposable) item).dispose();
            }
        }
        writer.writeEndElement();
    }
}
