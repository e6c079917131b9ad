/*
 * Models an element whose only data is the r:id attribute. Reading stores that attribute's value,
 * ignores every other attribute and skips every child element. Writing emits an element with no
 * children that always carries r:id. readAttributes leaves the reader back on the element before
 * readContent tests for emptiness and starts its end-tag loop.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.ElementBase;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlWriter;

public class RelationshipIdElement extends FormElementBase {

    private String relationshipId;

    /**
     * Serves two lookups: attribute names in readAttributes, where index 0 is r:id, and child
     * element names in readContent, which has only a default case, so every child is skipped.
     */
    private static final NameIndex childNames;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        // The name is read first so the loop can stop at this element's own closing tag.
        final String name = xmlReader.getName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // skip child elements until the end tag (node type 15) that closes this element
        for (boolean flag = false; (flag && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), name)); ) {
            // flag is set only after skipElement has already moved the reader forward, so the next
            // pass checks isEof instead of calling read again.
            flag = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (RelationshipIdElement.childNames.indexOf(xmlReader.getName())) {
                default: {
                    xmlReader.skipElement();
                    flag = true;
                    continue;
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeQName())) {
                continue;
            }
            // Any attribute other than r:id matches no case and is ignored.
            switch (RelationshipIdElement.childNames.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    this.relationshipId = xmlReader.getValue();
                    continue;
                }
            }
        }
        // The attribute walk leaves the reader on the last attribute; moving back to the element
        // lets readContent's isEmptyElement test and end-tag loop work on the element itself.
        xmlReader.moveToElement();
    }

    public RelationshipIdElement(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public RelationshipIdElement() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // r:id is written whatever its value, with no check that skips it, so a default instance
        // still emits the attribute.
        xmlWriter.writeAttribute("r:id", this.relationshipId);
        xmlWriter.writeEndElement();
    }

    public String getRelationshipId() {
        return this.relationshipId;
    }

    public void setRelationshipId (String relationshipId) {
        this.relationshipId = relationshipId;
    }

    static {
        childNames = new NameIndex("r:id");
    }

    public static abstract class Setter extends ElementBase {
    }

    public static abstract class Creator extends ElementBase {

        public abstract RelationshipIdElement createElement();
    }
}
