/*
 * Reads and writes a frame's wrapping and anchoring as four integer codes: wrap type, wrap side,
 * horizontal anchor and vertical anchor. Reading the element's attributes fills each code through
 * its lookup class (WrapType, WrapSide, AnchorXType, AnchorYType), and child elements are skipped.
 * write emits an attribute only for codes other than 0, so 0 stands for "absent" in both
 * directions.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlWriter;

public class FramePositionElement extends FormElementBase {

    /**
     * Holds the WrapType code from the type attribute.
     */
    private int frameType;

    /**
     * Holds the WrapSide code from the side attribute.
     */
    private int frameSide;

    /**
     * Holds the AnchorXType code from anchorx. anchorY below holds the AnchorYType code from
     * anchory.
     */
    private int anchorX;

    private int anchorY;


    /**
     * The order from 0 to 3 must match the case labels in readAttributes. readContent reuses the
     * table for child tags but handles none of them.
     */
    private final static NameIndex attributeNames = new NameIndex(
            "type",
            "side",
            "anchorx",
            "anchory"
    );


    @Override
    protected void readContent(XmlReader xmlReader) {

        // The loop condition needs this name to stop on this element's own end tag.
        String tagName = xmlReader.getName();
        readAttributes(xmlReader);


        if (xmlReader.isEmptyElement()) {
            return;
        }

        boolean skipContent = false;

        // node type 15 closes an element, node type 1 opens one
        while ((skipContent && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15
                || !StringUtil.isSameName(xmlReader.getName(), tagName))) {

            skipContent = false;

            if (xmlReader.getEventType() != 1) {
                continue;
            }

            switch (attributeNames.indexOf(xmlReader.getName())) {


                default:
                    xmlReader.skipElement();
                    skipContent = true;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveNextAttribute()) {
            // Namespace declarations hold no frame setting, so they are passed over before the
            // name lookup.
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) continue;
            switch (attributeNames.indexOf(getAttributeName(xmlReader))) {


                case 0: // type
                    // A value outside WrapType's table, such as "zigzag", parses to 0, and write
                    // then leaves the type attribute out.
                    this.frameType = WrapType.parse(xmlReader.getAttributeValue());
                    break;

                case 1: // side
                    this.frameSide = WrapSide.parse(xmlReader.getAttributeValue());
                    break;

                case 2: // anchorx
                    this.anchorX = AnchorXType.parse(xmlReader.getAttributeValue());
                    break;

                case 3: // anchory
                    this.anchorY = AnchorYType.parse(xmlReader.getAttributeValue());
                    break;

            }
        }


        xmlReader.readEndElement();
    }

    public FramePositionElement(XmlReader xmlReader) {
        readElement(xmlReader);
    }


    public FramePositionElement() {
        init();
    }


    /**
     * All four codes go back to 0, the value write treats as absent.
     */
    @Override
    protected void resetDefaults() {

        frameType = 0;

        frameSide = 0;

        anchorX = 0;

        anchorY = 0;

    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    /**
     * Example: with frameType parsed from "square", frameSide from "left" and both anchors 0, only
     * the type and side attributes are written, each formatted back to its name.
     */
    @Override
    public void write(String namespace, XmlWriter xmlWriter, String elementName) {

        // start element
        xmlWriter.writeStartElement(namespace, elementName, null);

        // attributes

        if (frameType != 0)
            xmlWriter.writeAttribute("type", WrapType.format(frameType));

        if (frameSide != 0)
            xmlWriter.writeAttribute("side", WrapSide.format(frameSide));

        if (anchorX != 0)
            xmlWriter.writeAttribute("anchorx", AnchorXType.format(anchorX));

        if (anchorY != 0)
            xmlWriter.writeAttribute("anchory", AnchorYType.format(anchorY));

        // end element
        xmlWriter.writeEndElement();
    }


}
