/*
 * Holds a pair of unsigned numbers read from the st and end attributes. Parsing stores each after
 * BitOps.truncate and skips every child. Write emits both attributes on every call, whether or not
 * they were set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlWriter;

public class TimeRange extends FormElementBase
{
    @Override
    protected void parseElement(XmlReader reader)
    {
        String htmlTag = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipped = false;
        // A skipped child leaves skipped true, so the next test relies on end of file instead of
        // calling hasNextNode; this element's closing tag ends the loop.
        while ((skipped && !reader.isEndOfFile()) || reader.hasNextNode())
        {
            // stop at the closing tag of this element
            if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), htmlTag))
                break;

            skipped = false;

            switch (reader.getNodeType())
            {
                case 1:
                    // No child element is kept, because the index holds only attribute names and
                    // has no case here.
                    switch (attributeIndex.indexOf(reader.getName()))
                    {
                        default:
                            reader.skipNode();
                            skipped = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeQualifiedName()))
                continue;

            // Index 0 maps to st and 1 to end; other attribute names match no case and are
            // ignored.
            switch (attributeIndex.indexOf(getAttributeName(reader)))
            {
                case 0:
                    // The text is parsed as an unsigned long and truncated by BitOps.truncate
                    // before storing; end below is read the same way.
                    this.start = BitOps.truncate(ValueConverter.parseUnsignedLong(reader.getValue()), 11);
                    break;

                case 1:
                    this.end = BitOps.truncate(ValueConverter.parseUnsignedLong(reader.getValue()), 11);
                    break;
            }
        }

        // finishAttributes follows the loop, so it runs once all attributes have been read and
        // before children are walked.
        reader.finishAttributes();
    }

    public TimeRange(XmlReader reader)
    {
        readElement(reader);
    }

    public TimeRange()
    {
        init();
    }

    /**
     * Nothing is reset, so a new TimeRange holds start 0 and end 0 until it is parsed or set.
     */
    @Override
    protected void resetDefaults()
    {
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
        writer.startElement(prefix, elementName, null);

        // Both are written unconditionally, so a range that was never set still formats 0 for st
        // and end.
        writer.writeAttribute("st", ValueConverter.formatUnsignedLong(this.start));
        writer.writeAttribute("end", ValueConverter.formatUnsignedLong(this.end));

        writer.endElement();
    }

    private long start;
    public long getStart()
    {
        return this.start;
    }
    public void setStart(long value)
    {
        this.start = value;
    }


    private long end;
    public long getEnd()
    {
        return this.end;
    }
    public void setEnd(long value)
    {
        this.end = value;
    }

    private static final NameIndex attributeIndex = new NameIndex("st", "end");
}
