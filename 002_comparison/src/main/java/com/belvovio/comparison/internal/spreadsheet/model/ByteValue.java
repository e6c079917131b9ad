/*
 * Models a chart element that carries a single byte in its val attribute. readAttributes parses
 * the byte, readContent skips any child elements, and write emits the element with val formatted
 * back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.ooxml.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.ElementBase;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.StringUtil;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlWriter;

public class ByteValue extends FormElementBase {
    
    private byte value;
    
    @Override
    protected void readContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        
        if (reader.isEmptyElement()) {
            return;
        }

        // event type 15 closes an element, 1 opens a child element
        boolean skipped = false;
        // When the previous pass skipped a child, the node the reader stopped on is examined again
        // unless it is an end-of-element; otherwise next() advances.
        while (skipped && !reader.isEndOfElement() || reader.next()) {
            if (reader.getEventType() == 15 && StringUtil.sameName(reader.getName(), startName)) {
                break;
            }
            
            skipped = false;
            if (reader.getEventType() == 1) {
                // No child names are recognised here, so every child goes to default and is
                // skipped.
                switch (elementOrder.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        // Namespace declarations named xmlns are passed over. The table lookup then maps "val" to
        // 0, and any other attribute is ignored.
        while (reader.hasAttributes()) {
            if ("xmlns".equals(reader.getAttributeLocalName())) {
                continue;
            }
            
            switch (elementOrder.indexOf(getAttributeName(reader))) {
            case 0:
                // A missing val leaves the field at its Java default of 0, since resetDefaults
                // sets nothing.
                this.value = ValueConverter.parseByte(reader.getAttributeValue());
                continue;
            default:
                continue;
            }
        }
        
        reader.endAttributes();
    }
    
    public ByteValue(XmlReader reader) {
        readElement(reader);
    }
    
    public ByteValue() {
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
    }
    
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // val is always written, so a value never read or set comes out as formatByte(0).
        writer.writeAttribute("val", ValueConverter.formatByte(this.value));
        writer.endElement();
    }
    
    /**
     * This table serves attribute lookup, and position 0 is the val attribute.
     */
    private static final NameIndex elementOrder = new NameIndex("val");
    
    public byte getValue() {
        return value;
    }
    
    public void setValue(byte value) {
        this.value = value;
    }
    
    public abstract static class ByteValueBase extends ElementBase {
    }
    
    public abstract static class ByteValueFactory extends ElementBase {
        public abstract ByteValue createElement();
    }
}
