/*
 * Carries the gap width of an element as the raw attribute string, read from an attribute named
 * "gapWidth" and written back unchanged. The reader constructor ignores any child content, and the
 * getter and setter let code change the value between reading and writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class GapWidth extends OdfElementBase {
    private String gapWidth;

    public GapWidth(final XmlReader reader) {
        // The value is stored verbatim, without number parsing, so whatever text was read is
        // exactly what writeTo emits.
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String text) {
                int handled = 0;
                switch (GapWidth.gapWidthKey.indexOf(key)) {
                    case 0:
                        GapWidth.this.gapWidth = text;
                        handled = 1;
                        break;
                }
                return handled != 0;
            }
        });
        // Child nodes are skipped so the reader moves past this element's end and the parent
        // parser stays aligned.
        this.skipChildren(reader);
    }

    public GapWidth() {
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // A null width, from the no-argument constructor or an absent attribute, produces an
        // element with no attributes.
        if (this.gapWidth != null) {
            writer.writeAttribute("gapWidth", this.gapWidth);
        }
        writer.writeEndElement();
    }

    public final String getGapWidth() {
        return this.gapWidth;
    }

    public final void setGapWidth(final String value) {
        this.gapWidth = value;
    }

    private static final NameIndex gapWidthKey = new NameIndex("gapWidth");
}
