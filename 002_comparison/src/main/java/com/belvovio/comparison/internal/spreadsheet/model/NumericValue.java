/*
 * Wraps a single long held in a v attribute. Reading parses v through ValueConverter.parseLong and
 * BitOps.convertRadix and skips any child elements. write emits v on every call via
 * ValueConverter.formatLong. The nested handler and factory are empty abstract bases.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.ElementBase;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.ValueConverter;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

public class NumericValue extends FormElementBase
{
    /**
     * resetDefaults sets nothing, so a new instance read from an element with no v keeps the Java
     * default 0, and write then emits v="0".
     */
    private long value;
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
                // The switch has only a default branch, so all children are skipped, including one
                // named v.
                switch (NumericValue.valueName.indexOf(xmlReader.getName())) {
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
            // Attributes other than v are ignored; a repeated v overwrites the earlier one.
            switch (NumericValue.valueName.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    // The parsed long is passed through BitOps.convertRadix with argument 11, and
                    // the result is what gets stored; write formats that stored result as it is.
                    this.value = BitOps.convertRadix(ValueConverter.parseLong(xmlReader.getAttributeValue()), 11);
                    continue;
                }
            }
        }
        xmlReader.finishAttributes();
    }
    
    public NumericValue(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public NumericValue() {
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
        // v is written on every call, with no comparison against a default.
        xmlWriter.writeAttribute("v", ValueConverter.formatLong(this.value));
        xmlWriter.writeEndElement();
    }
    
    static {
        valueName = new NameIndex("v");
    }
    
    public abstract static class NumericValueHandler extends ElementBase
    {
    }
    
    public abstract static class NumericValueFactory extends ElementBase
    {
    }
}
