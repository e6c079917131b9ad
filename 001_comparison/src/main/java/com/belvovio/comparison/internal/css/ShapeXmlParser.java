/*
 * Reads a shape element from the ImportContext's XML cursor and attaches it to a parent node as a
 * Shape2. writeShapeElement turns shape mode on and applies any parent state. It then reads the
 * element's attributes into a ranged buffer, fills a second buffer and reads child elements.
 * Finally it writes the collected attributes to the shape, attaches it and turns shape mode off.
 * Attributes the context does not consume are matched against a keyword table and flagged through
 * emitElement or reportUnknown.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class ShapeXmlParser
{
    private static final KeywordTable attributeNames =
        new KeywordTable("r", "end-angle", "kind", "start-angle", "cx", "cy", "rx", "ry");

    static void writeShapeElement(ImportContext output, CompositeNode parentNode, ChangeEvent parentState, String shapeElementName) throws Exception
    {
        AttributeBuffer styleContext2;

        output.setShapeMode(true);

        // The element name is taken before anything is read, because it bounds the child loop.
        String nextTag = output.getReader().getLocalName();
        Shape2 shapeObject = new Shape2(output.getOutput());

        if (parentState != null)
        {
            parentState.apply(shapeObject.getOutputBuffer());
        }

        AttributeBuffer styleAttrs = new AttributeBuffer();

        (styleContext2 = new AttributeBuffer()).setRange(4155, 3);
        processShapeAttributes(output, styleContext2, shapeElementName);
        AttributeHelper.fill(output, styleAttrs);
        processChildren(output, nextTag, shapeObject, styleContext2);
        shapeObject.writeAttributes(styleAttrs);
        styleContext2.setBuffer(shapeObject.getInputBuffer());
        parentNode.addShape(shapeObject);
        // Shape mode is reset only when the method returns normally.
        output.setShapeMode(false);
    }

    private static void processChildren(ImportContext output, String elementName, Shape2 shapeElement, AttributeBuffer styleContext2) throws Exception
    {
        // Each pass handles one child of elementName. A child that neither the shape nor the style
        // buffer accepts, and that isSkippableElement approves, is reported with code 1.
        for (XmlCursor reader = output.getReader(); reader.hasNextNamed(elementName);)
        {
            if (!ImportContext.readAttributes(output, shapeElement) && !output.consumeAttribute(styleContext2) && ImportContext.isSkippableElement(reader.getLocalName()))
            {
                output.emitElement(1, true, elementName);
            }
        }
    }

    private static void processShapeAttributes(ImportContext output, AttributeBuffer styleContext2, String shapeElementName)
    {
        output.setContext(null);

        XmlCursor reader = output.getReader();

        output.collectAttributes(reader, styleContext2, shapeElementName);
        // For unconsumed attributes, "r" is flagged only on circle elements, the other seven table
        // names are always flagged with code 256, and names outside the table go to reportUnknown.
        while (reader.hasNextAttribute())
        {
            if (!output.consumeAttribute(output, styleContext2, shapeElementName))
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        if ("circle".equals(shapeElementName))
                        {
                            output.emitElement(1, false, shapeElementName);
                        }

                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        output.emitElement(256, false, shapeElementName);
                        break;
                    default:
                        output.reportUnknown(shapeElementName, reader.getLocalName());
                        break;
                }
            }
        }
    }
}
