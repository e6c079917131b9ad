/*
 * Represents a color reference made of a byte idx attribute and at most one color child. The child
 * is one of six DrawingML color kinds, kept in a NamedObject tagged with its element name. The
 * reader constructor fills both parts from XML, and createColor builds an empty color of a chosen
 * kind. writeElement emits idx and then the color under the a prefix, choosing the value's type by
 * looking its name up in CHILD_NAMES.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.system.array.a.XmlReader;

public class ColorReference extends OdfElementBase {
    private byte index;
    private NamedObject color;
    /**
     * Index 0 is the idx attribute and indexes 1 to 6 are the color children. The attribute switch
     * and both element switches rely on these positions, so the list must stay in step with their
     * case labels.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(new String[]{
            "idx",
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr"
    });

    public ColorReference(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String key, String value) {
                // Only idx is taken; any other attribute returns false and is left to
                // parseAttributes.
                switch (CHILD_NAMES.indexOf(key)) {
                    case 0:
                        // The text is converted to a byte through TickMarkConverter, and the same
                        // converter formats it back in writeElement.
                        ColorReference.this.index = TickMarkConverter.parseTickMark(value);
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Each recognised color child replaces any earlier one, so if several appear only
                // the last is kept.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        ColorReference.this.color = new NamedObject("scrgbClr", new RgbColorModel(reader));
                        break;
                    case 2:
                        ColorReference.this.color = new NamedObject("srgbClr", new ColorTransforms4(reader));
                        break;
                    case 3:
                        ColorReference.this.color = new NamedObject("hslClr", new ColorTransforms3(reader));
                        break;
                    case 4:
                        ColorReference.this.color = new NamedObject("sysClr", new ColorValue2(reader));
                        break;
                    case 5:
                        ColorReference.this.color = new NamedObject("schemeClr", new ColorElement(reader));
                        break;
                    case 6:
                        ColorReference.this.color = new NamedObject("prstClr", new ColorTransformCollection(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves index at 0 and color null; writeElement still writes idx, formatting that 0.
     */
    public ColorReference() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String name) {
        // When the writer already resolves the DrawingML namespace to the prefix a, null is passed
        // as the third argument. Otherwise the DrawingML namespace URI is passed along with the
        // start element.
        if (!("a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))) {
            writer.writeStartElement(namespace, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(namespace, name, null);
        }
        // idx is written on every call, even when it was never parsed or set.
        writer.writeAttribute("idx", TickMarkConverter.formatTickMark(this.index));
        if (this.color != null) {
            // For example, a color with id hslClr looks up to 3 and is cast to ColorTransforms3.
            // An id outside the list matches no case, and no color is written.
            switch (CHILD_NAMES.indexOf(this.color.getId())) {
                case 1:
                    ((RgbColorModel) this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 2:
                    ((ColorTransforms4) this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 3:
                    ((ColorTransforms3) this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 4:
                    ((ColorValue2) this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 5:
                    ((ColorElement) this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 6:
                    ((ColorTransformCollection) this.color.getValue()).writeElement("a", writer, this.color.getId());
            }
        }

        writer.writeEndElement();
    }

    /**
     * Only one color may exist. A call while color is set throws DuplicateElementException, and so
     * does an id outside indexes 1 to 6, including idx itself, which looks up to 0.
     */
    public final NamedObject createColor(String id) {
        if (this.color != null) {
            throw new DuplicateElementException("Color already is initialized.");
        }

        switch (CHILD_NAMES.indexOf(id)) {
            case 1:
                this.color = new NamedObject("scrgbClr", new RgbColorModel());
                break;
            case 2:
                this.color = new NamedObject("srgbClr", new ColorTransforms4());
                break;
            case 3:
                this.color = new NamedObject("hslClr", new ColorTransforms3());
                break;
            case 4:
                this.color = new NamedObject("sysClr", new ColorValue2());
                break;
            case 5:
                this.color = new NamedObject("schemeClr", new ColorElement());
                break;
            case 6:
                this.color = new NamedObject("prstClr", new ColorTransformCollection());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
        }
        return this.color;
    }

    public final byte getIndex() {
        return this.index;
    }

    public final void setIndex(byte value) {
        this.index = value;
    }

    public final NamedObject getColor() {
        return this.color;
    }

    /**
     * Unlike createColor, this replaces any existing color without checks. The id of the given
     * NamedObject decides how writeElement casts its value, so id and value type must match the
     * pairs used in createColor.
     */
    public final void setColor(NamedObject value) {
        this.color = value;
    }
}
