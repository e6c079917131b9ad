/*
 * Holds the four style references of a shape, lnRef, fillRef, effectRef and fontRef, read from an
 * XmlReader or created empty. writeElement writes them back in that fixed order under the "a"
 * prefix. The getters return the stored objects themselves, so callers change the style by editing
 * what they get back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ShapeStyle3 extends OdfElementBase {

    private ColorChoiceElement lnRef;
    private ColorChoiceElement fillRef;
    private ColorChoiceElement effectRef;
    private FontRefElement fontRef;
    private static final NameIndex childNames = new NameIndex("lnRef", "fillRef", "effectRef", "fontRef");

    /**
     * Only the four known names are taken, and a repeated one keeps the last instance. A reference
     * missing from the input leaves its field null.
     */
    public ShapeStyle3(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (childNames.indexOf(reader.getLocalName())) {
                case 0:
                    lnRef = new ColorChoiceElement(reader);
                    break;
                case 1:
                    fillRef = new ColorChoiceElement(reader);
                    break;
                case 2:
                    effectRef = new ColorChoiceElement(reader);
                    break;
                case 3:
                    fontRef = new FontRefElement(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates all four references empty, so an instance built this way writes every one of them.
     */
    public ShapeStyle3() {
        lnRef = new ColorChoiceElement();
        fillRef = new ColorChoiceElement();
        effectRef = new ColorChoiceElement();
        fontRef = new FontRefElement();
    }

    @Override
    public void writeElement(String namespacePrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String elementName) {
        // All four are written unconditionally, so none of them may be null when this runs.
        writer.writeStartElement(namespacePrefix, elementName, null);
        lnRef.writeElement("a", writer, "lnRef");
        fillRef.writeElement("a", writer, "fillRef");
        effectRef.writeElement("a", writer, "effectRef");
        fontRef.writeElement("a", writer, "fontRef");
        writer.writeEndElement();
    }

    public final ColorChoiceElement getLnRef() {
        return lnRef;
    }

    public final ColorChoiceElement getFillRef() {
        return fillRef;
    }

    public final ColorChoiceElement getEffectRef() {
        return effectRef;
    }

    public final FontRefElement getFontRef() {
        return fontRef;
    }
}
