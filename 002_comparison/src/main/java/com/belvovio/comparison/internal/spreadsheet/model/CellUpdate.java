/*
 * Holds one element's five attributes (r, deleted, undone, val and numFmtId), read from an
 * XmlReader and written back through an XmlWriter. Reading goes through readElement into
 * readContent, which first pulls the attributes through parseAttributes and then skips every child
 * element, so only attributes survive a round trip. Writing emits r and val each time, the two
 * flags only when true, and numFmtId only when it differs from its default. The nested handler and
 * factory classes are empty abstract bases.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.ElementBase;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.ValueConverter;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

public class CellUpdate extends FormElementBase
{
    private String ref;
    
    private boolean deleted;
    
    private boolean undone;
    
    private String value;
    
    /**
     * Starts at 4294967295 in resetDefaults, and write compares against that same value to decide
     * whether to emit the attribute.
     */
    private long numFmtId;
    /**
     * Used both for attribute names and for child lookup; the cases in parseAttributes rely on the
     * order r=0, deleted=1, undone=2, val=3, numFmtId=4, so reordering the names would send values
     * to the wrong fields.
     */
    private static final NameIndex cellUpdateNames;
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
                // The switch has no cases of its own, so every child element is skipped, whatever
                // its name.
                switch (CellUpdate.cellUpdateNames.indexOf(xmlReader.getName())) {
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
            // Namespace declarations are passed over before the name lookup, so they never reach
            // the switch.
            if ("xmlns".equals(xmlReader.getRawAttributeName())) {
                continue;
            }
            // Names not in the index fall out of the switch and are ignored; a repeated attribute
            // overwrites the earlier value.
            switch (CellUpdate.cellUpdateNames.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    this.ref = xmlReader.getAttributeValue();
                    continue;
                }
                case 1: {
                    this.deleted = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 2: {
                    this.undone = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 3: {
                    this.value = xmlReader.getAttributeValue();
                    continue;
                }
                case 4: {
                    // The parsed long goes through BitOps.convertRadix with argument 11 before it
                    // is stored, while write formats the stored field directly with formatLong.
                    this.numFmtId = BitOps.convertRadix(ValueConverter.parseLong(xmlReader.getAttributeValue()), 11);
                    continue;
                }
            }
        }
        xmlReader.finishAttributes();
    }
    
    public CellUpdate(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public CellUpdate() {
        this.init();
    }
    
    @Override
    protected void resetDefaults() {
        this.deleted = false;
        this.undone = false;
        this.numFmtId = 4294967295L;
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
        xmlWriter.writeAttribute("r", this.ref);
        // Flags appear only when true, as "1"; a false flag is omitted rather than written as "0".
        if (this.deleted) {
            xmlWriter.writeAttribute("deleted", this.deleted ? "1" : "0");
        }
        if (this.undone) {
            xmlWriter.writeAttribute("undone", this.undone ? "1" : "0");
        }
        xmlWriter.writeAttribute("val", this.value);
        // Both sides pass through convertRadix with argument 10 before the comparison, so numFmtId
        // is written only when its converted value differs from the converted default; for
        // example, after resetDefaults with no numFmtId read, the two match and the attribute is
        // left out.
        if (BitOps.convertRadix(Long.valueOf(this.numFmtId), 10) != BitOps.convertRadix(Long.valueOf(4294967295L), 10)) {
            xmlWriter.writeAttribute("numFmtId", ValueConverter.formatLong(this.numFmtId));
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        cellUpdateNames = new NameIndex("r", "deleted", "undone", "val", "numFmtId");
    }
    
    public abstract static class CellUpdateHandler extends ElementBase
    {
    }
    
    public abstract static class CellUpdateFactory extends ElementBase
    {
    }
}
