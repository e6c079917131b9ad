/*
 * Wraps an optional string held in a val attribute. Reading stores the raw attribute text and
 * skips all child elements. write emits val only when a value is present, so an element read
 * without val is written back without it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.ElementBase;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

public class StringValue extends FormElementBase
{
    /**
     * Null until a val attribute is read; resetDefaults leaves it untouched.
     */
    private String value;
    private static final NameIndex valueName;
    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // a skipped child leaves the reader on the next node already
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getEventType() != 15 || !StringUtil.isSameName(xmlReader.getName(), name))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // There are no cases besides default, so every child element is skipped.
                switch (StringValue.valueName.indexOf(xmlReader.getName())) {
                    default: {
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }
    
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getRawAttributeName())) {
                continue;
            }
            // Other attribute names are ignored, and if val appears twice, the later value wins.
            switch (StringValue.valueName.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    // Kept as given, with no conversion; an empty val="" stays an empty, non-null
                    // string and is written back.
                    this.value = xmlReader.getAttributeValue();
                    continue;
                }
            }
        }
        xmlReader.finishAttributes();
    }
    
    public StringValue(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public StringValue() {
        this.init();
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
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // This null check is what makes val optional on output; for example, a new instance writes
        // an element with no attributes.
        if (this.value != null) {
            xmlWriter.writeAttribute("val", this.value);
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        valueName = new NameIndex("val");
    }
    
    public abstract static class StringValueHandler extends ElementBase
    {
    }
    
    public abstract static class StringValueFactory extends ElementBase
    {
    }
}
