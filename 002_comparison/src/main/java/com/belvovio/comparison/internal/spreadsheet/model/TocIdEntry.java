/*
 * Holds an id string and an outline level read from an element's text:id and text:outline-level
 * attributes, and writes them back under the same names. The level is kept as a long, and
 * 4294967295L stands for unset. resetDefaults puts it there, and write emits the level only when
 * it differs from that value once both pass through the same BitOps conversion. Child elements are
 * read past and discarded.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlWriter;

public class TocIdEntry extends FormElementBase {
    private String id;
    private long outlineLevel;
    /**
     * The positions 0 and 1 in this index are the case labels that readAttributes switches on.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("text:id", "text:outline-level");

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // advance marks that skip already moved the reader, so the next loop test checks isDone
        // rather than hasNextNode.
        boolean advance = false;
        // skip child elements until the end tag of this element
        while (((advance && !reader.isDone()) || reader.hasNextNode())
                && (reader.getEventType() != 15 || !StringUtil.isEqual(reader.getName(), name))) {
            advance = false;
            // Only a default branch exists, so a child element is skipped whatever its name.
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
                    // The id text is kept as given, with no parsing.
                    this.id = reader.getValue();
                    break;
                case 1:
                    // ValueConverter parses the level text, and the result goes through
                    // BitOps.convert with 11 before it is stored.
                    this.outlineLevel = BitOps.convert(ValueConverter.toValue(reader.getValue()), 11);
                    break;
            }
        }
        reader.advance();
    }

    public TocIdEntry(XmlReader reader) {
        readElement(reader);
    }

    public TocIdEntry() {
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
        // text:id is written on every call, with no default check.
        writer.writeAttribute("text:id", this.id);
        // Both sides go through the same conversion with argument 10. A level still at the unset
        // marker therefore compares equal and is omitted; any other level is written as its long
        // value.
        if (BitOps.convert(Long.valueOf(this.outlineLevel), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
            writer.writeAttribute("text:outline-level", ValueConverter.fromLong(this.outlineLevel));
        }
        writer.writeEndElement();
    }
}
