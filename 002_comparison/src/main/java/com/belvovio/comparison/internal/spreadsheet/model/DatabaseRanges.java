/*
 * Holds a list of database ranges. readContent turns each database-range child into a
 * DatabaseRange and appends it, skipping every other child, and write emits the wrapper element
 * with each range inside, in list order. The wrapper has no attributes of its own, so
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

public class DatabaseRanges extends FormElementBase {
    private ItemList<DatabaseRange> ranges;
    private DatabaseRange.RangeSourceResolver rangeResolver;
    private DatabaseRange.RangeFieldHandler rangeHandler;

    /**
     * The only entry is index 0, so the switch below has a single real case.
     */
    private static final NameIndex DATABASE_RANGE_ATTRIBUTES = new NameIndex("database-range");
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
            switch (DatabaseRanges.DATABASE_RANGE_ATTRIBUTES.indexOf(reader.getName())) {
                // Anything other than database-range is skipped together with its subtree.
                default: {
                    reader.skipElement();
                    skipped = true;
                    continue;
                }
                case 0: {
                    // Each range parses its own subtree from the shared reader before the loop
                    // continues with the next sibling.
                    final DatabaseRange databaseRange = new DatabaseRange(reader);
                    this.ranges.addItem(databaseRange);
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
        this.ranges = new ItemList<DatabaseRange>();
    }
    @Override
    protected void initChildren() {
        this.rangeResolver = new DatabaseRange.RangeSourceResolver() {};
        this.rangeHandler = new DatabaseRange.RangeFieldHandler() {};
    }
    @Override
    protected void initLinks() {
    }

    public DatabaseRanges(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public DatabaseRanges() {
        this.init();
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // An empty list still writes the wrapper's start and end tags.
        final Iterator<DatabaseRange> iterator = this.ranges.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("table", xmlWriter, "database-range");
        }
        xmlWriter.endElement();
    }

    public abstract static class RangeHandler extends ElementBase
    {
    }

    public abstract static class RangesResolver extends ElementBase
    {
    }
}
