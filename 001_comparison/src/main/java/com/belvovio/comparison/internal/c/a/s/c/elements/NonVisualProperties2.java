/*
 * Holds the two non-visual children of a shape, drawing properties and shape properties, and
 * writes them back. Both constructors start with empty instances, so neither child is ever null.
 * The reading constructor replaces an instance when the matching child element appears and
 * declines other names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents non-visual shape properties.
 */
public class NonVisualProperties2 extends OdfElementBase
{
    private NonVisualDrawingProps nonVisualProps;
    private ShapeProperties4 nonVisualShapeProps;

    private static final NameIndex NV_CHILDREN = new NameIndex("cNvPr", "cNvSpPr");

    public NonVisualProperties2(XmlReader reader)
    {
        nonVisualProps = new NonVisualDrawingProps();
        nonVisualShapeProps = new ShapeProperties4();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (NV_CHILDREN.indexOf(reader.getLocalName()))
                {
                    case 0: nonVisualProps = new NonVisualDrawingProps(reader); break;
                    case 1: nonVisualShapeProps = new ShapeProperties4(reader); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public NonVisualProperties2()
    {
        nonVisualProps = new NonVisualDrawingProps();
        nonVisualShapeProps = new ShapeProperties4();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.startElement(prefix, localName, null);
        // Both children are always written, even when never read, under the xdr prefix in the
        // order cNvPr then cNvSpPr, whatever prefix this element was given.
        nonVisualProps.writeElement("xdr", writer, "cNvPr");
        nonVisualShapeProps.writeElement("xdr", writer, "cNvSpPr");
        writer.endElement();
    }
}
