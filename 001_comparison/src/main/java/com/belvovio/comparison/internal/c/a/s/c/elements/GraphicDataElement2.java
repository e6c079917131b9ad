/*
 * Reads and writes a DrawingML wrapper element whose only content is one graphicData child, held
 * as a GraphicData object. The parsing constructor walks the reader through the element's
 * children, builds the GraphicData from the reader and throws on any other child. The no-argument
 * constructor starts with an empty GraphicData for building in code. writeElement emits the
 * wrapper and hands the child to GraphicData under the "a" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.system.runtime.xml.XmlReader;

/**
 * Represents a DrawingML element that holds a single graphicData child.
 */
public final class GraphicDataElement2 extends OdfElementBase {
    private GraphicData graphicData;

    private static final NameIndex elementNames =
        new NameIndex("graphicData");

    GraphicDataElement2(XmlReader parser) {
        /* Parse either an empty element or a child element. */
        final String elementName = parser.getLocalName();
        // An empty element has no children, so the constructor returns with graphicData left null.
        if (parser.isEmptyElement()) {
            return;
        }

        boolean elementDone = false;
        // When elementDone is true the read is skipped and the current node is examined again. The
        // GraphicData constructor may already have left the reader on a node named like this
        // element, and reading again would move past the node-type-15 check below.
        while ((elementDone && !parser.isEof()) ||
                parser.read()) {
            if (parser.getNodeType() == 15 &&
                    StringUtil.areEqual(parser.getLocalName(), elementName)) {
                break;
            }
            elementDone = false;

            if (parser.getNodeType() == 1) {
                switch (elementNames.indexOf(parser.getLocalName())) {
                case 0:
                    graphicData = new GraphicData(parser);
                    elementDone = StringUtil.areEqual(parser.getLocalName(), elementName);
                    break;
                default:
                    // Any child element not named graphicData throws rather than being skipped.
                    throw new DuplicateElementException(
                            StringUtil.concat(
                                    "Unknown element \"",
                                    parser.getLocalName(),
                                    "\""));
                }
            }
        }
    }

    GraphicDataElement2() {
        graphicData = new GraphicData();
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer,
            String elementName) {
        // The namespace URI is passed only when the writer does not already map the DrawingML main
        // namespace to "a"; otherwise null is passed.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats" +
                ".org/drawingml/2006/main"))) {
            writer.writeStartElement(elementPrefix, elementName,
                    "http://schemas.openxmlformats" +
                    ".org/drawingml/2006/main");
        }
        else {
            writer.writeStartElement(elementPrefix, elementName, null);
        }

        graphicData.writeElement("a", writer, "graphicData");
        
        writer.writeEndElement();
    }


    /**
     * Gets the value of the GraphicData property.
     * 
     * @return the graphic data
     */
    public final GraphicData getGraphicData() {
        return graphicData;
    }
}
