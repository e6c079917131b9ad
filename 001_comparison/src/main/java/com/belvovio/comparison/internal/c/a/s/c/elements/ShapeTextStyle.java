/*
 * Reads an element that holds one of two child forms, sp3d or flatTx, and keeps it as a
 * NamedObject whose id records which form it is. writeElement then writes that child back inside a
 * new element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ShapeTextStyle extends OdfElementBase {
    /**
     * Null when neither child was present; if both appear, the later one overwrites the earlier.
     */
    private NamedObject variant;

    private static final NameIndex variantKeys = new NameIndex("sp3d", "flatTx");

    public ShapeTextStyle(XmlReader reader) {
        // No attributes are read, and unrecognised children are skipped.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                switch (variantKeys.indexOf(reader.getLocalName())) {
                case 0:
                    variant = new NamedObject("sp3d", new Shape3D(reader));
                    return true;
                case 1:
                    variant = new NamedObject("flatTx", new LengthInPoints(reader));
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public ShapeTextStyle() {
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        if (variant != null) {
            // The id set when reading selects the cast, so the stored value's type must match its
            // id.
            switch (variantKeys.indexOf(variant.getId())) {
            case 0:
                ((Shape3D) variant.getValue()).writeElement("a", writer, variant.getId());
                break;
            case 1:
                ((LengthInPoints) variant.getValue()).writeElement("a", writer, variant.getId());
                break;
            }
        }
        writer.writeEndElement();
    }
}
