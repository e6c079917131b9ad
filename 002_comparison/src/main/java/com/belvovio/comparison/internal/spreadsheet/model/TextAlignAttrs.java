/*
 * Reads and writes an element with a single dir attribute, parsed and formatted by TileAlignment
 * and kept in the direction field. readContent loads the attribute, then skips child content until
 * the element's end tag. write leaves dir out when the value equals defaultAlignment.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.format.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.format.shapes.base.text.StringUtil;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlWriter;

public class TextAlignAttrs extends FormElementBase
{
    private int direction;

    /**
     * TileAlignment code for "center"; resetDefaults assigns it to direction and write compares
     * against it.
     */
    public static final int defaultAlignment = TileAlignment.parse("center");

    /**
     * Its only name, at index 0, matches the single case in readChildAttributes.
     */
    private static final NameIndex attrNames = new NameIndex("dir");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Recorded first so the loop below can stop at the end tag carrying this name.
        String startName = reader.getName();
        readChildAttributes(reader);

        // An empty element has no end tag to look for.
        if (reader.isEmptyElement())
            return;

        // After skip() sets it, the next test checks the current node without calling read(),
        // unless isEof() is true.
        boolean done = false;
        // skip child elements up to the end tag (node type 15) that closes this element
        while (((done && !reader.isEof()) ||
                reader.read()) &&
                (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName)))
        {
            done = false;
            if (reader.getNodeType() == 1)
            {
                // Every child node of type 1 reaches the default and is skipped.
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
            // Namespace declarations are not matched against attrNames.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Any name but dir matches no case, so direction keeps its prior value.
            switch (attrNames.indexOf(getAttributeName(reader)))
            {
                case 0:
                    this.direction = TileAlignment .parse(reader.getValue());
                    break;
            }
        }
        // Returns the reader to the element for readContent's isEmptyElement check.
        reader.moveToElement();
    }


    public TextAlignAttrs(XmlReader reader)
    {
        // Loads direction from the element at the reader through the inherited readElement.
        readElement(reader);
    }

    public TextAlignAttrs()
    {
        // The inherited init prepares an instance without reading.
        init();
    }

    @Override
    protected void resetDefaults()
    {
        direction = defaultAlignment;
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
        // A direction equal to the code for "center" writes a bare element.
        if (direction != defaultAlignment)
            writer.writeAttribute("dir", TileAlignment.format(direction));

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
}
