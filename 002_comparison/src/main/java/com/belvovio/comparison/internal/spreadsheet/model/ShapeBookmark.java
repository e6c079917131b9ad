/*
 * Reads and writes an element holding a shape id in spid and a bookmark name in bmkName.
 * readContent fills both from attributes through readChildAttributes, then passes over any child
 * content up to the closing tag. write always emits both attributes, since there are no defaults
 * to compare them with.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.format.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.format.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.format.shapes.base.text.StringUtil;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.format.shapes.base.text.xml.XmlWriter;

public class ShapeBookmark extends FormElementBase
{
    /**
     * Neither this field nor bookmarkName has a setter or a value in resetDefaults;
     * readChildAttributes is the only place either is assigned.
     */
    private long shapeId;
    private String bookmarkName;

    /**
     * Index 0 is spid and 1 is bmkName, matching the case labels in readChildAttributes.
     */
    private static final NameIndex attrNames = new NameIndex("spid","bmkName");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept to match the end tag that closes this element in the loop below.
        String startName = reader.getName();
        readChildAttributes(reader);

        // Empty elements carry no children, so reading stops after the attributes.
        if (reader.isEmptyElement())
            return;

        // Once skip() sets this, the next test reuses the current node instead of calling read(),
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
                // Only a default exists, so each child node of type 1 is skipped whatever its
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
            // Namespace declarations are skipped before the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // An attribute that is not spid or bmkName matches no case and is ignored.
            switch (attrNames.indexOf(getAttributeName(reader)))
            {
                case 0:
                    // The parsed number passes through BitOps.convert with argument 11 before it
                    // is stored as a long.
                    this.shapeId = BitOps.convert(ValueConverter.parseNumber
                            (reader.getValue()),11);
                    break;
                case 1:
                    // Stored as the raw attribute text, with no conversion.
                    this.bookmarkName  = reader.getValue();
                    break;
            }
        }
        // Returns the reader to the element so readContent's isEmptyElement check sees the element
        // itself.
        reader.moveToElement();
    }


    public ShapeBookmark(XmlReader reader)
    {
        // Fills both fields from the element at the reader through the inherited readElement.
        readElement(reader);
    }

    public ShapeBookmark()
    {
        // The inherited init prepares an instance without reading; the fields keep whatever values
        // they hold.
        init();
    }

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
    public void write(String elementName, XmlWriter writer, String localName)
    {
        writer.writeStartElement(elementName, localName, null);
        // Written unconditionally, unlike the other attribute classes here, so an instance that
        // was never read still emits both attributes with the values its fields hold.
        writer.writeAttribute("spid", ValueConverter.format(shapeId));
        writer.writeAttribute("bmkName", this.bookmarkName);

        writer.writeEndElement();
    }
}
