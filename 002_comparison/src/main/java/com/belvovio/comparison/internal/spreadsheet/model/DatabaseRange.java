/*
 * Models a database range element. readAttributes reads its flags and addresses, then readContent
 * reads at most one database source plus optional filter, sort and subtotal-rules children, and
 * write serializes them back. RANGE_ATTRIBUTES lists child element names at positions 0 to 5 and
 * attribute names at 6 to 15, and every switch's case numbers follow that order. Only the three
 * database-source kinds are accepted as a source. write omits most attributes that hold their
 * reset defaults but always writes name, orientation, target-range-address and refresh-delay.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.odf.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.InvalidElementException;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlWriter;

public class DatabaseRange extends FormElementBase {
    private String name;
    private boolean isSelection;
    private boolean keepStylesOnUpdate;
    private boolean keepSizeOnUpdate;
    private boolean hasPersistentData;
    private int orientation;
    private boolean containsHeader;
    private boolean displayFilterButtons;
    private String targetRangeAddress;
    /**
     * Parsed from and written as true or false; resetDefaults does not assign it, so a fresh
     * object starts with Java's false.
     */
    private boolean refreshDelay;
    /**
     * Chosen source paired with its element name, which write looks up again to choose the cast;
     * null when absent.
     */
    private ChildElement databaseSource;
    /**
     * Filter, sort and subtotal-rules are each optional and single; a repeated child replaces the
     * earlier one during reading.
     */
    private FilterElement filter;
    private SortElement sort;
    private DataPilotSort subtotalRules;
    /**
     * Set in initChildren to a factory that delegates to createSource.
     */
    private ChildElement.ActionFactory sourceFactory;
    private FilterElement.FilterResolver sourceResolver;
    private FilterElement.FilterHandler filterHandler;
    private SortElement.SortResolver sortResolver;
    private SortElement.SortHandler sortHandler;
    private DataPilotSort.SortProvider subtotalResolver;
    private DataPilotSort.SortMember subtotalHandler;

    /**
     * Inserting or reordering names here shifts the case numbers used in readContent,
     * readAttributes, write and createSource.
     */
    private static final NameIndex RANGE_ATTRIBUTES = new NameIndex("database-source-sql", "database-source-query", "database-source-table", "filter", "sort", "subtotal-rules", "table:name", "table:is-selection", "table:on-update-keep-styles", "table:on-update-keep-size", "table:has-persistent-data", "table:orientation", "table:contains-header", "table:display-filter-buttons", "table:target-range-address", "table:refresh-delay");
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
        // reached by the skip is examined.
        while ((skipped && !reader.atEnd()) || reader.hasNext()) {
            // Node type 15 is an end element, 1 a start element.
            if (reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), elementName)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (DatabaseRange.RANGE_ATTRIBUTES.indexOf(reader.getName())) {
                // Names outside indices 0 to 5 are skipped with their subtree, including
                // source-service and source-cell-range, which this index does not list.
                default: {
                    reader.skipElement();
                    skipped = true;
                    continue;
                }
                // Assigns without checking, so when several source elements appear the last one
                // wins.
                case 0: {
                    this.databaseSource = ChildElement.of("database-source-sql", new DatabaseSqlQuery(reader));
                    continue;
                }
                case 1: {
                    this.databaseSource = ChildElement.of("database-source-query", new DatabaseQuery(reader));
                    continue;
                }
                case 2: {
                    this.databaseSource = ChildElement.of("database-source-table", new DatabaseTable(reader));
                    continue;
                }
                case 3: {
                    this.filter = new FilterElement(reader);
                    continue;
                }
                case 4: {
                    this.sort = new SortElement(reader);
                    continue;
                }
                case 5: {
                    this.subtotalRules = new DataPilotSort(reader);
                    continue;
                }
            }
        }
    }

    /**
     * Unknown attribute names match no case and are ignored, and absent ones keep their defaults.
     * orientation goes through OrientationConverter to an int; for example, an absent attribute
     * leaves 0, which write still formats and writes.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations are not range attributes and are passed over.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            switch (DatabaseRange.RANGE_ATTRIBUTES.indexOf(this.getAttributeName(reader))) {
                case 6: {
                    this.name = reader.getAttributeValue();
                    continue;
                }
                case 7: {
                    this.isSelection = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 8: {
                    this.keepStylesOnUpdate = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 9: {
                    this.keepSizeOnUpdate = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 10: {
                    this.hasPersistentData = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 11: {
                    this.orientation = OrientationConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 12: {
                    this.containsHeader = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 13: {
                    this.displayFilterButtons = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 14: {
                    this.targetRangeAddress = reader.getAttributeValue();
                    continue;
                }
                case 15: {
                    this.refreshDelay = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }
    @Override
    protected void resetDefaults() {
        // write compares against these values: keepSizeOnUpdate, hasPersistentData and
        // containsHeader default to true and are written only when false, while isSelection,
        // keepStylesOnUpdate and displayFilterButtons default to false and are written only when
        // true.
        this.isSelection = false;
        this.keepStylesOnUpdate = false;
        this.keepSizeOnUpdate = true;
        this.hasPersistentData = true;
        this.orientation = 0;
        this.containsHeader = true;
        this.displayFilterButtons = false;
    }
    @Override
    protected void initChildren() {
        // Source creation outside of reading goes through createSource, so the one-source rule and
        // the name check apply there too.
        this.sourceFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(final String elementName) {
                return DatabaseRange.this.createSource(elementName);
            }
        };
        this.sourceResolver = new FilterElement.FilterResolver() {};
        this.filterHandler = new FilterElement.FilterHandler() {};
        this.sortResolver = new SortElement.SortResolver() {};
        this.sortHandler = new SortElement.SortHandler() {};
        this.subtotalResolver = new DataPilotSort.SortProvider() {};
        this.subtotalHandler = new DataPilotSort.SortMember() {};
    }
    @Override
    protected void initLinks() {
    }

    public DatabaseRange(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public DatabaseRange() {
        this.init();
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        xmlWriter.writeAttribute("table:name", this.name);
        if (this.isSelection) {
            xmlWriter.writeAttribute("table:is-selection", this.isSelection ? "true" : "false");
        }
        if (this.keepStylesOnUpdate) {
            xmlWriter.writeAttribute("table:on-update-keep-styles", this.keepStylesOnUpdate ? "true" : "false");
        }
        if (!this.keepSizeOnUpdate) {
            xmlWriter.writeAttribute("table:on-update-keep-size", this.keepSizeOnUpdate ? "true" : "false");
        }
        if (!this.hasPersistentData) {
            xmlWriter.writeAttribute("table:has-persistent-data", this.hasPersistentData ? "true" : "false");
        }
        xmlWriter.writeAttribute("table:orientation", OrientationConverter.format(this.orientation));
        if (!this.containsHeader) {
            xmlWriter.writeAttribute("table:contains-header", this.containsHeader ? "true" : "false");
        }
        if (this.displayFilterButtons) {
            xmlWriter.writeAttribute("table:display-filter-buttons", this.displayFilterButtons ? "true" : "false");
        }
        xmlWriter.writeAttribute("table:target-range-address", this.targetRangeAddress);
        // refresh-delay is written on every call, even when false.
        xmlWriter.writeAttribute("table:refresh-delay", this.refreshDelay ? "true" : "false");
        if (this.databaseSource != null) {
            // Only indices 0 to 2 can match, since readContent and createSource only ever store
            // one of the three database-source names.
            switch (DatabaseRange.RANGE_ATTRIBUTES.indexOf(this.databaseSource.getName())) {
                case 0: {
                    ((DatabaseSqlQuery) this.databaseSource.getElement()).write("table", xmlWriter, this.databaseSource.getName());
                    break;
                }
                case 1: {
                    ((DatabaseQuery) this.databaseSource.getElement()).write("table", xmlWriter, this.databaseSource.getName());
                    break;
                }
                case 2: {
                    ((DatabaseTable) this.databaseSource.getElement()).write("table", xmlWriter, this.databaseSource.getName());
                    break;
                }
            }
        }
        if (this.filter != null) {
            this.filter.write("table", xmlWriter, "filter");
        }
        if (this.sort != null) {
            this.sort.write("table", xmlWriter, "sort");
        }
        if (this.subtotalRules != null) {
            this.subtotalRules.write("table", xmlWriter, "subtotal-rules");
        }
        xmlWriter.endElement();
    }

    /**
     * Creates an empty source for one of the three database-source names and stores it. Throws if
     * a source already exists, and for any other name; for example, "filter" at index 3 reaches
     * the default and throws.
     */
    private ChildElement createSource(final String elementName) {
        if (this.databaseSource != null) {
            throw new InvalidElementException("DatabaseSource already is initialized.");
        }
        switch (DatabaseRange.RANGE_ATTRIBUTES.indexOf(elementName)) {
            case 0: {
                this.databaseSource = ChildElement.of("database-source-sql", new DatabaseSqlQuery());
                break;
            }
            case 1: {
                this.databaseSource = ChildElement.of("database-source-query", new DatabaseQuery());
                break;
            }
            case 2: {
                this.databaseSource = ChildElement.of("database-source-table", new DatabaseTable());
                break;
            }
            default: {
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", elementName));
            }
        }
        return this.databaseSource;
    }

    /**
     * Empty abstract ElementBase subtype; DatabaseRanges instantiates an anonymous subclass of it
     * in initChildren.
     */
    public abstract static class RangeFieldHandler extends ElementBase
    {
    }

    /**
     * Empty abstract ElementBase subtype; DatabaseRanges instantiates an anonymous subclass of it
     * in initChildren.
     */
    public abstract static class RangeSourceResolver extends ElementBase
    {
    }
}
