/*
 * Wraps a single graphicData child: deserialize builds a GraphicalObjectData from the matching
 * child element, and write emits that child after the frame's own start tag. initLinks supplies an
 * empty GraphicalObjectData, and write calls graphicData without a null check.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlWriter;

public class GraphicFrameData extends FormElementBase {

    private GraphicalObjectData graphicData;

    /**
     * Indexes child element local names; graphicData maps to 0 and every other name falls to the
     * default case.
     */
    private static final NameIndex attributeNames = new NameIndex("graphicData");

    @Override
    protected void deserialize(XmlReader reader) {
        String elementName = reader.getLocalName();


        if (reader.isEmptyElement()) {
            return;
        }

        // set when the reader already stands on the closing node, so no further read is needed
        boolean __toSkipChild = false;
        while (((__toSkipChild) && (!reader.isEof())) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtil.areEqual(reader.getLocalName(),elementName)) {
                break;
            }
            if (__toSkipChild) {
                __toSkipChild = false;
            }

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        graphicData = new GraphicalObjectData(reader);
                        __toSkipChild = StringUtil.areEqual(reader.getLocalName(),elementName);
                        break;
                    default:
                        // Any child other than graphicData aborts parsing with an exception
                        // instead of being skipped, unlike the effect elements.
                        throw new InvalidElementException(StringUtil.concat("Unknown element \"",reader.getLocalName(),"\""));
                }
            }

        }
    }

    GraphicFrameData(XmlReader reader) {
        readElement(reader);
    }
    GraphicFrameData() {
        init();
    }
    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {
        graphicData = new GraphicalObjectData();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);


        // The child is always written with the a prefix and the graphicData name, whatever prefix
        // the frame itself was given.
        graphicData.write("a", writer, "graphicData");



        writer.writeEndElement();

    }



    public GraphicalObjectData getGraphicData() {
        return graphicData;
    }
}
