/*
 * Reads and writes an element with a pattern attribute, parsed and formatted by ViewShapeType, and
 * a dir attribute, converted by OutDirectionValues. After readChildAttributes fills the two
 * fields, readContent skips all child content until the end tag that closes the element. write
 * performs the reverse conversion and leaves out each attribute that equals its class default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.format.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.format.shapes.base.text.StringUtil;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlWriter;

public class PatternAttrs extends FormElementBase
{
    private int pattern;
    private int direction;

    /**
     * Code of "strip"; resetDefaults assigns it and write omits pattern when the field equals it.
     */
    public static final int defaultPattern =  ViewShapeType
            .parseViewShape("strip");
    /**
     * Code of "in" from OutDirectionValues, used the same way for dir.
     */
    public static final int defaultDirection = OutDirectionValues.fromName("in");

    /**
     * Position 0 is pattern and 1 is dir, matching the case labels in readChildAttributes.
     */
    private static final NameIndex attrNames = new NameIndex("pattern","dir");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Taken before the attribute walk and matched against end-tag names to find this element's
        // close.
        String startName = reader.getName();
        readChildAttributes(reader);

        // An empty element has no child nodes or end tag, so nothing is left to read.
        if (reader.isEmptyElement())
            return;

        // After skip() sets this, the next loop test checks the current node without calling
        // read(), unless isEof() is true.
        boolean done = false;
        // skip child elements up to the end tag (node type 15) that closes this element
        while (((done && !reader.isEof()) ||
                reader.read()) &&
                (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName)))
        {
            done = false;
            if (reader.getNodeType() == 1)
            {
                // With only a default label, every child node of type 1 is skipped.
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
            // Namespace declarations are not looked up in attrNames.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Unknown attribute names match no case and leave both fields unchanged.
            switch (attrNames.indexOf(getAttributeName(reader)))
            {
                case 0:
                    this.pattern = ViewShapeType
                            .parseViewShape(reader.getValue());
                    break;
                case 1:
                    this.direction = OutDirectionValues.fromName(reader.getValue());
                    break;
            }
        }
        // Moves back from the last attribute to the element, where readContent's isEmptyElement
        // check expects the reader.
        reader.moveToElement();
    }


    public PatternAttrs(XmlReader reader)
    {
        // Loads the fields from the element at the reader through the inherited readElement.
        readElement(reader);
    }

    public PatternAttrs()
    {
        // The inherited init prepares an instance that reads nothing.
        init();
    }

    @Override
    protected void resetDefaults()
    {
        pattern = defaultPattern;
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
        // Both checks compare with the class constants, so a pattern or direction equal to them
        // leaves its attribute out of the output.
        if (pattern != defaultPattern)
            writer.writeAttribute("pattern", ViewShapeType.formatViewShape(pattern));
        if (direction != defaultDirection)
            writer.writeAttribute("dir", OutDirectionValues.toName(direction));

        writer.writeEndElement();
    }

    public int getPattern()
    {
        return pattern;
    }

    public void setPattern(int pattern)
    {
        this.pattern = pattern;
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
