/*
 * Holds one pie style code from the val attribute, converted with PieCodec.parse on read and
 * PieCodec.format on write. The default is the code for "pie". Unlike Orientation, write always
 * emits val, even at the default. Child elements are skipped while reading.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlWriter;

public class PieStyle extends FormElementBase {
    /**
     * Holds the code returned by PieCodec.parse rather than the attribute text.
     */
    private int value;
    private static final NameIndex VALUE_ATTRIBUTE = new NameIndex("val");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String localName = xmlReader.getName();
        readAttributes(xmlReader);
        if (xmlReader.isEmpty()) {
            return;
        }
        // Set after skipElement so the next pass continues unless the reader is at an end element.
        boolean skipped = false;
        // node type 15 closes this element, node type 1 opens a child element
        while ((skipped && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15 || !StringUtil.equalsName(xmlReader.getName(), localName))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // With only a default branch, every child element is skipped.
                switch (VALUE_ATTRIBUTE.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skipElement();
                        skipped = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            // Namespace declarations are skipped before the name lookup.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            switch (VALUE_ATTRIBUTE.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    // If val appears more than once, the last value read wins.
                    this.value = PieCodec.parse(xmlReader.getAttributeValue());
                    continue;
            }
        }
        xmlReader.readEndElement();
    }

    public PieStyle(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public PieStyle() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // The default is parsed from "pie" each time rather than kept in a constant.
        this.value = PieCodec.parse("pie");
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(prefix, elementName, null);
        // val is written with no default check, so even the default "pie" code appears in the
        // output.
        xmlWriter.writeAttribute("val", PieCodec.format(this.value));
        xmlWriter.writeEndElement();
    }


    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
