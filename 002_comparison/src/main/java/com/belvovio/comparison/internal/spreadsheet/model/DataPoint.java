/*
 * Models one cached chart point. An idx attribute becomes a long index and the text of a c:v child
 * becomes the value string, and write emits both back in the same shape. Unknown children are
 * skipped and unrecognised attributes ignored.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.ooxml.shapes.common.util.BitOps;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.ElementBase;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.StringUtil;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlWriter;

public class DataPoint extends FormElementBase {
    
    /**
     * index generated from idx.
     */
    private long index;
    
    /**
     * value generated from c:v.
     */
    private String value;
    
    @Override
    protected void readContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        
        if (reader.isEmptyElement()) {
            return;
        }

        // event type 15 closes an element, 1 opens a child element
        boolean skipped = false;
        // A node left by skip() is examined again unless it is an end-of-element; otherwise the
        // reader advances.
        while (skipped && !reader.isEndOfElement() || reader.next()) {
            if (reader.getEventType() == 15 && StringUtil.sameName(reader.getName(), startName)) {
                break;
            }
            
            skipped = false;
            if (reader.getEventType() == 1) {
                switch (elementOrder.indexOf(reader.getName())) {
                case 0:
                    // The value starts from getText() on the v start node. For a non-empty v, each
                    // further node's text is appended until an end event, so text split across
                    // nodes is joined, e.g. "12" and ".5" give "12.5".
                    this.value = reader.getText();
                    // An empty <c:v/> has no further nodes to read, so the start node's text is
                    // kept as is.
                    if (reader.isEmptyElement()) {
                        continue;
                    }

                    while (reader.getEventType() != 15) {
                        reader.next();
                        
                        this.value = StringUtil.concat(this.value, reader.getText());
                    }
                    continue;
                default:
                    reader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.hasAttributes()) {
            if ("xmlns".equals(reader.getAttributeLocalName())) {
                continue;
            }
            
            // Attribute and child names share one table: "v" is position 0 and "idx" position 1,
            // so the attribute case is 1.
            switch (elementOrder.indexOf(getAttributeName(reader))) {
            case 1:
                // The raw attribute text is unescaped before BitOps.parse turns it into the long
                // index.
                this.index = BitOps.parse(ValueConverter.unescape(reader.getAttributeValue()), 11);
                continue;
            default:
                continue;
            }
        }
        
        reader.endAttributes();
    }
    
    public DataPoint(XmlReader reader) {
        readElement(reader);
    }
    
    public DataPoint() {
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
        // idx and v are always written. An index never read or set is written as 0, and v comes
        // from the current value string.
        writer.writeAttribute("idx", ValueConverter.formatLong(this.index));
        writeTextNode("c", writer, "v", this.value, false);
        writer.endElement();
    }
    
    private static final NameIndex elementOrder = new NameIndex("v", "idx");
    
    public long getIndex() {
        return index;
    }
    
    /**
     * Changes only the stored index; write formats it with ValueConverter.formatLong.
     */
    public void setIndex(long index) {
        this.index = index;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public abstract static class DataPointBase extends ElementBase {
    }
    
    public abstract static class DataPointFactory extends ElementBase {
        public abstract DataPoint createElement();
    }
}
