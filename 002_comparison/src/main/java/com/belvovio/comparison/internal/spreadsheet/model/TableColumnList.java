/*
 * Holds the columns of a table as an ordered list that is read from XML and written back.
 * readElement drives readContent, which builds a TableColumn from each table-column child and
 * skips other children. The list element's own attributes are not read. The no-argument
 * constructor goes through init, where resetDefaults gives an empty list. write emits the columns
 * in the order they were added.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.common.collections.ItemList;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;

import java.util.Iterator;

public class TableColumnList extends FormElementBase {
    /**
     * Filled in document order by readContent. resetDefaults replaces it with a new empty list.
     */
    private ItemList<TableColumn> columns;
    private TableColumn.Adapter columnBuilder;
    private TableColumn.Base columnReader;

    /**
     * Only "table-column" maps to index 0. Every other child name is skipped.
     */
    private static final NameIndex ELEMENT_NAME = new NameIndex(
            "table-column"
    );

    @Override
    protected void readContent(XmlReader r) {
        String name = r.getLocalName();
        readAttributes(r);
        // An empty element has no children and no end node, so the loop is skipped to avoid
        // reading past it.
        if (r.isEmptyElement())
            return;
        boolean more = false;
        // after a skip the reader already stands on the next node, so no read is needed then;
        // node type 15 is an end element
        while (((more && !r.isEof()) || r.read())
                && !(r.getNodeType() == 15 && StringUtil.areEqual(r.getLocalName(), name))) {
            more = false;
            int state = r.getNodeType();
            switch(state) {
                case 1: // element node
                    switch(ELEMENT_NAME.indexOf(r.getLocalName())) {
                        case 0:
                            TableColumn column;
                            // TableColumn consumes the child from the reader. The continue leaves
                            // more false, so the next pass calls read.
                            column = new TableColumn(r);
                            this.columns.addItem(column);
                            continue;
                        default:
                            r.skip();
                            more = true;
                    }
            }
        }
    }

    private void readAttributes(XmlReader r) {
    }

    public TableColumnList(XmlReader r) {
        readElement(r);
    }

    public TableColumnList() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.columns = new ItemList<TableColumn>();
    }

    @Override
    protected void initChildren() {
        this.columnBuilder = new TableColumn.Adapter() {
        };
        this.columnReader = new TableColumn.Base() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespacePrefix, XmlWriter w, String localName) {
        w.writeStartElement(namespacePrefix, localName, null);
        for (Iterator<TableColumn> iterator = this.columns.iterator(); iterator.hasNext(); ) {
            TableColumn column = iterator.next();
            // Columns are written as table:table-column regardless of the prefix given for the
            // list element.
            column.write("table", w, "table-column");
        }
        w.writeEndElement();
    }
}
