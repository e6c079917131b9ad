/*
 * Reads and writes an element carrying a thruBlk flag and a dir layout direction. readContent
 * records the element name, loads the attributes through readChildAttributes, then passes over all
 * child content up to the matching end tag. write emits each attribute only when it differs from
 * the value resetDefaults sets, so an object holding those values writes an element with no
 * attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.format.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.format.shapes.base.text.StringUtil;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlWriter;

public class FrameAttrs extends FormElementBase
{
    private boolean thruBlk;
    private int direction;

    /**
     * Code of "l" from LayoutDirection; resetDefaults assigns it and write compares against it.
     */
    public static final int defaultDirection = LayoutDirection.parse("l");

    /**
     * Index 0 is thruBlk and 1 is dir, matching the case labels in readChildAttributes.
     */
    private static final NameIndex attrNames = new NameIndex("thruBlk","dir");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept so the loop below can tell this element's end tag from other nodes.
        String startName = reader.getName();
        readChildAttributes(reader);

        // An empty element has nothing after its attributes, so there is no end tag to search for.
        if (reader.isEmptyElement())
            return;

        // Set after skip(); the next loop test then examines the current node rather than calling
        // read(), and falls back to read() only if isEof() is true.
        boolean done = false;
        // skip child elements up to the end tag (node type 15) that closes this element
        while (((done && !reader.isEof()) ||
                reader.read()) &&
                (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName)))
        {
            done = false;
            if (reader.getNodeType() == 1)
            {
                // Only a default exists, so any child node of type 1 is skipped regardless of its
                // name.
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
            // Attributes with the xmlns prefix declare namespaces and are not mapped to fields.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Unmatched names hit no case, so thruBlk or direction keep their prior values when
            // their attribute is absent.
            switch (attrNames.indexOf(getAttributeName(reader)))
            {
                case 0:
                    this.thruBlk = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 1:
                    this.direction = LayoutDirection.parse(reader.getValue());
                    break;
            }
        }
        // Returns the reader to the element so readContent's isEmptyElement check applies to it.
        reader.moveToElement();
    }


    public FrameAttrs(XmlReader reader)
    {
        // Fills the fields from the element at the reader through the inherited readElement.
        readElement(reader);
    }

    public FrameAttrs()
    {
        // With no reader, the inherited init prepares the instance instead.
        init();
    }

    @Override
    protected void resetDefaults()
    {
        thruBlk = false;
        direction = defaultDirection;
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
        // Written only when true, so the conditional always yields "1" here.
        if (thruBlk)
            writer.writeAttribute("thruBlk", thruBlk ? "1" : "0");
        if (direction != defaultDirection)
            writer.writeAttribute("dir", LayoutDirection.format(direction));

        writer.writeEndElement();
    }

    public boolean isThruBlk()
    {
        return thruBlk;
    }

    public void setThruBlk(boolean thruBlk)
    {
        this.thruBlk = thruBlk;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }
}
