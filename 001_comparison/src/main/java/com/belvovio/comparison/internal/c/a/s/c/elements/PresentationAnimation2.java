/*
 * Holds an element with a shape id and a speed code, read from attributes with any children
 * skipped, and written back as draw:shape-id and presentation:speed. Speed is stored as the int
 * that SpeedCodec.parseSpeed gives; it defaults to the code for "medium" and is omitted on output
 * while it still equals that code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class PresentationAnimation2 extends OdfElementBase {
    private String shapeId;
    private int speed;
    /**
     * Computed once in the static block from the name "medium", so it is whatever code SpeedCodec
     * assigns to that name.
     */
    public static final int MEDIUM_SPEED;
    private static final NameIndex attributeNames;

    public PresentationAnimation2(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (PresentationAnimation2.attributeNames.indexOf(name)) {
                    case 0: {
                        PresentationAnimation2.this.shapeId = value;
                        return true;
                    }
                    case 1: {
                        PresentationAnimation2.this.speed = SpeedCodec.parseSpeed(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are not kept; skipChildren moves past them.
        this.skipChildren(reader);
    }

    public PresentationAnimation2() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.speed = PresentationAnimation2.MEDIUM_SPEED;
    }

    @Override
    public void writeTo(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        // shape-id has no guard and is written even when it was never set.
        writer.writeAttribute("draw:shape-id", this.shapeId);
        if (this.speed != PresentationAnimation2.MEDIUM_SPEED) {
            writer.writeAttribute("presentation:speed", SpeedCodec.formatSpeed(this.speed));
        }
        writer.writeEndElement();
    }

    static {
        // Static initialisation runs before any constructor, so initDefaults always sees this
        // value.
        MEDIUM_SPEED = SpeedCodec.parseSpeed("medium");
        attributeNames = new NameIndex("draw:shape-id", "presentation:speed");
    }
}
