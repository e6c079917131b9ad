/*
 * Wraps a single int read from a val attribute and written back as val. Child elements are skipped
 * on read, and write emits val on every call, formatted by ValueConverter.formatInt.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.ValueConverter;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

public class IntValue extends FormElementBase
{
    /**
     * resetDefaults sets no value, so a new instance read from an element without val keeps the
     * Java default of 0, and write then emits val="0".
     */
    private int value;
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
                // The name index holds only val and the switch has no cases, so all child elements
                // are skipped.
                switch (IntValue.valueName.indexOf(xmlReader.getName())) {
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
            // Other attributes are ignored; if val repeats, the last one read wins.
            switch (IntValue.valueName.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    // For example, val="42" gives 42 here, and write emits val="42" again; the
                    // parsing itself is left to ValueConverter.parseInt.
                    this.value = ValueConverter.parseInt(xmlReader.getAttributeValue());
                    continue;
                }
            }
        }
        xmlReader.finishAttributes();
    }
    
    public IntValue(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public IntValue() {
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
        xmlWriter.writeAttribute("val", ValueConverter.formatInt(this.value));
        xmlWriter.writeEndElement();
    }
    
    static {
        valueName = new NameIndex("val");
    }
}
