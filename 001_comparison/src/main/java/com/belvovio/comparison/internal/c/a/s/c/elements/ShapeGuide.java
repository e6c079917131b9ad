/*
 * Holds a named formula as two string attributes, draw:name and draw:formula. Reading keeps only
 * those two attributes and skips any child content. Writing emits an empty element carrying each
 * attribute that is non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ShapeGuide extends OdfElementBase {
    public ShapeGuide() {
    }

    public ShapeGuide(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Other attributes return false and are not stored, so they are not written back
                // out.
                switch (attrTags.indexOf(name)) {
                    case 0: {  // "draw:name"
                        drawName = value;
                        return true;
                    }
                    case 1: {  // "draw:formula"
                        drawFormula = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Child content is consumed so the reader moves past this element. Nothing beneath it is
        // kept, so it is absent when the element is written again.
        skipChildren(reader);
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String id) {
        writer.writeStartElement(prefix, id, null);
        // Null marks an attribute that was absent or never set. An empty string is not null and is
        // still written.
        if (drawName != null)
            writer.writeAttribute("draw:name", drawName);
        if (drawFormula != null)
            writer.writeAttribute("draw:formula", drawFormula);
        writer.writeEndElement();
    }

    public final String getDrawName() {
        return drawName;
    }

    public final void setDrawName(final String value) {
        drawName = value;
    }

    public final String getDrawFormula() {
        return drawFormula;
    }

    public final void setDrawFormula(final String value) {
        drawFormula = value;
    }

    private String drawName;
    private String drawFormula;
    private static final NameIndex attrTags = new NameIndex(
        "draw:name",
        "draw:formula"
    );
}
