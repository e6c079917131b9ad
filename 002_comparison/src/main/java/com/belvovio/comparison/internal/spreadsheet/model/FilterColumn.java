/*
 * Represents one filter column: its colId, two button flags and at most one filter child of seven
 * possible kinds. One name index covers both the child element names and the attribute names, so
 * readContent and write dispatch on indexes 0 to 6 and parseAttributes dispatches on 7 to 9.
 * Reading fills filter directly from the child element. createFilter, reached through the
 * ActionFactory made in initChildren, builds an empty child instead and refuses to run when a
 * filter already exists. write emits colId, then any button flags that differ from their defaults,
 * then the held filter, cast back to the type that matches its stored name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.InvalidElementException;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlWriter;

public class FilterColumn extends FormElementBase
{
    private long columnId;
    private boolean hiddenButton;
    private boolean showButton;
    /**
     * Pairs the child's element name with its object; that name later selects the cast in write.
     */
    private ChildElement filter;

    private ChildElement.ActionFactory filterFactory;

    /**
     * Positions 0 to 6 are child element names and 7 to 9 are attribute names. Reordering this
     * list would change every case number in this class.
     */
    private static final NameIndex filterNames = new NameIndex("filters", "top10", "customFilters",
        "dynamicFilter", "colorFilter", "iconFilter", "extLst", "colId", "hiddenButton", "showButton");

    @Override
    protected void readContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // skip marks that reader.skip() has already advanced the reader, so the loop checks the
        // current node instead of reading past it.
        boolean skip = false;
        // read child elements up to the matching end element
        while ((skip && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                // Each matching child replaces whatever filter held before, so when there are two
                // filter children only the last is kept.
                switch (filterNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        filter = ChildElement.create("filters", new AutoFilterList(reader));
                        break;
                    case 1:
                        filter = ChildElement.create("top10", new Top10Filter(reader));
                        break;
                    case 2:
                        filter = ChildElement.create("customFilters", new CustomFilters(reader));
                        break;
                    case 3:
                        // dynamicFilter is read into a Cfvo, colorFilter into a CellColor and
                        // iconFilter into a CfIcon. write and createFilter use the same pairs.
                        filter = ChildElement.create("dynamicFilter", new Cfvo(reader));
                        break;
                    case 4:
                        filter = ChildElement.create("colorFilter", new CellColor(reader));
                        break;
                    case 5:
                        filter = ChildElement.create("iconFilter", new CfIcon(reader));
                        break;
                    case 6:
                        filter = ChildElement.create("extLst", new ExtensionList(reader));
                        break;
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if (!"xmlns".equals(reader.getPrefix()))
            {
                // Only cases 7 to 9 exist here, so an attribute named like a child element, such
                // as top10, is ignored.
                switch (filterNames.indexOf(getAttributeName(reader)))
                {
                    case 7:
                        // colId is parsed as an unsigned int and converted by BitOps.toLong into
                        // the long field.
                        columnId = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                        break;
                    case 8:
                        hiddenButton = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 9:
                        showButton = ValueConverter.parseBoolean(reader.getValue());
                        break;
                }
            }
        }
        
        reader.moveToElement();
    }

    public FilterColumn(XmlReader reader)
    {
        readElement(reader);
    }

    public FilterColumn()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        hiddenButton = false;
        // showButton defaults to true, the opposite of hiddenButton, and write emits each flag
        // only when it differs from its default.
        showButton = true;
    }

    @Override
    protected void initChildren()
    {
        filterFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createFilter(String value)
            {
                // Forwards to the outer column's createFilter, so filters made through the factory
                // land in this column's filter field.
                return FilterColumn.this.createFilter(value);
            }
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);

        // colId has no default check and is written on every call.
        writer.writeAttribute("colId", ValueConverter.formatLong(columnId));

        if (hiddenButton)
            writer.writeAttribute("hiddenButton", hiddenButton ? "1" : "0");

        // The attribute is written only when the flag is false, so the ternary always yields "0"
        // here.
        if (!showButton)
            writer.writeAttribute("showButton", showButton ? "1" : "0");

        if (filter != null)
        {
            // The stored name picks the cast, so the name and object given to ChildElement.create
            // must stay paired. Each child is written with the fixed "ssml" prefix.
            switch (filterNames.indexOf(filter.getName()))
            {
                case 0:
                    ((AutoFilterList)filter.getValue()).write("ssml", writer, filter.getName());
                    break;
                case 1:
                    ((Top10Filter)filter.getValue()).write("ssml", writer, filter.getName());
                    break;
                case 2:
                    ((CustomFilters)filter.getValue()).write("ssml", writer, filter.getName());
                    break;
                case 3:
                    ((Cfvo)filter.getValue()).write("ssml", writer, filter.getName());
                    break;
                case 4:
                    ((CellColor)filter.getValue()).write("ssml", writer, filter.getName());
                    break;
                case 5:
                    ((CfIcon)filter.getValue()).write("ssml", writer, filter.getName());
                    break;
                case 6:
                    ((ExtensionList)filter.getValue()).write("ssml", writer, filter.getName());
                    break;
            }
        }
        
        writer.writeEndElement();
    }

    /**
     * Builds an empty child of the kind named by value, stores it in filter and returns it. A name
     * outside indexes 0 to 6 throws.
     */
    private ChildElement createFilter(String value)
    {
        // This path allows only one filter per column. For example, calling createFilter("top10")
        // after createFilter("filters") throws here.
        if (filter != null)
            throw new InvalidElementException("Filter already is initialized.");

        switch (filterNames.indexOf(value))
        {
            case 0:
                filter = ChildElement.create("filters", new AutoFilterList());
                break;
            case 1:
                filter = ChildElement.create("top10", new Top10Filter());
                break;
            case 2:
                filter = ChildElement.create("customFilters", new CustomFilters());
                break;
            case 3:
                filter = ChildElement.create("dynamicFilter", new Cfvo());
                break;
            case 4:
                filter = ChildElement.create("colorFilter", new CellColor());
                break;
            case 5:
                filter = ChildElement.create("iconFilter", new CfIcon());
                break;
            case 6:
                filter = ChildElement.create("extLst", new ExtensionList());
                break;
            default:
                // Attribute names at indexes 7 to 9 also reach the default, so
                // createFilter("colId") throws "Wrong element: colId".
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", value));
        }
        
        return filter;
    }

    public static abstract class FilterHandler extends ElementBase
    {
    }

    public static abstract class FilterFactory extends ElementBase
    {
    }
}
