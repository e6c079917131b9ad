/*
 * Holds a pivot cache reference made of a numeric cacheId and a relationship id. Both are read
 * from attributes and written back as attributes, and any child content is skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.a.Convert;
import com.belvovio.comparison.internal.c.a.s.system.array.a.XmlReader;

public class PivotCache extends OdfElementBase {
    private long cacheId;
    private String relId;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "cacheId",
            "r:id"
    });

    public PivotCache(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String key, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(key)) {
                    case 0:
                        // The value is parsed with parseUnsignedLong into this signed long field
                        // and written back with Convert.longToString.
                        PivotCache.this.cacheId = parseUnsignedLong(value);
                        return true;
                    // The key is matched against the literal qualified name r:id, prefix included.
                    case 1:
                        PivotCache.this.relId = value;
                        return true;
                }

                return false;
            }
        });

        skipChildren(reader);
    }

    /**
     * Leaves cacheId at 0 and relId null.
     */
    public PivotCache() {

    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String name) {
        writer.writeStartElement(namespace, name, null);

        writer.writeAttribute("cacheId", Convert.longToString(this.cacheId));
        // The r prefix is declared on this element only when the writer cannot yet resolve the
        // relationships namespace. The declaration has to come before the r:id attribute that uses
        // it.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:id", this.relId);

        writer.writeEndElement();
    }
}
