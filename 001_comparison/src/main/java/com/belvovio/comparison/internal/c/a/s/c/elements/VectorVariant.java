/*
 * Wraps a single vector child, read from XML or created empty. It writes the child back inside an
 * element whose prefix and name the caller supplies.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.presentation.runtime.system.xml.XmlReader;

public class VectorVariant extends OdfElementBase {
    private static final NameIndex VECTOR_NAMES = new NameIndex("vector");

    private VariantPropertyElement vector;

    public VectorVariant(final XmlReader reader) {
        // A later vector child replaces an earlier one, and without any vector child the field
        // stays null.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (VECTOR_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        vector = new VariantPropertyElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public VectorVariant() {
        this.vector = new VariantPropertyElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Written without a null check and always with the vt prefix, so vector must be set; the
        // no-argument constructor guarantees that.
        vector.writeElement("vt", writer, "vector");
        writer.writeEndElement();
    }

    public final VariantPropertyElement getVector() {
        return this.vector;
    }
}
