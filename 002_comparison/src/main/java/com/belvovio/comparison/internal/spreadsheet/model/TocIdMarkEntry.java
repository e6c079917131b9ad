/*
 * Holds an id, an outline level and an index name from an element's text:id, text:outline-level
 * and text:index-name attributes, and writes all three back. The two strings are stored as given.
 * The level is parsed into a long, and 4294967295L marks it as unset. resetDefaults sets only that
 * marker, and write skips the level attribute while the marker remains. Child elements of the read
 * element are passed over and not kept.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlWriter;

public class TocIdMarkEntry extends FormElementBase {
    private String id;
    private long outlineLevel;
    private String indexName;
    /**
     * The order here fixes the case labels in readAttributes: 0 for id, 1 for level, 2 for index
     * name.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("text:id", "text:outline-level", "text:index-name");

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // advance makes the loop test isDone right after a skip, instead of moving on with
        // hasNextNode.
        boolean advance = false;
        // skip child elements until the end tag of this element
        while (((advance && !reader.isDone()) || reader.hasNextNode())
                && (reader.getEventType() != 15 || !StringUtil.isEqual(reader.getName(), name))) {
            advance = false;
            // Each child start event hits the switch's only branch, default, and is skipped.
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
            // xmlns-prefixed attributes are namespace declarations and are ignored.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    this.id = reader.getValue();
                    break;
                case 1:
                    // The level text is parsed by ValueConverter and passed through BitOps.convert
                    // with 11 before it lands in the long field.
                    this.outlineLevel = BitOps.convert(ValueConverter.toValue(reader.getValue()), 11);
                    break;
                case 2:
                    // Any attribute name not in the index matches no case and is ignored.
                    this.indexName = reader.getValue();
                    break;
            }
        }
        reader.advance();
    }

    public TocIdMarkEntry(XmlReader reader) {
        readElement(reader);
    }

    public TocIdMarkEntry() {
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
        // id and index name are written on every call; only the level is conditional.
        writer.writeAttribute("text:id", this.id);
        // Both the stored level and the marker pass through the same conversion with 10. A level
        // still equal to the marker is therefore left out, and any other level is written with
        // ValueConverter.fromLong.
        if (BitOps.convert(Long.valueOf(this.outlineLevel), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
            writer.writeAttribute("text:outline-level", ValueConverter.fromLong(this.outlineLevel));
        }
        writer.writeAttribute("text:index-name", this.indexName);
        writer.writeEndElement();
    }
}
