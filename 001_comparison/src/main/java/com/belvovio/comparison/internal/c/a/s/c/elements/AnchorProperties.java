/*
 * Holds two optional distance values and an optional effectExtent child read from one XML element,
 * and writes them back as one element. The reading constructor fills distTop and distBottom from
 * the distT and distB attributes and builds a Margins object from an effectExtent child. writeTo
 * emits each distance that differs from the unset marker, then the child if one was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.base.core.system.array.io.XmlReader;

public class AnchorProperties extends OdfElementBase {

    private long distTop;
    private long distBottom;
    private Margins effectExtent;
    /**
     * One name table serves both handlers: indices 0 and 1 are matched only as attributes and
     * index 2 only as a child element, so an attribute named effectExtent reaches the default
     * branch and is reported as unhandled.
     */
    private static final NameIndex attributeNames = new NameIndex("distT", "distB", "effectExtent");

    public AnchorProperties() {
        resetFields();
    }

    public AnchorProperties(XmlReader r) {
        resetFields();
        parseAttributes(r, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        distTop = parseUnsignedLong(value);
                        return true;
                    case 1:
                        distBottom = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(r, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(r.getLocalName())) {
                    case 2:
                        effectExtent = new Margins(r);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void resetFields() {
        // 4294967295 (0xFFFFFFFF) marks a distance that is not set
        distTop = 4294967295L;
        distBottom = 4294967295L;
    }

    @Override
    public void writeTo(String prefix, XmlWriter w, String elementName) {
        w.writeStartElement(prefix, elementName, null);
        // Only the low 32 bits are compared, so the marker set by resetFields suppresses the
        // attribute, while a value such as 0 is written.
        if ((distTop & 0xffffffffL) != 4294967295L) {
            w.writeAttribute("distT", com.belvovio.comparison.internal.lib.base.core.system.array.io.Convert.toString(distTop));
        }
        if ((distBottom & 0xffffffffL) != 4294967295L) {
            w.writeAttribute("distB", com.belvovio.comparison.internal.lib.base.core.system.array.io.Convert.toString(distBottom));
        }
        // The child is written only when the reading constructor found one, and always with the
        // fixed prefix wp whatever prefix the caller passed.
        if (effectExtent != null) {
            effectExtent.writeTo("wp", w, "effectExtent");
        }
        w.writeEndElement();
    }

}
