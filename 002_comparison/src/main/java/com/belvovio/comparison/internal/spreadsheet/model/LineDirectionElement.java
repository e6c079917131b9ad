/*
 * Models an element whose only stored value is a dir attribute, held as an int code from Direction
 * and defaulting to the code for "l". Attributes are read before children, and every child node is
 * skipped up to the closing tag. Write drops dir when it equals the default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlWriter;

public class LineDirectionElement extends FormElementBase
{
    @Override
    protected void parseElement(XmlReader reader)
    {
        String htmlTag = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipped = false;
        // The skipped flag lets the loop go on without calling hasNextNode right after skipNode,
        // stopping only at end of file or at this element's closing tag.
        while ((skipped && !reader.isEndOfFile()) || reader.hasNextNode())
        {
            // stop at the closing tag of this element
            if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), htmlTag))
                break;

            skipped = false;

            switch (reader.getNodeType())
            {
                case 1:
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
            // A bare xmlns declaration is passed over; any other name that is not dir matches no
            // case and is ignored.
            if ("xmlns".equals(reader.getAttributeQualifiedName()))
                continue;

            switch (attributeIndex.indexOf(getAttributeName(reader)))
            {
                case 0:
                    this.direction = Direction.parse(reader.getValue());
                    break;
            }
        }

        // finishAttributes runs after the whole attribute loop, before parseElement checks for an
        // empty element or reads children.
        reader.finishAttributes();
    }

    public LineDirectionElement(XmlReader reader)
    {
        readElement(reader);
    }

    public LineDirectionElement()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Resetting to DEFAULT_DIRECTION means write will emit no dir attribute until setDirection
        // or parsing stores another code.
        this.direction = DEFAULT_DIRECTION;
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

        if (this.direction != DEFAULT_DIRECTION)
            writer.writeAttribute("dir", Direction.format(this.direction));

        writer.endElement();
    }

    private int direction;
    public int getDirection()
    {
        return this.direction;
    }
    public void setDirection(int value)
    {
        this.direction = value;
    }

    public static final int DEFAULT_DIRECTION = Direction.parse("l");

    private static final NameIndex attributeIndex = new NameIndex("dir");
}
