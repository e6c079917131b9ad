/*
 * Holds one byte value from the val attribute, read with ValueConverter.parseByte and written with
 * formatByte. The default is 2, and write omits val when the value matches 2 after both sides pass
 * through BitOps.truncateByte with 6. Child elements are never kept; readContent skips them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlWriter;

public class Scale extends FormElementBase {
    /**
     * The default is 2, set by resetDefaults.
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
        // After a skip this lets the loop continue while the reader is not at an end element.
        boolean skipped = false;
        // node type 15 closes this element, node type 1 opens a child element
        while ((skipped && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15 || !StringUtil.equalsName(xmlReader.getName(), localName))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // Every child element goes to the default branch and is skipped.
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
            // Namespace declarations are passed over.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            switch (VALUE_ATTRIBUTE.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    // Only val is read, through parseByte; other names are ignored.
                    this.value = ValueConverter.parseByte(xmlReader.getAttributeValue());
                    continue;
            }
        }
        xmlReader.readEndElement();
    }

    public Scale(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Scale() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // This default is what write checks against before it emits val.
        this.value = 2;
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
        // Both sides go through the same truncateByte call, so any value that matches 2 under it
        // is omitted; a value of 2 itself always writes no attribute.
        if (BitOps.truncateByte(this.value, 6) != BitOps.truncateByte((byte) 2, 6)) {
            xmlWriter.writeAttribute("val", ValueConverter.formatByte(this.value));
        }
        xmlWriter.writeEndElement();
    }


    public byte getValue() {
        return this.value;
    }

    /**
     * Any byte is stored, and whether it is written depends on the truncated comparison in write.
     */
    public void setValue(byte value) {
        this.value = value;
    }

    public abstract static class ScaleHandler extends ElementBase {
    }

    public abstract static class ScaleFactory extends ElementBase {
        public abstract Scale create();
    }
}
