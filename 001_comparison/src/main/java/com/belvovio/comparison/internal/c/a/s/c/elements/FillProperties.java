/*
 * Holds one fill choice out of six and serializes it back under the same element name. Reading
 * dispatches each child by local name to the matching element class and wraps it in a NamedObject
 * tagged with that name. Writing looks the tag up again in the same NameIndex to choose the cast
 * and the output name. Tag and class must therefore stay paired exactly as the two switches pair
 * them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FillProperties extends OdfElementBase {
    /**
     * The id of this NamedObject is the child's local name, for example "solidFill" for a
     * ColorChoice4; it stays null when no known child was read.
     */
    private NamedObject fill;
    private static final NameIndex FILL_NAMES = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

    public FillProperties() {
    }

    public FillProperties(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                // Each recognised child overwrites fill, so if several fill children appear, only
                // the last one survives.
                switch (FillProperties.FILL_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        FillProperties.this.fill = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        return true;
                    }
                    case 1: {
                        FillProperties.this.fill = new NamedObject("solidFill", new ColorChoice4(reader));
                        return true;
                    }
                    case 2: {
                        FillProperties.this.fill = new NamedObject("gradFill", new GradientFill3(reader));
                        return true;
                    }
                    case 3: {
                        FillProperties.this.fill = new NamedObject("blipFill", new BlipFillElement(reader));
                        return true;
                    }
                    case 4: {
                        FillProperties.this.fill = new NamedObject("pattFill", new PatternFill(reader));
                        return true;
                    }
                    case 5: {
                        // grpFill is the only choice read as an EmptyElement; it still round-trips
                        // under its own name because the stored id supplies the output name.
                        FillProperties.this.fill = new NamedObject("grpFill", new EmptyElement(reader));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // With no fill, the element is written without any child.
        if (this.fill != null) {
            // Child fills are always written with prefix "a" and with the stored id as local name,
            // so the output name matches the name that was read.
            switch (FillProperties.FILL_NAMES.indexOf(this.fill.getId())) {
                case 0: {
                    ((DrawingNamespaceElement) this.fill.getValue()).writeElement("a", writer, this.fill.getId());
                    break;
                }
                case 1: {
                    ((ColorChoice4) this.fill.getValue()).writeElement("a", writer, this.fill.getId());
                    break;
                }
                case 2: {
                    ((GradientFill3) this.fill.getValue()).writeElement("a", writer, this.fill.getId());
                    break;
                }
                case 3: {
                    ((BlipFillElement) this.fill.getValue()).writeElement("a", writer, this.fill.getId());
                    break;
                }
                case 4: {
                    ((PatternFill) this.fill.getValue()).writeElement("a", writer, this.fill.getId());
                    break;
                }
                case 5: {
                    ((EmptyElement) this.fill.getValue()).writeElement("a", writer, this.fill.getId());
                    break;
                }
            }
        }
        writer.writeEndElement();
    }
}
