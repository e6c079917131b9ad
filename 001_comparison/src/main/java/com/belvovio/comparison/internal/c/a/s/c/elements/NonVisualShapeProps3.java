/*
 * Holds three required child parts, drawing properties, connector shape properties and nvPr, read
 * by local name and written back as cNvPr, cNvCxnSpPr, nvPr under the "p" prefix. Both
 * constructors fill every field with a default object first. The fields are therefore never null,
 * and writeContent and the getters need no null checks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class NonVisualShapeProps3 extends ExtendedElement2
{
    private NonVisualDrawingProps nonVisualDrawing;
    private ConnectorShapeProperties connectionProps;
    private PictureElement nvPr;

    private static final NameIndex attributeNames = new NameIndex(
            "cNvPr",
            "cNvCxnSpPr",
            "nvPr");


    /**
     * Parts absent from the input stay empty, because writeContent needs all three to be set.
     */
    public NonVisualShapeProps3(XmlReader reader)
    {
        // The defaults must exist before parseChildren runs. A matching child then replaces its
        // default, and a repeated child replaces it again, so the last one read wins.
        nonVisualDrawing = new NonVisualDrawingProps();
        connectionProps = new ConnectorShapeProperties();
        nvPr = new PictureElement();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Unknown local names return false to parseChildren and leave the defaults
                // untouched.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case /* "cNvPr" */ 0:
                        nonVisualDrawing = new NonVisualDrawingProps(reader);
                        break;
                    case /* "cNvCxnSpPr" */ 1:
                        connectionProps = new ConnectorShapeProperties(reader);
                        break;
                    case /* "nvPr" */ 2:
                        nvPr = new PictureElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public NonVisualShapeProps3()
    {
        nonVisualDrawing = new NonVisualDrawingProps();
        connectionProps = new ConnectorShapeProperties();
        nvPr = new PictureElement();
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        nonVisualDrawing.writeElement("p", writer, "cNvPr");
        connectionProps.writeContent("p", writer, "cNvCxnSpPr");
        nvPr.writeTo("p", writer, "nvPr");

        writer.writeEndElement();
    }

    /**
     * The getters return the held objects themselves, so changes made through them show up in the
     * next writeContent.
     */
    @Override
    public NonVisualDrawingProps getNonVisualDrawing() {
        return nonVisualDrawing;
    }

    @Override
    public ConnectorShapeProperties getConnectionProps() {
        return connectionProps;
    }

    @Override
    public PictureElement getNvPr() {
        return nvPr;
    }
}
