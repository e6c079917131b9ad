/*
 * Holds one date-group item: year, month, day, hour, minute and second parts plus a date-time
 * grouping unit, all taken from the element's attributes. The base readElement drives readContent,
 * which first reads the attributes in parseAttributes and then skips every child element, because
 * the child switch has no named case. The grouping text is decoded by DateTimeUnit.parse and
 * encoded again by DateTimeUnit.format. write always emits year and dateTimeGrouping, and emits
 * the other parts only when they are nonzero.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlWriter;

public class DateGroupItem extends FormElementBase
{
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int dateTimeGrouping;

    private static final NameIndex dateGroupingNames = new NameIndex("year", "month", "day", "hour", "minute",
        "second", "dateTimeGrouping");

    @Override
    protected void readContent(XmlReader reader)
    {
        // The start element's local name is saved before the attributes are walked, so the loop
        // can recognise its own closing node later.
        String startName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // skip is set right after reader.skip() has moved the reader. While it is set and the
        // input is not at EOF, the loop condition does not call read(), so the node the reader
        // landed on is examined as it is.
        boolean skip = false;
        // read child elements up to the matching end element
        while ((skip && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName)))
        {
            skip = false;
            // Only nodes of type 1 are dispatched, and every other node kind passes through the
            // loop untouched.
            if (reader.getNodeType() == 1)
            {
                // The index has no case for child elements, so every child is skipped, whatever
                // its name.
                switch (dateGroupingNames.indexOf(reader.getLocalName()))
                {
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
            // Namespace declarations with the "xmlns" prefix are ignored, and names not in
            // dateGroupingNames fall through the switch with no effect.
            if (!"xmlns".equals(reader.getPrefix()))
            {
                switch (dateGroupingNames.indexOf(getAttributeName(reader)))
                {
                    case 0:
                        year = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 1:
                        month = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 2:
                        day = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 3:
                        hour = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 4:
                        minute = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 5:
                        second = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 6:
                        dateTimeGrouping = DateTimeUnit.parse(reader.getValue());
                        break;
                }
            }
        }

        // Moves back from the last attribute to the element itself, so readContent's
        // isEmptyElement test and child reading start from the element node.
        reader.moveToElement();
    }

    /**
     * Fills the item from the element the reader is on, through the base readElement.
     */
    public DateGroupItem(XmlReader reader)
    {
        readElement(reader);
    }

    public DateGroupItem()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // month through dateTimeGrouping go back to 0, the value that write treats as absent for
        // the month-to-second parts.
        month = 0;
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
        dateTimeGrouping = 0;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        
        // year has no default check, so a year of 0 still comes out as year="0".
        writer.writeAttribute("year", ValueConverter.formatInt(year));

        // Each time part is compared with 0 after the same BitOps conversion is applied to both
        // sides. For example, month 0 writes no month attribute, while month 3 writes month="3".
        if (BitOps.toInt(month, 8) != BitOps.toInt(0, 8))
            writer.writeAttribute("month", ValueConverter.formatInt(month));

        if (BitOps.toInt(day, 8) != BitOps.toInt(0, 8))
            writer.writeAttribute("day", ValueConverter.formatInt(day));

        if (BitOps.toInt(hour, 8) != BitOps.toInt(0, 8))
            writer.writeAttribute("hour", ValueConverter.formatInt(hour));

        if (BitOps.toInt(minute, 8) != BitOps.toInt(0, 8))
            writer.writeAttribute("minute", ValueConverter.formatInt(minute));

        if (BitOps.toInt(second, 8) != BitOps.toInt(0, 8))
            writer.writeAttribute("second", ValueConverter.formatInt(second));

        // dateTimeGrouping is written on every call, with its int turned back into text by
        // DateTimeUnit.format.
        writer.writeAttribute("dateTimeGrouping", DateTimeUnit.format(dateTimeGrouping));

        writer.writeEndElement();
    }

    public static abstract class DateHandler extends ElementBase
    {
    }

    public static abstract class DateFactory extends ElementBase
    {
    }
}
