/*
 * Wraps at most one ControlProperties child, which it reads from and writes as "ctrlPr" with the
 * "m" prefix. The reading constructor keeps the ctrlPr child it finds; addControlProperties builds
 * one for a new element; writeElement emits it when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/// <summary>
/// Element holding an optional m:ctrlPr child
/// class ControlProperties2
/// 
/// </summary>
public class ControlProperties2 extends OdfElementBase {
    /**
     * Null until a ctrlPr child is parsed or addControlProperties is called; the no-argument
     * constructor leaves it null.
     */
    private ControlProperties controlProperties;

    public ControlProperties2(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader current) {
                // When several ctrlPr children are read, each one replaces the last, so only the
                // final one is kept. This path skips the duplicate check in addControlProperties.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: {
                        controlProperties = new ControlProperties(reader);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });
    }

    public ControlProperties2() {
    }

    /**
     * Writes the element with its control properties
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // With no control properties, the element is written empty.
        if (controlProperties != null)
            controlProperties.writeElement("m", writer, "ctrlPr");

        writer.writeEndElement();
    }

    public final ControlProperties addControlProperties() {
        // A second call throws DuplicateElementException, so callers that may run after parsing
        // should check getControlProperties first.
        if (this.controlProperties != null) {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <ctrlPr> element can be added.");
        }

        controlProperties = new ControlProperties();
        return controlProperties;
    }

    public final ControlProperties getControlProperties() {
        return controlProperties;
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("ctrlPr");
}
