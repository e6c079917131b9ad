/*
 * Models a grid as an ordered list of column outlines. readContent turns each gridCol child into
 * an Outline and appends it, skipping other children, and write emits the list back as gridCol
 * elements in the same order. createColumn, reached through columnProvider, appends a blank
 * Outline. Unlike the single-child elements around it, repeats are expected here, so nothing
 * limits the count.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.spreadsheet.collections.generic.ItemList;

public class TableGrid extends FormElementBase {
    /**
     * Created empty by resetDefaults; readContent and createColumn both append to it, so they rely
     * on it already existing.
     */
    private ItemList<Outline> columns;
    private Outline.Provider columnProvider;
    private Outline.Slot columnSlot;

    private static final NameIndex NAMES = new NameIndex("gridCol");

    @Override
    protected void readContent(XmlReader reader) {
        String name;
        name = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // set after skip(), which already moved the reader to the next node
        boolean flag;
        flag = false;
        while ((flag && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if ((reader.getNodeType() == 15) &&
                    (StringUtil.areEqual(reader.getLocalName(), name))) {
                break;
            }
            flag = false;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each Outline parses its own width and children from the reader; the loop
                        // then calls read() to move past it.
                        Outline val = new Outline(reader);
                        columns.addItem(val);
                        continue;
                    }
                    default: {
                        reader.skip();
                        flag = true;
                        continue;
                    }
                }
            }
        }
    }

    /**
     * The grid has no attributes to read, so the reader is never moved off the element node.
     */
    private void readAttributes(XmlReader reader) {}

    public TableGrid(XmlReader reader) {
        readElement(reader);
    }

    public TableGrid() {
        init();
    }

    @Override
    protected void resetDefaults() {
        columns = new ItemList<Outline>();
    }

    @Override
    protected void initChildren() {
        columnProvider = new Outline.Provider() {
            @Override
            public Outline create() {
                return createColumn();
            }
        };
        columnSlot = new Outline.Slot() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix,
                      XmlWriter writer,
                      String tagName) {
        writer.writeStartElement(prefix, tagName, null);

        for (Outline value : columns) {
            // Columns are written with the fixed prefix a, whatever prefix was passed for the grid
            // itself.
            value.write("a", writer, "gridCol");
        }

        writer.writeEndElement();
    }

    public Outline.Provider getColumnProvider() {
        return columnProvider;
    }

    private Outline createColumn() {
        Outline val = new Outline();
        columns.addItem(val);
        return val;
    }

    public Outline[] getColumns() {
        // Returns the columns in the order they were added, by reading or by createColumn.
        return columns.toArray(new Outline[] {});
    }
}
