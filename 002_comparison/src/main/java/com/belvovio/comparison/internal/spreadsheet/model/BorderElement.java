/*
 * Reads and writes a border as three integer codes: style, width and shadow. Building from an
 * XmlReader fills the codes from the element's attributes and skips every child element, while the
 * no-argument constructor starts from the zeros set in resetDefaults. write turns each nonzero
 * code back into an attribute through BorderStyle2, ValueConverter and BooleanValue2, so 0 means
 * "absent" in both directions.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlWriter;

public class BorderElement extends FormElementBase {

    /**
     * Holds the BorderStyle2 code. It is 0 when the attribute is absent or names no known style.
     */
    private int borderType;

    /**
     * Holds the width parsed with ValueConverter.parseInt. write outputs it only when it is
     * nonzero.
     */
    private int borderWidth;

    private int shadowFlag;

    /**
     * Serves as both the attribute-name table and the child-tag table. Its order from 0 to 2 must
     * match the case labels in readAttributes.
     */
    private final static NameIndex attributeNames = new NameIndex(
            "type",
            "width",
            "shadow");


    @Override
    protected void readContent(XmlReader xmlReader) {

        // Saved before the attributes are read, so the loop can stop on this element's own end
        // tag.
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


                // No child tag has a case, so each child is skipped whole. skipContent then lets
                // the next pass accept wherever the reader lands.
                default:
                    xmlReader.skipElement();
                    skipContent = true;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) continue;
            switch (attributeNames.indexOf(getAttributeName(xmlReader))) {


                case 0: // type
                    this.borderType = BorderStyle2.parse(xmlReader.getAttributeValue());
                    break;

                case 1: // width
                    this.borderWidth = ValueConverter.parseInt(xmlReader.getAttributeValue());
                    break;

                case 2: // shadow
                    this.shadowFlag = BooleanValue2.parse(xmlReader.getAttributeValue());
                    break;

            }
        }


        xmlReader.readEndElement();
    }

    public BorderElement(XmlReader xmlReader) {
        readElement(xmlReader);
    }


    public BorderElement() {
        init();
    }


    @Override
    protected void resetDefaults() {

        borderType = 0;

        borderWidth = 0;

        shadowFlag = 0;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    /**
     * Example: borderType 0, borderWidth 4 and shadowFlag 0 produce only a width attribute. With
     * all three at 0 the element is written bare.
     */
    @Override
    public void write(String namespace, XmlWriter xmlWriter, String elementName) {

        // start element
        xmlWriter.writeStartElement(namespace, elementName, null);

        // attributes

        if (borderType != 0)
            xmlWriter.writeAttribute("type", BorderStyle2.format(borderType));

        if (borderWidth != 0)
            xmlWriter.writeAttribute("width", ValueConverter.formatInt(borderWidth));

        if (shadowFlag != 0)
            xmlWriter.writeAttribute("shadow", BooleanValue2.format(shadowFlag));


        // end element
        xmlWriter.writeEndElement();
    }


}
