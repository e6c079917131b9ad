/*
 * Holds one orientation value read from the val attribute and kept as the int code that
 * OrientationCodec.parse returns. The default is the code for "minMax", and write omits val when
 * the value equals it, so an element at the default is written with no attributes. readContent
 * skips any child element, so only the attribute survives a read and write.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlWriter;

public class Orientation extends FormElementBase {
    private int value;
    /**
     * The code is worked out once from the text "minMax", and both resetDefaults and write compare
     * against this same value.
     */
    public static final int DEFAULT_VALUE = OrientationCodec.parse("minMax");
    private static final NameIndex VALUE_ATTRIBUTE = new NameIndex("val");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String localName = xmlReader.getName();
        readAttributes(xmlReader);
        if (xmlReader.isEmpty()) {
            return;
        }
        // Set after skipElement so the loop goes on while the reader is not at an end element.
        boolean skipped = false;
        // node type 15 closes this element, node type 1 opens a child element
        while ((skipped && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15 || !StringUtil.equalsName(xmlReader.getName(), localName))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // The switch has only a default branch, so every child element is skipped whatever
                // its name.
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
            // Namespace declarations are ignored before the name lookup.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            switch (VALUE_ATTRIBUTE.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    // The text is turned into a code by OrientationCodec.parse; write turns it
                    // back with OrientationCodec.format.
                    this.value = OrientationCodec.parse(xmlReader.getAttributeValue());
                    continue;
            }
        }
        xmlReader.readEndElement();
    }

    public Orientation(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Orientation() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Gives the value written as no attribute at all, so a fresh element round-trips as an
        // empty one.
        this.value = DEFAULT_VALUE;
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
        if (this.value != DEFAULT_VALUE) {
            xmlWriter.writeAttribute("val", OrientationCodec.format(this.value));
        }
        xmlWriter.writeEndElement();
    }


    public int getValue() {
        return this.value;
    }

    /**
     * No range check is made here; any int is stored and later passed to OrientationCodec.format
     * on write.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public abstract static class OrientationHandler extends ElementBase {
    }

    public abstract static class OrientationFactory extends ElementBase {
        public abstract Orientation create();
    }
}
