/*
 * Wraps a single blip child for a picture fill. The reader constructor takes the blip from a
 * "blip" child, and the no-argument constructor creates an empty one. writeElement always writes
 * the blip with the "a" prefix, and getBlip returns it for editing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;

public class PictureFill extends ElementBase {
    private Blip blip;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("blip");

    public PictureFill(final XmlReader reader) {
        super();
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                switch (PictureFill.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated blip child replaces the earlier one.
                        PictureFill.this.blip = new Blip(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public PictureFill() {
        super();
        this.blip = new Blip();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        // No attributes are written; the element holds only the blip.
        this.blip.writeElement("a", writer, "blip");
        writer.writeEndElement();
    }

    public final Blip getBlip() {
        return this.blip;
    }
}
