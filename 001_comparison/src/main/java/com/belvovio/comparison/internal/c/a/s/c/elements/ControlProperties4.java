/*
 * Wraps at most one ctrlPr child, reading it from XML and writing it back under the m prefix. The
 * reading constructor sets it from input, while createControlProperties builds it on demand.
 * writeElement writes an empty element when no ctrlPr is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ControlProperties4 extends OdfElementBase {
    private ControlProperties controlProperties;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ctrlPr");

    public ControlProperties4(final XmlReader reader) {
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // If input holds more than one ctrlPr, each later one replaces the earlier; the
                // duplicate check in createControlProperties does not apply while reading.
                switch (ControlProperties4.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    controlProperties = new ControlProperties(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public ControlProperties4() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (controlProperties != null) {
            controlProperties.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException if a ctrlPr is already present, whether it came from
     * parsing or from an earlier call. Callers must use getControlProperties to reach an existing
     * one.
     */
    public final ControlProperties createControlProperties() {
        if (controlProperties != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        }
        controlProperties = new ControlProperties();
        return controlProperties;
    }

    public final ControlProperties getControlProperties() {
        return controlProperties;
    }
}
