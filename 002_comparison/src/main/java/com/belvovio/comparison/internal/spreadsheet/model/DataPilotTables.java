/*
 * Holds a list of data pilot tables. readContent turns each data-pilot-table child into a
 * DataPilotTable and appends it, skipping all other children, and write emits the wrapper element
 * with each table inside, in list order. The wrapper has no attributes of its own, so
 * readAttributes reads nothing. The list is created in resetDefaults, which must run before
 * readContent adds to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.odf.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.office.odf.spreadsheet.common.generic.ItemList;

import java.util.Iterator;

public class DataPilotTables extends FormElementBase {
    private ItemList<DataPilotTable> tables;
    private DataPilotTable.SourceResolver tableResolver;
    private DataPilotTable.FieldHandler tableHandler;

    /**
     * The only entry is index 0, so the switch below has a single real case.
     */
    private static final NameIndex DATA_PILOT_TABLE_ATTRIBUTES = new NameIndex("data-pilot-table");
    @Override
    protected void readContent(final XmlReader reader) {
        // Set after an element was skipped, since the reader already stands on the next node then.
        boolean skipped = false;
        final String elementName;
        elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Stops at this element's end tag; after a skip, atEnd stands in for hasNext so the node
        // reached by the skip is not passed over.
        while ((skipped && !reader.atEnd()) || reader.hasNext()) {
            // Node type 15 is an end element, 1 a start element.
            if (reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), elementName)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (DataPilotTables.DATA_PILOT_TABLE_ATTRIBUTES.indexOf(reader.getName())) {
                // Anything other than data-pilot-table is skipped together with its subtree.
                default: {
                    reader.skipElement();
                    skipped = true;
                    continue;
                }
                case 0: {
                    // Each table parses its own subtree from the shared reader before the loop
                    // continues with the next sibling.
                    final DataPilotTable dataPilotTable = new DataPilotTable(reader);
                    this.tables.addItem(dataPilotTable);
                    continue;
                }
            }
        }
    }

    /**
     * The wrapper's attributes are not read, and write emits its start tag with none.
     */
    private void readAttributes(final XmlReader xmlReader) {
    }
    @Override
    protected void resetDefaults() {
        this.tables = new ItemList<DataPilotTable>();
    }

    @Override
    protected void initChildren() {
        this.tableResolver = new DataPilotTable.SourceResolver() {};
        this.tableHandler = new DataPilotTable.FieldHandler() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // An empty list still writes the wrapper's start and end tags.
        final Iterator<DataPilotTable> iterator = this.tables.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("table", xmlWriter, "data-pilot-table");
        }
        xmlWriter.endElement();
    }

    public DataPilotTables(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public DataPilotTables() {
        this.init();
    }

    public abstract static class TableHandler extends ElementBase
    {
    }

    public abstract static class TableResolver extends ElementBase
    {
    }
}
