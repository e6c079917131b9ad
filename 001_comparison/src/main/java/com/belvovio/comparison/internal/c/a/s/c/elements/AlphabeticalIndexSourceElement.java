/*
 * Reads and writes a text alphabetical-index element. The reader constructor copies four
 * attributes into fields and builds two optional children, and writeTo emits them back with the
 * "text" prefix. Attribute names and child local names share one NameIndex, attributes at
 * positions 0 to 3 and children at 4 and 5, so both handlers switch on the same lookup. The
 * protected flag is kept as a byte with -1 meaning absent, which lets writeTo omit it instead of
 * writing a default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;

public class AlphabeticalIndexSourceElement extends OdfElementBase
{
    private String styleName;
    private String name;
    private byte protectedState;
    private String protectionKey;
    private AlphabeticalIndex alphabeticalIndexSource;
    private IndexBody indexBody;
    /**
     * The order of this table fixes the case numbers used in both switch statements, so inserting
     * a name shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    public AlphabeticalIndexSourceElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                // A name not in the table falls to default and returns false, reporting the
                // attribute as not handled here.
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        AlphabeticalIndexSourceElement.this.styleName = value;
                        return true;
                    }
                    case 1: {
                        AlphabeticalIndexSourceElement.this.name = value;
                        return true;
                    }
                    case 2: {
                        AlphabeticalIndexSourceElement.this.protectedState = parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        AlphabeticalIndexSourceElement.this.protectionKey = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Children are matched by local name only, so their prefix is not checked, and a
                // repeated child replaces the one read before it.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 4: {
                        AlphabeticalIndexSourceElement.this.alphabeticalIndexSource = new AlphabeticalIndex(reader);
                        break;
                    }
                    case 5: {
                        AlphabeticalIndexSourceElement.this.indexBody = new IndexBody(reader);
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

    /**
     * Both children are created here so that a new element writes them.
     */
    public AlphabeticalIndexSourceElement() {
        this.initDefaults();
        this.alphabeticalIndexSource = new AlphabeticalIndex();
        this.indexBody = new IndexBody();
    }

    private void initDefaults() {
        // -1 stands for an absent attribute, and writeTo skips text:protected while the value
        // stays -1.
        this.protectedState = -1;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.styleName != null) {
            writer.writeAttributeString("text:style-name", this.styleName);
        }
        writer.writeAttributeString("text:name", this.name);
        if (this.protectedState != -1) {
            // Only 1 is written as "true", and any other value except -1 is written as "false".
            writer.writeAttributeString("text:protected", (this.protectedState == 1) ? "true" : "false");
        }
        if (this.protectionKey != null) {
            writer.writeAttributeString("text:protection-key", this.protectionKey);
        }
        // Children are written after all attributes and in this fixed order, whatever order they
        // were read in.
        if (this.alphabeticalIndexSource != null) {
            this.alphabeticalIndexSource.writeTo("text", writer, "alphabetical-index-source");
        }
        if (this.indexBody != null) {
            this.indexBody.writeTo("text", writer, "index-body");
        }
        writer.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "alphabetical-index-source", "index-body");
    }
}
