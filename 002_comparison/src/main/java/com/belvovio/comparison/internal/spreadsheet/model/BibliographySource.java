/*
 * Models an element with a name, an optional style, protection attributes, a bibliography-source
 * child and an index-body child, read from XML and written back. readContent reads the attributes,
 * turns the two known children into SourceBody and IndexBody objects, and skips every other child.
 * initLinks supplies empty instances of both children. write emits both children after the
 * attributes without checking whether they were read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.lookup.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlWriter;

public class BibliographySource extends FormElementBase {
    private String styleName;
    private String name;
    /**
     * A three-state flag: -1 means the attribute was absent, 1 is written as true, and any other
     * value as false.
     */
    private byte isProtected;
    private String protectionKey;
    private SourceBody source;
    private IndexBody body;
    /**
     * Positions 0 and 1 are child element names and 2 to 5 are attribute names. The position found
     * is the switch case.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean flag = false;
        // Node type 1 starts a child element, 15 ends one; a skipped child has already moved the reader on.
        while ((flag && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName))) {
            flag = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (BibliographySource.ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // A repeated child of this name replaces the one read before it, and the same
                    // holds for index-body.
                    source = new SourceBody(xmlReader);
                    continue;
                }
                case 1: {
                    body = new IndexBody(xmlReader);
                    continue;
                }
                default: {
                    xmlReader.skip();
                    flag = true;
                    continue;
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (BibliographySource.ATTRIBUTE_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 2: {
                    styleName = xmlReader.getValue();
                    continue;
                }
                case 3: {
                    name = xmlReader.getValue();
                    continue;
                }
                case 4: {
                    // parseBoolean fills the three-state byte. An absent attribute leaves the -1
                    // set by resetDefaults.
                    isProtected = parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 5: {
                    protectionKey = xmlReader.getValue();
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public BibliographySource(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public BibliographySource() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Marks protection as unset, so write leaves text:protected out unless the attribute was
        // read.
        isProtected = -1;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        // write calls source and body without a null check, so these empty instances stand in when
        // no such child is read.
        source = new SourceBody();
        body = new IndexBody();
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (styleName != null) {
            xmlWriter.writeAttributeString("text:style-name", styleName);
        }
        // text:name is written even when no name was read, unlike the optional attributes around
        // it.
        xmlWriter.writeAttributeString("text:name", name);
        if (isProtected != -1) {
            xmlWriter.writeAttributeString("text:protected", (isProtected == 1) ? "true" : "false");
        }
        if (protectionKey != null) {
            xmlWriter.writeAttributeString("text:protection-key", protectionKey);
        }
        // Both children are emitted in this fixed order after all attributes, whether or not they
        // came from the source.
        source.write("text", xmlWriter, "bibliography-source");
        body.write("text", xmlWriter, "index-body");
        xmlWriter.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("bibliography-source", "index-body", "text:style-name", "text:name", "text:protected", "text:protection-key");
    }
}
