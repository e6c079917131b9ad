/*
 * Holds one byte-sized enumerated value from the val attribute, read with
 * ValueConverter.parseByteEnum and written back with formatByteEnum. The default is 0, and write
 * omits val when the value is 0, so an element at the default round-trips with no attribute. Child
 * elements carry nothing kept here and are skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlWriter;

public class Overlap2 extends FormElementBase {
    /**
     * Zero is the default and also the value that write leaves out.
     */
    private byte value;
    private static final NameIndex VALUE_ATTRIBUTE = new NameIndex("val");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String localName = xmlReader.getName();
        readAttributes(xmlReader);
        if (xmlReader.isEmpty()) {
            return;
        }
        // After a skip this lets the loop continue unless the reader is at an end element.
        boolean skipped = false;
        // node type 15 closes this element, node type 1 opens a child element
        while ((skipped && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15 || !StringUtil.equalsName(xmlReader.getName(), localName))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // Only a default branch exists, so any child element is skipped.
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
            // Namespace declarations are not looked up as value attributes.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            // Only val is read; any other attribute name is ignored.
            switch (VALUE_ATTRIBUTE.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    this.value = ValueConverter.parseByteEnum(xmlReader.getAttributeValue());
                    continue;
            }
        }
        xmlReader.readEndElement();
    }

    public Overlap2(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Overlap2() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Matches the test in write, so a fresh element is written without val.
        this.value = 0;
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
        // A value read as 0 is omitted on write, the same as if val had been absent.
        if (this.value != 0) {
            xmlWriter.writeAttribute("val", ValueConverter.formatByteEnum(this.value));
        }
        xmlWriter.writeEndElement();
    }


    public byte getValue() {
        return this.value;
    }

    /**
     * Any byte is accepted, and 0 here means val is dropped on the next write.
     */
    public void setValue(byte value) {
        this.value = value;
    }

    public abstract static class OverlapHandler extends ElementBase {
    }

    public abstract static class OverlapFactory extends ElementBase {
        public abstract Overlap2 create();
    }
}
