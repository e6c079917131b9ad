/*
 * Represents an action that plays an embedded sound, with a loop flag attribute and one snd child
 * holding the sound relation. The reading constructor fills both from an XmlReader. The
 * no-argument constructor creates an empty sound relation so that callers can fill it through
 * getSound before writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.NumericConverter;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.XmlReader;

public class SoundAction extends OdfElementBase {
    private boolean loop;
    private EmbedRelation sound;

    public SoundAction(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0:
                        // Only loop, at index 0, is accepted as an attribute; snd arriving as an
                        // attribute name returns false.
                        loop = NumericConverter.parseBool(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only snd, at index 1, is accepted as a child, and a later snd replaces an
                // earlier one.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 1:
                        sound = new EmbedRelation(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SoundAction() {
        initDefaults();
        sound = new EmbedRelation();
    }

    private void initDefaults() {
        loop = false;
    }

    @Override
    public void writeXml(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // loop is written only when true, so it always appears as "1"; false is left to the
        // default.
        if (loop)
            writer.writeAttribute("loop", (loop ? "1" : "0"));
        // The sound child is written under the p prefix regardless of the prefix passed in for the
        // element itself.
        sound.writeXml("p", writer, "snd");
        writer.writeEndElement();
    }

    public final boolean isLoop() {
        return this.loop;
    }

    public final void setLoop(boolean value) {
        this.loop = value;
    }

    public final EmbedRelation getSound() {
        return this.sound;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex
            (
                    "loop",
                    "snd"
            );
}
