/*
 * Reads a table element from its attributes and children: a name, application data, a grand-total
 * mode, four boolean flags, a target range address and buttons, plus one data source out of five
 * kinds and a list of data-pilot-field children. write emits the attributes, leaving out those
 * equal to the initDefaults values, then the data source, then the fields in order. The one
 * ATTRIBUTES table numbers attribute names 0 to 8 and child names 9 to 14, and both switches
 * depend on those positions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class FunctionBase extends OdfElementBase
{
    // Fields
    private String tableName;
    private String applicationData;
    private int grandTotal;
    private boolean ignoreEmptyRows;
    private boolean identifyCategories;
    private String targetRangeAddress;
    private String buttons;
    private boolean showFilterButton;
    private boolean drillDownOnDoubleClick;
    private NamedObject dataSource;
    private ItemList<DataPilotField> dataPilotFields;

    /**
     * This is the ErrorDirection index of "both". write compares grandTotal with it to decide
     * whether table:grand-total is emitted.
     */
    public static final int DEFAULT_GRAND_TOTAL = ErrorDirection.indexOf("both");

    public FunctionBase(XmlReader reader)
    {
        // Defaults are set before parsing, so missing attributes keep a grand total of "both",
        // ignoreEmptyRows and identifyCategories false, and the filter button and drill-down true.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0x00:
                        tableName = value;
                        return true;
                    case 0x01:
                        applicationData = value;
                        return true;
                    case 0x02:
                        // The text value is stored as its ErrorDirection index. write turns it
                        // back into text with nameOf.
                        grandTotal = ErrorDirection.indexOf(value);
                        return true;
                    case 0x03:
                        ignoreEmptyRows = Convert.toBoolean(value);
                        return true;
                    case 0x04:
                        identifyCategories = Convert.toBoolean(value);
                        return true;
                    case 0x05:
                        targetRangeAddress = value;
                        return true;
                    case 0x06:
                        buttons = value;
                        return true;
                    case 0x07:
                        showFilterButton = Convert.toBoolean(value);
                        return true;
                    case 0x08:
                        drillDownOnDoubleClick = Convert.toBoolean(value);
                        return true;
                }

                return false;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // Children are matched by local name. Indices 9 to 13 are the data source kinds
                // and 14 is a field.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 0x09:
                        // All five source kinds share the single dataSource slot, so if several
                        // appear the last one read is kept. The NamedObject id records which class
                        // write must cast to.
                        dataSource = new NamedObject("database-source-sql", new DatabaseRangeElement(reader));
                        break;
                    case 0x0A:
                        dataSource = new NamedObject("database-source-query", new DatabaseSourceQuery(reader));
                        break;
                    case 0x0B:
                        dataSource = new NamedObject("database-source-table", new DatabaseRange3(reader));
                        break;
                    case 0x0C:
                        dataSource = new NamedObject("source-service", new TableSource(reader));
                        break;
                    case 0x0D:
                        dataSource = new NamedObject("source-cell-range", new CellRangeElement2(reader));
                        break;
                    case 0x0E:
                        DataPilotField bs = new DataPilotField(reader);
                        // Fields accumulate in document order and are written back in that order.
                        dataPilotFields.addItem(bs);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FunctionBase()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // Called by both constructors. It also creates the field list, which the parser adds to.
        grandTotal = DEFAULT_GRAND_TOTAL;
        ignoreEmptyRows = false;
        identifyCategories = false;
        showFilterButton = true;
        drillDownOnDoubleClick = true;
        dataPilotFields = new ItemList<DataPilotField>();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // table:name and table:target-range-address are always handed to the writer. The other
        // attributes are written only when set or when they differ from their defaults.
        writer.writeAttributeString("table:name", tableName);
        if (applicationData != null)
        {
            writer.writeAttributeString("table:application-data", applicationData);
        }
        // For example, an input grand-total of "both" equals the default and is dropped on write,
        // while any other value is written back through nameOf.
        if (grandTotal != DEFAULT_GRAND_TOTAL)
        {
            writer.writeAttributeString("table:grand-total", ErrorDirection.nameOf(grandTotal));
        }
        // The flags are written only when they differ from their defaults. So ignoreEmptyRows and
        // identifyCategories only ever appear as "true", and the filter-button and drill-down
        // flags only as "false".
        if (ignoreEmptyRows)
        {
            writer.writeAttributeString("table:ignore-empty-rows", ignoreEmptyRows ? "true" : "false");
        }
        if (identifyCategories)
        {
            writer.writeAttributeString("table:identify-categories", identifyCategories ? "true" : "false");
        }
        writer.writeAttributeString("table:target-range-address", targetRangeAddress);
        if (buttons != null)
        {
            writer.writeAttributeString("table:buttons", buttons);
        }
        if (!showFilterButton)
        {
            writer.writeAttributeString("table:show-filter-button", showFilterButton ? "true" : "false");
        }
        if (!drillDownOnDoubleClick)
        {
            writer.writeAttributeString("table:drill-down-on-double-click", drillDownOnDoubleClick ? "true" : "false");
        }
        if (dataSource != null)
        {
            // The id stored at parse time is looked up again to pick the cast. Each source is
            // written with the "table" prefix under its own id as tag name.
            switch (ATTRIBUTES.indexOf(dataSource.getId()))
            {
                case 0x09:
                    ((DatabaseRangeElement) dataSource.getValue()).write("table", writer, dataSource.getId());
                    break;
                case 0x0A:
                    ((DatabaseSourceQuery) dataSource.getValue()).write("table", writer, dataSource.getId());
                    break;
                case 0x0B:
                    ((DatabaseRange3) dataSource.getValue()).write("table", writer, dataSource.getId());
                    break;
                case 0x0C:
                    ((TableSource) dataSource.getValue()).write("table", writer, dataSource.getId());
                    break;
                case 0x0D:
                    ((CellRangeElement2) dataSource.getValue()).write("table", writer, dataSource.getId());
                    break;
            }
        }

        // Fields come after the data source. The iterator is disposed in finally if it implements
        // Disposable.
        Iterator<DataPilotField> iterator = dataPilotFields.iterator();
        try
        {
            while (iterator.hasNext())
            {
                iterator.next().write("table", writer, "data-pilot-field");
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Positions in this list are the case numbers used above, so inserting an entry shifts every
     * later index and every switch that depends on it.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("table:name",
        "table:application-data",
        "table:grand-total",
        "table:ignore-empty-rows",
        "table:identify-categories",
        "table:target-range-address",
        "table:buttons",
        "table:show-filter-button",
        "table:drill-down-on-double-click",

        "database-source-sql",
        "database-source-query",
        "database-source-table",
        "source-service",
        "source-cell-range",
        "data-pilot-field");
}
