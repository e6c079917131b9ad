/*
 * Holds an ordered list of table columns. The reading constructor appends one TableColumnElement
 * per table-column child in document order, and writeElement writes them back in that same order
 * under the table prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.format.model.common.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

import java.util.Iterator;

public class TableColumnList extends OdfElementBase {

    private ItemList<TableColumnElement> columns;

    public TableColumnList(XmlReader reader) {
        init();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        TableColumnElement column = new TableColumnElement(reader);
                        // Repeated table-column children are all kept; none replaces another.
                        columns.addItem(column);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public TableColumnList() {
        init();
    }

    private void init() {
        // Created before parsing so the element handler can append to it. A list with no columns
        // writes a start and end tag with nothing between.
        this.columns = new ItemList<TableColumnElement>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The outer element uses the caller's prefix and name, while each column is always written
        // as table:table-column.
        writer.writeStartElement(prefix, name, null);

        {
            Iterator<TableColumnElement> iterator = this.columns.getIterator();
            try {
                while (iterator.hasNext()) {
                    TableColumnElement column = iterator.next();
                    column.writeElement("table", writer, "table-column");
                }
            } finally {
                // Runs even if writing a column throws, releasing the iterator when ItemList hands
                // back one that implements Disposable; other iterators are left as is.
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        writer.writeEndElement();
    }

    private static final NameIndex NAMES = new NameIndex(
            "table-column");
}
