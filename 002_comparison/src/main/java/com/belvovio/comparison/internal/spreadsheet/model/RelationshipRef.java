/*
 * Holds one relationship id taken from an attribute named r:id and writes it back under that same
 * name. Reading runs parseAttributes and then skips every child element; write emits only r:id.
 * RelationshipRefHandler declares an abstract visit for one RelationshipRef, and the factory is an
 * empty abstract base.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.ElementBase;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

public class RelationshipRef extends FormElementBase
{
    /**
     * Null until an r:id attribute is read; resetDefaults sets nothing.
     */
    private String relationshipId;
    private static final NameIndex attributeNames;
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
                // Child lookup reuses the attribute index, but the switch has no cases, so every
                // child is skipped.
                switch (RelationshipRef.attributeNames.indexOf(xmlReader.getName())) {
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
            // The index holds the prefixed string r:id, so the lookup compares the name from
            // getAttributeName against that prefixed form; any name that does not match is
            // ignored.
            switch (RelationshipRef.attributeNames.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    // Stored as raw text; a repeated attribute overwrites the earlier value.
                    this.relationshipId = xmlReader.getAttributeValue();
                    continue;
                }
            }
        }
        xmlReader.finishAttributes();
    }
    
    public RelationshipRef(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public RelationshipRef() {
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
        // The attribute name is given as the single string r:id, and no namespace argument is
        // passed.
        xmlWriter.writeAttribute("r:id", this.relationshipId);
        xmlWriter.writeEndElement();
    }
    
    static {
        attributeNames = new NameIndex("r:id");
    }
    
    public abstract static class RelationshipRefHandler extends ElementBase
    {
        public abstract void visit(final RelationshipRef ref);
    }
    
    public abstract static class RelationshipRefFactory extends ElementBase
    {
    }
}
