/*
 * Collects the row elements of a sheet into an ordered list and writes them back as row children.
 * readContent builds a Row from each row child and appends it, and it skips any other child; the
 * element has no attributes of its own. Rows can also be added through the factory created in
 * initChildren. Its createRow appends a new Row and returns it. getRows exposes the current list
 * as an array.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlWriter;

import java.util.Iterator;

public class SheetRows extends FormElementBase {
    /**
     * Created empty in resetDefaults; both parsing and the row factory append to this list.
     */
    private com.belvovio.comparison.internal.core.formats.spreadsheet.data.collections.ItemList<Row> rows;

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skipped element the reader already stands on the next node, so it is not advanced again.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasNext())
                && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getEventType() == 1) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each row child is parsed into a Row and appended, so rows keep their
                        // document order.
                        Row row = new Row(reader);
                        this.rows.addItem(row);
                        break;
                    default:
                        reader.skipUnknownElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex attrNames = new NameIndex("row");

    /**
     * No attributes are defined for this element.
     */
    private void readAttributes(XmlReader reader) {
    }

    public SheetRows(XmlReader reader) {
        this.readElement(reader);
    }

    public SheetRows() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.rows = new com.belvovio.comparison.internal.core.formats.spreadsheet.data.collections.ItemList<>();
    }

    private Row.RowFactory rowFactory;
    private Row.RowHandler rowListener;

    @Override
    protected void initChildren() {
        // createRow delegates to addNewRow, so each Row it returns is already in the list; two
        // calls add two new rows at the end.
        this.rowFactory = new Row.RowFactory() {
            @Override
            public Row createRow() {
                Row row = SheetRows.this.addNewRow();
                return row;
            }
        };
        this.rowListener = new Row.RowHandler() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        Iterator iterator = this.rows.iterator();

        while(iterator.hasNext()) {
            Row row = (Row)iterator.next();
            row.write("ssml", writer, "row");
        }

        writer.writeEndElement();
    }

    /**
     * Returns the factory set by initChildren; the field is null if initChildren has not run.
     */
    public Row.RowFactory getRowFactory() {
        return this.rowFactory;
    }

    /**
     * Appends a Row built with the no-argument constructor and returns that same instance.
     */
    private Row addNewRow() {
        Row row = new Row();
        this.rows.addItem(row);
        return row;
    }

    public Row[] getRows() {
        // Returns the rows in list order as a Row array.
        return this.rows.toArray(new Row[0]);
    }
}
