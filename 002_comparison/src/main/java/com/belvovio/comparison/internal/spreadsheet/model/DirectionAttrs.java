/*
 * Holds a direction code and two flags of one XML element, read from an XmlReader and written back
 * with an XmlWriter. readContent records the element name, lets readChildAttributes fill the
 * fields from the attributes, then passes over every child node until the end tag with that name.
 * write emits each attribute only when it differs from its default. Direction values go through
 * Direction.parse and Direction.format, the flags through ValueConverter.parseBoolean.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.format.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.format.shapes.base.text.StringUtil;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlWriter;

public class DirectionAttrs extends FormElementBase
{
    private int direction;
    private boolean isContent;
    private boolean isInverted;

    /**
     * Code for "l"; resetDefaults assigns it and write leaves dir out when the field still equals
     * it.
     */
    public static final int defaultDirection = Direction.parse("l");

    /**
     * Positions match the case labels in readChildAttributes: 0 is dir, 1 isContent, 2 isInverted.
     */
    private static final NameIndex attrNames = new NameIndex("dir","isContent","isInverted");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Taken before the attribute walk and compared with each end tag's name to find where this
        // element closes.
        String startName = reader.getName();
        readChildAttributes(reader);

        // An empty element has no children and no end tag, so reading ends after the attributes.
        if (reader.isEmptyElement())
            return;

        // When set, the loop test examines the node skip() left the reader on instead of calling
        // read(); read() is used again only if isEof() is true.
        boolean done = false;
        // skip child elements up to the end tag (node type 15) that closes this element
        while (((done && !reader.isEof()) ||
                reader.read()) &&
                (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName)))
        {
            done = false;
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default, so each child node of type 1 is skipped whatever
                // its name.
                switch (attrNames.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        done = true;
                        break;
                }
            }
        }
    }

    private void readChildAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are passed over and never reach the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // An unlisted name matches no case, so its attribute is ignored and the fields keep
            // their prior values.
            switch (attrNames.indexOf(getAttributeName(reader)))
            {
                case 0:
                    this.direction = Direction.parse(reader.getValue());
                    break;
                case 1:
                    this.isContent = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 2:
                    this.isInverted = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        // Puts the reader back on the element so readContent's isEmptyElement check applies to the
        // element, not to the last attribute.
        reader.moveToElement();
    }


    public DirectionAttrs(XmlReader reader)
    {
        // Fills the fields from the element at the reader through the inherited readElement.
        readElement(reader);
    }

    public DirectionAttrs()
    {
        // With no reader, the inherited init prepares the instance instead.
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // These are exactly the values write omits, so an object holding them writes an element
        // with no attributes.
        direction = defaultDirection;
        isContent = false;
        isInverted = false;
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
    public void write(String elementName, XmlWriter writer, String localName)
    {
        writer.writeStartElement(elementName, localName, null);
        if (direction != defaultDirection)
            writer.writeAttribute("dir", Direction.format(direction));
        // Both flags are written only when true, so inside these branches the conditional always
        // gives "1"; a false flag is left out.
        if (isContent)
            writer.writeAttribute("isContent", isContent ? "1" : "0");
        if (isInverted)
            writer.writeAttribute("isInverted", isInverted ? "1" : "0");

        writer.writeEndElement();
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public boolean isContent()
    {
        return isContent;
    }

    public void setContent(boolean isContent)
    {
        this.isContent = isContent;
    }

    public boolean isInverted()
    {
        return isInverted;
    }

    public void setInverted(boolean inverted)
    {
        isInverted = inverted;
    }
}
