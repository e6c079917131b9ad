/*
 * Holds one byte value from the val attribute, read with ValueConverter.parseByte and written back
 * with formatByte. The default is 2, but unlike Scale, write always emits val, so even a default
 * element gets an explicit attribute. Child elements are skipped while reading.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlWriter;

public class SymbolSize extends FormElementBase {
    /**
     * The default is 2, and the value is written every time.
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
        // Set after skipElement so the loop continues unless the reader is at an end element.
        boolean skipped = false;
        // node type 15 closes this element, node type 1 opens a child element
        while ((skipped && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15 || !StringUtil.equalsName(xmlReader.getName(), localName))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // The switch has only a default branch, so any child element is skipped.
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
            // Namespace declarations are not treated as the val attribute.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            switch (VALUE_ATTRIBUTE.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    // A later val overwrites an earlier one; names other than val are ignored.
                    this.value = ValueConverter.parseByte(xmlReader.getAttributeValue());
                    continue;
            }
        }
        xmlReader.readEndElement();
    }

    public SymbolSize(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public SymbolSize() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // The default is still written out, because write has no default check.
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
        // val is written even when it equals the default 2.
        xmlWriter.writeAttribute("val", ValueConverter.formatByte(this.value));
        xmlWriter.writeEndElement();
    }


    public byte getValue() {
        return this.value;
    }

    /**
     * Any byte is accepted and written as given on the next write.
     */
    public void setValue(byte value) {
        this.value = value;
    }

    public abstract static class SymbolSizeHandler extends ElementBase {
    }

    public abstract static class SymbolSizeFactory extends ElementBase {
        public abstract SymbolSize create();
    }
}
