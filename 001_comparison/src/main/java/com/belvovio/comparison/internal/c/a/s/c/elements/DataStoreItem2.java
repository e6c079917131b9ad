/*
 * Maps an element whose only data is a ds:uri attribute to and from a string field. The reading
 * constructor passes each attribute to an anonymous handler, which keeps ds:uri and reports every
 * other name as unhandled, then skips all child content. writeElement emits the start tag, the uri
 * attribute and the end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

/**
 * Element holding a data store URI
 */
public class DataStoreItem2 extends OdfElementBase {
    // ----------------------------------------
    // Private constants
    // ----------------------------------------
    private static final NameIndex ATTRIBUTES;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        // Attributes
        ATTRIBUTES = new NameIndex("ds:uri");
    }

    // ----------------------------------------
    // Private variables
    // ----------------------------------------
    private String dataUri;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------
    public DataStoreItem2(final XmlReader reader) {
        // Names are matched in their full prefixed form, so only "ds:uri" gives index 0 and any
        // other attribute falls to the default case.
        this.parseAttributes(
                reader,
                new OdfElementBase.AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(final String name, final String value) {
                        switch (DataStoreItem2.ATTRIBUTES.indexOf(name)) {
                            case 0:
                                DataStoreItem2.this.dataUri = value;
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );

        // Child content is skipped rather than stored, so reading and then writing back drops it.
        this.skipChildren(reader);
    }

    public DataStoreItem2() {
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);
        // There is no null check here, so a default-constructed instance hands a null uri to the
        // writer unless setDataUri has been called.
        writer.writeAttributeString("ds:uri", this.dataUri);
        writer.writeEndElement();
    }

    public final String getDataUri() {
        return this.dataUri;
    }

    public final void setDataUri(String value) {
        this.dataUri = value;
    }
}
