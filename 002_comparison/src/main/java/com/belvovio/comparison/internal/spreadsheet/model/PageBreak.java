/*
 * Reads a page break's five optional attributes into fields and writes back only those that differ
 * from zero or false: id, min and max as numbers, and man and pt as flags. Child elements are
 * skipped entirely. The attributes are written in the fixed order id, min, max, man, pt, whatever
 * order they had in the input.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.spreadsheet.system.helpers.BitOps;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.helpers.NameIndex;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.ElementBase;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.spreadsheet.system.runtime.xml.XmlWriter;

public class PageBreak extends FormElementBase
{
    /**
     * id, min and max default to 0 in resetDefaults, and 0 also means the attribute is left out on
     * write.
     */
    private long id;
    private long min;
    private long max;
    /**
     * manual comes from the "man" attribute and halfPoint from "pt".
     */
    private boolean manual;
    private boolean halfPoint;

    @Override
    protected void readContent(XmlReader xr)
    {
        String elemName = xr.getName();

        parseAttributes(xr);

        if (xr.isEmptyElement())
            return;

        boolean skipRead = false;
        while ((skipRead && !xr.isAtEnd()) || xr.hasChildren())
        {
            skipRead = false;

            // node type 15: end element
            if (xr.getNodeType() == 15 && StringUtil.isSameName(xr.getName(), elemName))
                break;
            // node type 1: start element
            if (xr.getNodeType() == 1)
            {
                // The table holds only attribute names and this switch has only a default, so
                // every child element is skipped.
                switch (attributes.indexOf(xr.getName()))
                {
                    default:
                    {
                        xr.skipElement();
                        // Makes the next loop test use isAtEnd instead of hasChildren, so the node
                        // after the skipped child is examined as it is.
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader xr)
    {
        while (xr.moveToNextAttribute())
        {
            if ("xmlns".equals(xr.getCurrentAttributeName()))
            {
                continue;
            }
            // Indexes follow the table order: 0 id, 1 min, 2 max, 3 man, 4 pt; any other name has
            // no case and is ignored.
            switch (attributes.indexOf(getAttributeName(xr)))
            {
                case 0:
                {
                    // Each numeric attribute is normalized and then converted through BitOps
                    // before it is stored.
                    id = BitOps.convert(ValueConverter.normalize(xr.getValue()), 11);
                    break;
                }
                case 1:
                {
                    min = BitOps.convert(ValueConverter.normalize(xr.getValue()), 11);
                    break;
                }
                case 2:
                {
                    max = BitOps.convert(ValueConverter.normalize(xr.getValue()), 11);
                    break;
                }
                case 3:
                {
                    manual = ValueConverter.parseBoolean(xr.getValue());
                    break;
                }
                case 4:
                {
                    halfPoint = ValueConverter.parseBoolean(xr.getValue());
                    break;
                }
            }
        }
        xr.moveToContent();
    }

    public PageBreak(XmlReader xr)
    {
        readElement(xr);
    }

    public PageBreak()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // These values match the checks in write, so a default instance writes a bare element with
        // no attributes.
        id = 0;
        min = 0;
        max = 0;
        manual = false;
        halfPoint = false;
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
    public void write(String nsPrefix, XmlWriter xw, String elemName)
    {
        xw.writeStartElement(nsPrefix, elemName, null);

        // The field and 0L pass through the same conversion, so only values that convert
        // differently from zero are written.
        if (BitOps.convert(id, 10) != BitOps.convert(0L, 10)) xw.writeAttribute("id", ValueConverter.formatLong(id));
        if (BitOps.convert(min, 10) != BitOps.convert(0L, 10)) xw.writeAttribute("min", ValueConverter.formatLong(min));
        if (BitOps.convert(max, 10) != BitOps.convert(0L, 10)) xw.writeAttribute("max", ValueConverter.formatLong(max));
        // Only a true flag reaches writeAttribute, so man is always written as "1" here; the same
        // holds for pt on the next line.
        if (manual != false) xw.writeAttribute("man", manual ? "1" : "0");
        if (halfPoint != false) xw.writeAttribute("pt", halfPoint ? "1" : "0");

        xw.writeEndElement();
    }

    private final static NameIndex attributes = new NameIndex("id", "min", "max", "man", "pt");

    public static abstract class PageBreakVisitor extends ElementBase
    {
    }

    public static abstract class PageBreakFactory extends ElementBase
    {
    }
}
