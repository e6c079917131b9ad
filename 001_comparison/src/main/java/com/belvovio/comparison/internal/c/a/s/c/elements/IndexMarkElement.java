/*
 * Holds an index mark with a string value, an optional outline level and an index name, read from
 * attributes and written back. The outline level is stored as a long, with the 32-bit all-ones
 * value as its "unset" marker.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlConvertUtil;

public class IndexMarkElement extends OdfElementBase
{
    private String stringValue;
    private long outlineLevel;
    private String indexName;
    private static final NameIndex ATTRIBUTE_NAMES;

    public IndexMarkElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        IndexMarkElement.this.stringValue = value;
                        return true;
                    }
                    case 1: {
                        IndexMarkElement.this.outlineLevel = parseUnsignedLong(value);
                        return true;
                    }
                    case 2: {
                        IndexMarkElement.this.indexName = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content of the mark is skipped, not kept.
        this.skipChildren(reader);
    }

    public IndexMarkElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        // all bits set marks the outline level as unset
        this.outlineLevel = 4294967295L;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // string-value and index-name are written unconditionally, and only the outline level is
        // optional.
        writer.writeAttributeString("text:string-value", this.stringValue);
        // Only the low 32 bits are compared, so the default and any value whose low 32 bits are
        // all ones are left out. A level of 3 gives 3 & 0xFFFFFFFF = 3, which differs from the
        // mask, so it is written.
        if ((this.outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("text:outline-level", XmlConvertUtil.formatLong(this.outlineLevel));
        }
        writer.writeAttributeString("text:index-name", this.indexName);
        writer.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("text:string-value", "text:outline-level", "text:index-name");
    }
}
