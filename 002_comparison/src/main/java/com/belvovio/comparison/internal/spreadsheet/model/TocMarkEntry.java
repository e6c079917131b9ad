/*
 * Holds a string value, an outline level and an index name from an element's text:string-value,
 * text:outline-level and text:index-name attributes, and writes them back under the same names.
 * Reading checks whether the element is empty, then reads the attributes, then discards any child
 * elements up to the matching closing tag. The level is a long in which 4294967295L marks unset.
 * write omits the level while that marker holds, and writes both strings on every call.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlWriter;

public class TocMarkEntry extends FormElementBase {
    private String stringValue;
    private long outlineLevel;
    private String indexName;
    /**
     * The position of each name here is the case label readAttributes uses: 0 string value, 1
     * level, 2 index name.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("text:string-value", "text:outline-level", "text:index-name");

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getName();
        // The empty flag is taken before readAttributes calls advance and moves the reader, so it
        // describes this element rather than whatever node comes next.
        boolean empty = reader.isEmptyElement();
        readAttributes(reader);
        if (empty) {
            return;
        }
        // advance records that skip already moved the reader, so the next test checks isDone in
        // place of hasNextNode.
        boolean advance = false;
        // skip child elements until the end tag of this element
        while (((advance && !reader.isDone()) || reader.hasNextNode())
                && (reader.getEventType() != 15 || !StringUtil.isEqual(reader.getName(), name))) {
            advance = false;
            // With only a default branch in the switch, each child start event is skipped.
            if (reader.getEventType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        advance = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations are not model data and are passed over.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    this.stringValue = reader.getValue();
                    break;
                case 1:
                    // The level text goes through ValueConverter and then BitOps.convert with 11
                    // before it is stored.
                    this.outlineLevel = BitOps.convert(ValueConverter.toValue(reader.getValue()), 11);
                    break;
                case 2:
                    // Attribute names outside the index match no case and are dropped.
                    this.indexName = reader.getValue();
                    break;
            }
        }
        reader.advance();
    }

    public TocMarkEntry(XmlReader reader) {
        readElement(reader);
    }

    public TocMarkEntry() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295L marks an unset outline level
        this.outlineLevel = 4294967295L;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The string value is written without a default check, as is the index name further down.
        writer.writeAttribute("text:string-value", this.stringValue);
        // Both the level and the marker go through the same conversion with 10, so a level still
        // at the marker compares equal and the attribute is skipped.
        if (BitOps.convert(Long.valueOf(this.outlineLevel), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
            writer.writeAttribute("text:outline-level", ValueConverter.fromLong(this.outlineLevel));
        }
        writer.writeAttribute("text:index-name", this.indexName);
        writer.writeEndElement();
    }
}
