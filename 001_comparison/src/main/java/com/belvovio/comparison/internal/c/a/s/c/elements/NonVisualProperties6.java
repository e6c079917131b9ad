/*
 * Groups two child parts of non-visual shape data: drawing properties read from "cNvPr" and shape
 * properties read from "cNvSpPr". Both constructors first fill the fields with empty objects, so
 * writeElement can always write both children even when the source lacked one. createChild and
 * getBody return the stored objects themselves.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.XmlReader;

public class NonVisualProperties6 extends AbstractContainerElement
{
    private NonVisualDrawingProps nonVisualDrawingProps;
    private ShapeProperties4 nonVisualShapeProps;

    private static final NameIndex NV_PR_ATTRIBUTES = new NameIndex(
            "cNvPr",
            "cNvSpPr");

    public NonVisualProperties6(XmlReader reader)
    {
        // Defaults are set before parsing, so a missing child still leaves an empty object. A
        // present child replaces the default, and a repeated one replaces the earlier copy.
        nonVisualDrawingProps = new NonVisualDrawingProps();
        nonVisualShapeProps = new ShapeProperties4();
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Names other than the two in the table return false and are left to
                // parseChildren.
                switch (NV_PR_ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                case 0:
                    nonVisualDrawingProps = new NonVisualDrawingProps(reader);
                    break;

                case 1:
                    nonVisualShapeProps = new ShapeProperties4(reader);
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
    }

    public NonVisualProperties6()
    {
        nonVisualDrawingProps = new NonVisualDrawingProps();
        nonVisualShapeProps = new ShapeProperties4();
    }

    @Override
    public void writeElement(String name, XmlWriter w, String defaultNs)
    {
        // Both children are written every time, cNvPr then cNvSpPr, whatever order they were read
        // in.
        w.writeStartElement(name, defaultNs, null);
        nonVisualDrawingProps.writeElement("cdr", w, "cNvPr");
        nonVisualShapeProps.writeElement("cdr", w, "cNvSpPr");
        w.writeEndElement();
    }

    /**
     * Returns the existing drawing properties object; no new object is made.
     */
    @Override
    public NonVisualDrawingProps createChild()
    {
        return nonVisualDrawingProps;
    }

    @Override
    public ShapeProperties4 getBody()
    {
        return nonVisualShapeProps;
    }
}
