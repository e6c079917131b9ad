/*
 * Reads and writes a text index section: four text attributes plus an object-index-source child
 * and an index-body child. ATTRIBUTE_NAMES serves both parsers, with positions 0 to 3 for
 * attributes and 4 and 5 for children. The reading constructor creates only the children it finds,
 * while the no-arg constructor creates both. writeElement writes each child only when it is
 * present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TextIndexSection extends OdfElementBase {
    private String styleName;
    private String name;
    /**
     * Has three states: -1 for absent, 1 for true, and any other value, which is written as false.
     */
    private byte protectedFlag;
    private String protectionKey;
    private TextIndex objectIndexSource;
    private IndexBody indexBody;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "text:style-name", "text:name", "text:protected", "text:protection-key", "object-index-source", "index-body" });
    
    public TextIndexSection(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (TextIndexSection.ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0: {
                        TextIndexSection.this.styleName = value;
                        return true;
                    }
                    case 1: {
                        TextIndexSection.this.name = value;
                        return true;
                    }
                    case 2: {
                        // OdfElementBase.parseBoolean returns the byte stored here, and
                        // writeElement treats only 1 as true.
                        TextIndexSection.this.protectedFlag = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        TextIndexSection.this.protectionKey = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // A repeated child replaces the one read before it. Names at positions 0 to 3 fall
                // to the default case and are not handled.
                switch (TextIndexSection.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 4: {
                        TextIndexSection.this.objectIndexSource = new TextIndex(reader);
                        break;
                    }
                    case 5: {
                        TextIndexSection.this.indexBody = new IndexBody(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public TextIndexSection() {
        this.initDefaults();
        // Both children are created here so that a new element writes them.
        this.objectIndexSource = new TextIndex();
        this.indexBody = new IndexBody();
    }
    
    private void initDefaults() {
        // -1 marks an unset text:protected attribute
        this.protectedFlag = -1;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }
        // text:name is written on every call, with no default test.
        writer.writeAttribute("text:name", this.name);
        if (this.protectedFlag != -1) {
            // For example, a flag of 0 writes "false" and a flag of -1 writes nothing.
            writer.writeAttribute("text:protected", (this.protectedFlag == 1) ? "true" : "false");
        }
        if (this.protectionKey != null) {
            writer.writeAttribute("text:protection-key", this.protectionKey);
        }
        // Children come after all attributes, with object-index-source first.
        if (this.objectIndexSource != null) {
            this.objectIndexSource.writeElement("text", writer, "object-index-source");
        }
        if (this.indexBody != null) {
            this.indexBody.writeElement("text", writer, "index-body");
        }
        writer.writeEndElement();
    }
}
