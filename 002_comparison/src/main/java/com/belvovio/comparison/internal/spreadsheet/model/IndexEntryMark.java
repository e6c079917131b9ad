/*
 * Holds an index entry mark's id, keys, phonetic readings and main-entry flag, all taken from the
 * element's attributes and written back as attributes of an element with no content. readContent
 * reads those attributes, then walks to the element's end tag, skipping child elements and
 * ignoring text, so nothing inside the element is kept. write puts text:id first, then each
 * optional string that is non-null, and text:main-entry only when it is true.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.lookup.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlWriter;

public class IndexEntryMark extends FormElementBase {
    /**
     * Written unconditionally by write, even if no text:id attribute was read.
     */
    private String id;
    private String key1;
    private String key2;
    private String stringValuePhonetic;
    private String key1Phonetic;
    private String key2Phonetic;
    /**
     * Defaults to false and is set from the attribute text by ValueConverter.toBoolean.
     */
    private boolean mainEntry;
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
            // Text nodes are passed over and not stored, unlike the fixed-field elements that
            // collect them.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // The table lists only attribute names, so every child element is skipped with its
            // subtree.
            switch (IndexEntryMark.ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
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
            // Positions 0 to 6 of the table are the cases below; any other attribute name is
            // ignored.
            switch (IndexEntryMark.ATTRIBUTE_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    id = xmlReader.getValue();
                    continue;
                }
                case 1: {
                    key1 = xmlReader.getValue();
                    continue;
                }
                case 2: {
                    key2 = xmlReader.getValue();
                    continue;
                }
                case 3: {
                    stringValuePhonetic = xmlReader.getValue();
                    continue;
                }
                case 4: {
                    key1Phonetic = xmlReader.getValue();
                    continue;
                }
                case 5: {
                    key2Phonetic = xmlReader.getValue();
                    continue;
                }
                case 6: {
                    mainEntry = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public IndexEntryMark(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public IndexEntryMark() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // false is the value write omits, so a mark read with text:main-entry="false" is written
        // back without that attribute.
        mainEntry = false;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // id goes out first and unconditionally. Each string attribute after it is left out while
        // null.
        xmlWriter.writeAttributeString("text:id", id);
        if (key1 != null) {
            xmlWriter.writeAttributeString("text:key1", key1);
        }
        if (key2 != null) {
            xmlWriter.writeAttributeString("text:key2", key2);
        }
        if (stringValuePhonetic != null) {
            xmlWriter.writeAttributeString("text:string-value-phonetic", stringValuePhonetic);
        }
        if (key1Phonetic != null) {
            xmlWriter.writeAttributeString("text:key1-phonetic", key1Phonetic);
        }
        if (key2Phonetic != null) {
            xmlWriter.writeAttributeString("text:key2-phonetic", key2Phonetic);
        }
        if (mainEntry) {
            xmlWriter.writeAttributeString("text:main-entry", mainEntry ? "true" : "false");
        }
        // No content is written, matching readContent, which keeps none.
        xmlWriter.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("text:id", "text:key1", "text:key2", "text:string-value-phonetic", "text:key1-phonetic", "text:key2-phonetic", "text:main-entry");
    }
}
