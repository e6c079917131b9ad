/*
 * Represents a document root element with an optional version attribute and at most one meta
 * child. Reading takes the attributes first and then the child elements, matching both against one
 * shared name table. Writing opens the root in the office namespace, declares the namespaces its
 * content may need, then writes the version and the meta child. addMeta creates the meta child
 * when a document is built without a reader.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.common.xml.XmlReader;

public class OfficeDocument2 extends OdfElementBase {
    private String version;
    private DocumentProperties2 meta;
    /**
     * One table serves two purposes: index 0 is matched against attribute names, and index 1
     * against child element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{"office:version", "meta"});

    public OfficeDocument2(XmlReader reader) {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // Only "office:version" is kept as an attribute; a "meta" attribute would give
                // index 1 and fall through to false.
                switch(OfficeDocument2.ATTRIBUTE_NAMES.indexOf(attrName)) {
                case 0:
                    OfficeDocument2.this.version = attrValue;
                    return true;
                default:
                    return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only index 1 counts here, so a child named "office:version" (index 0) returns
                // false like any unknown name.
                switch(OfficeDocument2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 1:
                    OfficeDocument2.this.meta = new DocumentProperties2(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public OfficeDocument2() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        // The element is always written with the fixed "office" prefix and the office namespace,
        // whatever prefix is passed in.
        writer.writeStartElement("office", name, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        // These two declarations are written every time, while the four below are added only when
        // the writer has no prefix bound to that namespace yet, which avoids repeating a
        // declaration already in scope.
        writer.writeQualifiedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        writer.writeQualifiedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) {
            writer.writeQualifiedAttribute("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }

        if (writer.lookupPrefix("http://purl.org/dc/elements/1.1/") == null) {
            writer.writeQualifiedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        }

        if (writer.lookupPrefix("http://www.w3.org/1999/xlink") == null) {
            writer.writeQualifiedAttribute("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        }

        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeQualifiedAttribute("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }

        // The version is written after the namespace declarations and before the meta child, since
        // attributes must come before child content.
        if (this.version != null) {
            writer.writeAttribute("office:version", this.version);
        }

        if (this.meta != null) {
            this.meta.writeTo("office", writer, "meta");
        }

        writer.writeEndElement();
    }

    public final DocumentProperties2 addMeta() {
        if (this.meta != null) {
            // A second call throws rather than replacing meta, so a meta object handed out earlier
            // stays the one that is written.
            throw new InvalidOperationException("Only one <meta> element can be added.");
        } else {
            this.meta = new DocumentProperties2();
            return this.meta;
        }
    }

    public final DocumentProperties2 getMeta() {
        return this.meta;
    }
}
