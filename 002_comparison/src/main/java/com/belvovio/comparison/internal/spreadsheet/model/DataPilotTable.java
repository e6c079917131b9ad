/*
 * Models a data pilot table element. readContent first reads the table's attributes through
 * readAttributes, then its children, keeping at most one data source and a list of data pilot
 * fields; write serializes the same state back. One NameIndex, TABLE_ATTRIBUTES, serves both
 * steps: positions 0 to 4 name the five source elements, 5 the field element and 6 to 14 the table
 * attributes, so every switch's case numbers follow that order. resetDefaults must have run before
 * reading, because readContent appends into the fields list it creates, and write leaves out
 * attributes that still hold their default values.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.odf.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.InvalidElementException;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.office.odf.spreadsheet.common.generic.ItemList;

import java.util.Iterator;

public class DataPilotTable extends FormElementBase {
    private String name;
    private String applicationData;
    private int grandTotal;
    private boolean ignoreEmptyRows;
    private boolean identifyCategories;
    private String targetRangeAddress;
    private String buttons;
    private boolean showFilterButton;
    private boolean drillDownOnDoubleClick;
    /**
     * The single data source, stored with its element name so that write can pick the matching
     * type by looking that name up again in TABLE_ATTRIBUTES; null when the table has none.
     */
    private ChildElement source;
    /**
     * Data pilot fields in document order; created in resetDefaults and written back in the same
     * order.
     */
    private ItemList<DataPilotField> fields;
    /**
     * Set in initChildren to a factory that delegates to createSource.
     */
    private ChildElement.ActionFactory sourceFactory;
    private DataPilotField.DataPilotFieldFactory sourceResolver;
    private DataPilotField.DataPilotFieldBase fieldHandler;
    /**
     * Default grand-total mode; resetDefaults assigns it, and write omits the grand-total
     * attribute while the field still equals it.
     */
    public static final int BOTH = RepeatModeCodec.parse("both");

    /**
     * An entry's position is the case number used in readContent, readAttributes, write and
     * createSource, so inserting or reordering a name shifts every later case.
     */
    private static final NameIndex TABLE_ATTRIBUTES = new NameIndex("database-source-sql", "database-source-query", "database-source-table", "source-service", "source-cell-range", "data-pilot-field", "table:name", "table:application-data", "table:grand-total", "table:ignore-empty-rows", "table:identify-categories", "table:target-range-address", "table:buttons", "table:show-filter-button", "table:drill-down-on-double-click");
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
        // Ends on this element's own end tag or when input runs out; after a skip, atEnd stands in
        // for hasNext so the node the skip landed on is examined rather than passed over.
        while ((skipped && !reader.atEnd()) || reader.hasNext()) {
            // Node type 15 is an end element, 1 a start element.
            if (reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), elementName)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (DataPilotTable.TABLE_ATTRIBUTES.indexOf(reader.getName())) {
                // Any index other than 0 to 5 lands here, so an unknown child, or one named like
                // an attribute entry, is skipped together with its subtree.
                default: {
                    reader.skipElement();
                    skipped = true;
                    continue;
                }
                // Each source case overwrites source, so when several source elements appear the
                // last one read wins; createSource, by contrast, refuses a second source.
                case 0: {
                    this.source = ChildElement.of("database-source-sql", new DatabaseSqlQuery(reader));
                    continue;
                }
                case 1: {
                    this.source = ChildElement.of("database-source-query", new DatabaseQuery(reader));
                    continue;
                }
                case 2: {
                    this.source = ChildElement.of("database-source-table", new DatabaseTable(reader));
                    continue;
                }
                case 3: {
                    this.source = ChildElement.of("source-service", new DatabaseSource(reader));
                    continue;
                }
                case 4: {
                    this.source = ChildElement.of("source-cell-range", new TableFilter(reader));
                    continue;
                }
                // Fields accumulate, and unlike the source, repeated field elements are all kept.
                case 5: {
                    final DataPilotField dataPilotField = new DataPilotField(reader);
                    this.fields.addItem(dataPilotField);
                    continue;
                }
            }
        }
    }

    /**
     * Reads the table attributes by name; names outside entries 6 to 14 fall out of the switch and
     * are ignored, and absent ones keep the values resetDefaults set. Example: grand-total "both"
     * parses to BOTH, which write then drops again.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations are not table attributes and are passed over.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            switch (DataPilotTable.TABLE_ATTRIBUTES.indexOf(this.getAttributeName(reader))) {
                case 6: {
                    this.name = reader.getAttributeValue();
                    continue;
                }
                case 7: {
                    this.applicationData = reader.getAttributeValue();
                    continue;
                }
                case 8: {
                    this.grandTotal = RepeatModeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 9: {
                    this.ignoreEmptyRows = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 10: {
                    this.identifyCategories = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 11: {
                    this.targetRangeAddress = reader.getAttributeValue();
                    continue;
                }
                case 12: {
                    this.buttons = reader.getAttributeValue();
                    continue;
                }
                case 13: {
                    this.showFilterButton = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 14: {
                    this.drillDownOnDoubleClick = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }
    @Override
    protected void resetDefaults() {
        // showFilterButton and drillDownOnDoubleClick default to true and the other flags to
        // false; write compares against exactly these values when deciding which attributes to
        // omit.
        this.grandTotal = DataPilotTable.BOTH;
        this.ignoreEmptyRows = false;
        this.identifyCategories = false;
        this.showFilterButton = true;
        this.drillDownOnDoubleClick = true;
        this.fields = new ItemList<DataPilotField>();
    }
    @Override
    protected void initChildren() {
        // Source creation outside of reading goes through createSource, so the one-source rule and
        // the name check apply there too.
        this.sourceFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(final String elementName) {
                return DataPilotTable.this.createSource(elementName);
            }
        };
        this.sourceResolver = new DataPilotField.DataPilotFieldFactory() {};
        this.fieldHandler = new DataPilotField.DataPilotFieldBase() {};
    }
    @Override
    protected void initLinks() {
    }

    /**
     * Builds the table from the element the reader stands on, via readElement.
     */
    public DataPilotTable(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    /**
     * Builds a table through init instead of from XML.
     */
    public DataPilotTable() {
        this.init();
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        xmlWriter.writeAttribute("table:name", this.name);
        if (this.applicationData != null) {
            xmlWriter.writeAttribute("table:application-data", this.applicationData);
        }
        if (this.grandTotal != DataPilotTable.BOTH) {
            xmlWriter.writeAttribute("table:grand-total", RepeatModeCodec.format(this.grandTotal));
        }
        if (this.ignoreEmptyRows) {
            xmlWriter.writeAttribute("table:ignore-empty-rows", this.ignoreEmptyRows ? "true" : "false");
        }
        if (this.identifyCategories) {
            xmlWriter.writeAttribute("table:identify-categories", this.identifyCategories ? "true" : "false");
        }
        xmlWriter.writeAttribute("table:target-range-address", this.targetRangeAddress);
        if (this.buttons != null) {
            xmlWriter.writeAttribute("table:buttons", this.buttons);
        }
        if (!this.showFilterButton) {
            xmlWriter.writeAttribute("table:show-filter-button", this.showFilterButton ? "true" : "false");
        }
        if (!this.drillDownOnDoubleClick) {
            xmlWriter.writeAttribute("table:drill-down-on-double-click", this.drillDownOnDoubleClick ? "true" : "false");
        }
        if (this.source != null) {
            // The stored name maps back to an index from 0 to 4, which chooses the cast; a name
            // matching none of these cases would write no source at all.
            switch (DataPilotTable.TABLE_ATTRIBUTES.indexOf(this.source.getName())) {
                case 0: {
                    ((DatabaseSqlQuery) this.source.getElement()).write("table", xmlWriter, this.source.getName());
                    break;
                }
                case 1: {
                    ((DatabaseQuery) this.source.getElement()).write("table", xmlWriter, this.source.getName());
                    break;
                }
                case 2: {
                    ((DatabaseTable) this.source.getElement()).write("table", xmlWriter, this.source.getName());
                    break;
                }
                case 3: {
                    ((DatabaseSource) this.source.getElement()).write("table", xmlWriter, this.source.getName());
                    break;
                }
                case 4: {
                    ((TableFilter) this.source.getElement()).write("table", xmlWriter, this.source.getName());
                    break;
                }
            }
        }
        // Fields follow the source, each as a data-pilot-field element in list order.
        final Iterator<DataPilotField> iterator = this.fields.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("table", xmlWriter, "data-pilot-field");
        }
        xmlWriter.endElement();
    }

    /**
     * Creates an empty source of the named kind and stores it. Throws if a source already exists,
     * or if the name is not one of the five source entries; for example, "source-cell-range" maps
     * to index 4 and yields a TableFilter, while "data-pilot-field" at index 5 reaches the default
     * and throws.
     */
    private ChildElement createSource(final String elementName) {
        if (this.source != null) {
            throw new InvalidElementException("Source already is initialized.");
        }
        switch (DataPilotTable.TABLE_ATTRIBUTES.indexOf(elementName)) {
            case 0: {
                this.source = ChildElement.of("database-source-sql", new DatabaseSqlQuery());
                break;
            }
            case 1: {
                this.source = ChildElement.of("database-source-query", new DatabaseQuery());
                break;
            }
            case 2: {
                this.source = ChildElement.of("database-source-table", new DatabaseTable());
                break;
            }
            case 3: {
                this.source = ChildElement.of("source-service", new DatabaseSource());
                break;
            }
            case 4: {
                this.source = ChildElement.of("source-cell-range", new TableFilter());
                break;
            }
            default: {
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", elementName));
            }
        }
        return this.source;
    }

    /**
     * Empty abstract ElementBase subtype; DataPilotTables instantiates an anonymous subclass of it
     * in initChildren.
     */
    public abstract static class FieldHandler extends ElementBase
    {
    }

    /**
     * Empty abstract ElementBase subtype; DataPilotTables instantiates an anonymous subclass of it
     * in initChildren.
     */
    public abstract static class SourceResolver extends ElementBase
    {
    }
}
