/*
 * Holds an element with an optional uri attribute and one element child of any name, kept as a
 * ChildElement2. The reader constructor takes the attribute first and then walks the children by
 * hand; writeElement writes the uri when set and then the child.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.XmlReader;

public class ExtensionRef extends OdfElementBase {
    private String uri;
    /**
     * Each element child replaces the previous one, so after parsing only the last child remains;
     * it stays null if there was none.
     */
    private ChildElement2 extensionContent;
    private static final NameIndex attributeNames = new NameIndex("uri");

    public ExtensionRef(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ExtensionRef.attributeNames.indexOf(localName)) {
                    case 0:
                        ExtensionRef.this.uri = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no children or end tag, so the loop is skipped.
        if (!reader.isEmptyElement()) {
            String rootName = reader.getName();
            boolean processed = false;
            // walk the children until the matching end element (node type 15)
            while (true) {
                // processed marks that a child was just built; on the next pass it makes read be
                // called before the end-element check.
                if ((processed && !reader.read()) || reader.hasMore()) {
                    processed = false;
                    if (reader.getNodeType() == 15 && StringUtil.nameEquals(reader.getName(), rootName)) {
                        return;
                    }
                    if (reader.getNodeType() == 1) {
                        // The switch has only a default branch, so every element child is taken
                        // whatever its name.
                        switch (attributeNames.indexOf(reader.getName())) {
                            default:
                                this.extensionContent = new ChildElement2(reader);
                                processed = true;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Unlike the reader constructor, this starts with an empty child, so writeElement always
     * passes it on to be written.
     */
    public ExtensionRef() {
        this.extensionContent = new ChildElement2();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (this.uri != null) {
            writer.writeAttribute("uri", this.uri);
        }
        if (this.extensionContent != null) {
            this.extensionContent.writeElement("", writer, "");
        }
        writer.writeEndElement();
    }
}
