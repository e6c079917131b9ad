/*
 * Models a table with optional properties, a required column grid and an ordered list of rows.
 * Reading assigns tblPr and tblGrid to fields, and a repeated one replaces the earlier, while
 * every tr is appended in document order. writeContent opens the element with prefix a and the
 * drawing namespace, declares any other namespace not yet bound, then writes tblPr if set, the
 * grid, and each row in list order. The no-argument constructor creates an empty grid because
 * writeContent writes it unconditionally; rows are added with addRow.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class Table2 extends OdfElementBase {
    private TableProperties3 tableProperties;
    private ColumnList tableGrid;
    /**
     * Rows in read or insertion order; this is also their output order.
     */
    private ItemList<TableRow2> rows;

    public Table2(XmlReader reader) {
        initRows();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Unknown child names return false and change nothing.
                switch (TABLE_CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        tableProperties = new TableProperties3(reader);
                        return true;
                    case 1:
                        tableGrid = new ColumnList(reader);
                        return true;
                    case 2:
                        // Rows are appended, not replaced, so three tr children give three
                        // entries.
                        TableRow2 row = new TableRow2(reader);
                        rows.addItem(row);
                        return true;
                }

                return false;
            }
        });
    }

    public Table2() {
        initRows();

        // The reading constructor sets the grid only when a tblGrid child exists; here it is
        // always created.
        tableGrid = new ColumnList();
    }

    private void initRows() {
        rows = new ItemList<TableRow2>();
    }

    /**
     * Requires tableGrid to be set, which the reading constructor does only when tblGrid is
     * present. The prefix argument is not used; the element always gets prefix a.
     */
    @Override
    public void writeContent(String prefix, XmlWriter writer, String localName) {
        // Namespaces.
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        // As with any namespace, a declaration is written only when lookupPrefix finds no prefix
        // already bound to the URI.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");

        //&lt;tblPr&gt;
        if (tableProperties != null) {
            tableProperties.writeContent("a", writer, "tblPr");
        }
        //&lt;tblGrid&gt;
        //{Inline: Required}
        tableGrid.writeContent("a", writer, "tblGrid");
        //&lt;tr&gt;
        Iterator<TableRow2> enumerator = rows.getIterator();
        // The finally block disposes the iterator when it is Disposable, even if writing a row
        // throws.
        try {
            while (enumerator.hasNext()) {
                TableRow2 r = enumerator.next();
                r.writeContent("a", writer, "tr");
            }
        } finally {
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }
        writer.writeEndElement();
    }

    public final TableProperties3 addTableProperties() {
        // Check if any element has been already added.
        if (tableProperties != null) {
            throw new DuplicateElementException("Only one <tblPr> element can be added.");
        }

        tableProperties = new TableProperties3();

        return tableProperties;
    }

    /**
     * Unlike tblPr, rows have no limit: each call appends a new empty row at the end and returns
     * it for filling.
     */
    public final TableRow2 addRow() {
        TableRow2 r = new TableRow2();
        rows.addItem(r);

        return r;
    }

    public final TableProperties3 getTableProperties() {
        return tableProperties;
    }

    /**
     * There is no setter; the grid is filled through the returned object.
     */
    public final ColumnList getTableGrid() {
        return tableGrid;
    }

    /**
     * The array holds the rows in list order; new rows go through addRow.
     */
    public final TableRow2[] getRows() {
        return rows.toArray(new TableRow2[0]);
    }

    private static final NameIndex TABLE_CHILD_NAMES = new NameIndex(
        "tblPr",    // Table Properties.
        "tblGrid",  // Table Grid.
        "tr"        // Table Row.
    );
}
