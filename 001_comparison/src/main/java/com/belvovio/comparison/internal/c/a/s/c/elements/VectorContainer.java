/*
 * Wraps a single "vector" child, which is parsed into a VariantPropertyElement and written back
 * under the "vt" prefix. The reader constructor ignores attributes, and if several vector children
 * appear, the last one is kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class VectorContainer extends OdfElementBase {
    private VariantPropertyElement vectorProperties;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("vector");

    public VectorContainer(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only a child named "vector" is taken; any other child gets false and is left to
                // parseChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        vectorProperties = new VariantPropertyElement(reader);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts with an empty properties element, so an instance built without a reader writes a
     * vector child straight away.
     */
    public VectorContainer() {
        this.vectorProperties = new VariantPropertyElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        this.vectorProperties.writeElement("vt", writer, "vector");
        writer.writeEndElement();
    }

    public final VariantPropertyElement getVectorProperties() {
        return this.vectorProperties;
    }
}
