/*
 * Reads and writes a table index element: four text-prefixed attributes plus two children, a
 * source description and a body. The reading constructor sets the protected flag to its unset
 * marker, maps attributes through a shared name index, then builds each child whose local name
 * matches. writeElement emits the optional attributes only when set and always emits text:name. It
 * then writes each child that exists under the text prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class TableIndex extends ElementBase
{
    private String styleName;
    private String name;
    /**
     * Tri-state byte: -1 means absent, 1 means true, and writeElement writes any other value as
     * "false".
     */
    private byte protectedFlag;
    private String protectionKey;
    private IndexElement tableIndexSource;
    private IndexBody indexBody;
    private static final NameIndex attributeNames;

    public TableIndex(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            public boolean handleAttribute(final String attrName, final String attrValue) {
                switch (TableIndex.attributeNames.indexOf(attrName)) {
                    case 0: {
                        TableIndex.this.styleName = attrValue;
                        return true;
                    }
                    case 1: {
                        TableIndex.this.name = attrValue;
                        return true;
                    }
                    case 2: {
                        TableIndex.this.protectedFlag = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 3: {
                        TableIndex.this.protectionKey = attrValue;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader innerReader) {
                // Child local names share the attribute index: table-index-source and index-body
                // sit at positions 4 and 5, after the four attribute names.
                final int childCode = TableIndex.attributeNames.indexOf(reader.getLocalName());
                switch (childCode) {
                    // A repeated child replaces the one read before it.
                    case 4: {
                        TableIndex.this.tableIndexSource = new IndexElement(reader);
                        break;
                    }
                    case 5: {
                        TableIndex.this.indexBody = new IndexBody(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Both children are created empty here so that a new element writes them.
     */
    public TableIndex() {
        this.initFields();
        this.tableIndexSource = new IndexElement();
        this.indexBody = new IndexBody();
    }

    private void initFields() {
        // -1 is the absent marker that writeElement tests for; the Java default of 0 would instead
        // be written as "false".
        this.protectedFlag = -1;
    }

    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }
        // text:name has no absent state and is written even when no name was read.
        writer.writeAttribute("text:name", this.name);
        // A flag of 1 writes "true", 0 writes "false", and -1 writes nothing.
        if (this.protectedFlag != -1) {
            writer.writeAttribute("text:protected", (this.protectedFlag == 1) ? "true" : "false");
        }
        if (this.protectionKey != null) {
            writer.writeAttribute("text:protection-key", this.protectionKey);
        }
        if (this.tableIndexSource != null) {
            this.tableIndexSource.writeElement("text", writer, "table-index-source");
        }
        if (this.indexBody != null) {
            this.indexBody.writeElement("text", writer, "index-body");
        }
        writer.writeEndElement();
    }

    static {
        // Positions 0 to 3 are attributes and 4 to 5 are children; both handlers depend on this
        // order.
        attributeNames = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "table-index-source", "index-body");
    }
}
