/*
 * Models shape fill properties: an integer blend mode and at most one fill choice out of six
 * kinds. Reading takes blend from its attribute and builds the fill from whichever fill child
 * appears, wrapping it in a NamedObject with its element name. writeElement always writes blend
 * and, when a fill exists, uses the stored name to cast the value and write it under the a prefix.
 * initFill lets callers create an empty fill of a chosen kind, but only once per instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class ShapeFillElement extends OdfElementBase {

    /**
     * Holds the index given by DrawBlendType.indexOf; it stays 0 when no blend attribute is read
     * or on a new instance.
     */
    private int blend;// DrawBlendType
    private NamedObject fill;

    public ShapeFillElement(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The shared lookup puts the blend attribute at index 0, so only that case applies
                // to attributes.
                switch (FILL_LOOKUP.indexOf(name)) {
                    case 0:
                        blend = DrawBlendType.indexOf(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Fill children are matched at indices 1 to 6. While reading, a later fill child
                // simply replaces an earlier one; there is no duplicate check here, unlike
                // initFill.
                switch (FILL_LOOKUP.indexOf(reader.getLocalName())) {
                    case 1:
                        fill = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        break;
                    case 2:
                        fill = new NamedObject("solidFill", new ColorChoice4(reader));
                        break;
                    case 3:
                        fill = new NamedObject("gradFill", new GradientFill3(reader));
                        break;
                    case 4:
                        fill = new NamedObject("blipFill", new BlipFillElement(reader));
                        break;
                    case 5:
                        fill = new NamedObject("pattFill", new PatternFill(reader));
                        break;
                    case 6:
                        fill = new NamedObject("grpFill", new EmptyElement(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeFillElement() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // blend is always written, converted back to a name from its stored index.
        writer.writeAttributeString("blend", DrawBlendType.nameOf(blend));

        if (fill != null) {
            // The NamedObject id equals the lookup entry, so its index picks the cast that matches
            // the value created in the reading constructor or in initFill.
            switch (FILL_LOOKUP.indexOf(fill.getId())) {
                case 1:
                    ((DrawingNamespaceElement) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 2:
                    ((ColorChoice4) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 3:
                    ((GradientFill3) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 4:
                    ((BlipFillElement) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 5:
                    ((PatternFill) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 6:
                    ((EmptyElement) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty fill value of the kind named by id and stores it as the single fill. For
     * example, initFill("gradFill") finds index 3, wraps a new GradientFill3 under "gradFill" and
     * returns that wrapper, so the caller can fill in its properties. It throws
     * DuplicateElementException if a fill already exists, whether it came from reading or an
     * earlier call. It also throws for any id outside the six fill names, including "blend", whose
     * index 0 falls to default.
     */
    public final NamedObject initFill(String id) {
        if (fill != null) {
            throw new DuplicateElementException("FillProperties already is initialized.");
        }

        switch (FILL_LOOKUP.indexOf(id)) {
            case 1:
                fill = new NamedObject("noFill", new DrawingNamespaceElement());
                break;
            case 2:
                fill = new NamedObject("solidFill", new ColorChoice4());
                break;
            case 3:
                fill = new NamedObject("gradFill", new GradientFill3());
                break;
            case 4:
                fill = new NamedObject("blipFill", new BlipFillElement());
                break;
            case 5:
                fill = new NamedObject("pattFill", new PatternFill());
                break;
            case 6:
                fill = new NamedObject("grpFill", new EmptyElement());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
        }

        return fill;
    }

    public final int getBlend() {
        return blend;
    }

    public final void setBlend(int value) {
        blend = value;
    }

    public final NamedObject getFill() {
        return fill;
    }

    private static final NameIndex FILL_LOOKUP = new NameIndex(
            "blend",
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill"
    );

}
