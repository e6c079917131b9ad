/*
 * Holds at most one color child chosen from six element kinds. It reads that child from XML,
 * writes it back, or creates an empty one on request. Each kind is stored as a NamedObject whose
 * id is the element's local name and whose value is the parsed model object. ELEMENT_NAMES ties
 * the three switches together: one index selects the class when reading, the cast when writing and
 * the class when creating.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class ColorChoice2 extends OdfElementBase {
    /**
     * The single chosen color. It is null until a child is parsed or createColor is called, and
     * once set its id is one of the six names in ELEMENT_NAMES.
     */
    private NamedObject color;
    /**
     * Index order matters because every switch below maps these positions to one class, so
     * inserting or reordering a name shifts every case.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    public ColorChoice2(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader source) {
                // Each recognised child replaces color, so when several color children appear, the
                // last one read is kept. Returning false hands an unknown child back to
                // parseChildren.
                switch (ColorChoice2.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        RgbColorModel rgbColorModel = new RgbColorModel(reader);
                        color = new NamedObject("scrgbClr", rgbColorModel);
                        return true;
                    case 1:
                        ColorTransforms4 colorTransforms4 = new ColorTransforms4(reader);
                        color = new NamedObject("srgbClr", colorTransforms4);
                        return true;
                    case 2:
                        ColorTransforms3 colorTransforms3 = new ColorTransforms3(reader);
                        color = new NamedObject("hslClr", colorTransforms3);
                        return true;
                    case 3:
                        ColorValue2 colorValue2 = new ColorValue2(reader);
                        color = new NamedObject("sysClr", colorValue2);
                        return true;
                    case 4:
                        ColorElement colorElement = new ColorElement(reader);
                        color = new NamedObject("schemeClr", colorElement);
                        return true;
                    case 5:
                        ColorTransformCollection colorTransformCollection = new ColorTransformCollection(reader);
                        color = new NamedObject("prstClr", colorTransformCollection);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ColorChoice2() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The wrapper element is written even when color is null, which gives an empty element.
        writer.writeStartElement(prefix, name, null);
        if (color != null) {
            // The stored id picks the cast, and the child is written with the "a" prefix under
            // that same id. An id outside the table matches no case, so only the wrapper is
            // written.
            switch (ELEMENT_NAMES.indexOf(color.getId())) {
                case 0:
                    ((RgbColorModel) color.getValue()).writeElement("a", writer, color.getId());
                    break;
                case 1:
                    ((ColorTransforms4) color.getValue()).writeElement("a", writer, color.getId());
                    break;
                case 2:
                    ((ColorTransforms3) color.getValue()).writeElement("a", writer, color.getId());
                    break;
                case 3:
                    ((ColorValue2) color.getValue()).writeElement("a", writer, color.getId());
                    break;
                case 4:
                    ((ColorElement) color.getValue()).writeElement("a", writer, color.getId());
                    break;
                case 5:
                    ((ColorTransformCollection) color.getValue()).writeElement("a", writer, color.getId());
                    break;
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject createColor(String name) {
        // Only one color may exist, so a second call fails instead of replacing the first.
        if (color != null) {
            throw new DuplicateElementException("Color already is initialized.");
        }

        // For example, createColor("hslClr") finds index 2 and stores an empty ColorTransforms3
        // under that name. A name not in the table throws and leaves color null.
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 0:
                color = new NamedObject("scrgbClr", new RgbColorModel());
                break;
            case 1:
                color = new NamedObject("srgbClr", new ColorTransforms4());
                break;
            case 2:
                color = new NamedObject("hslClr", new ColorTransforms3());
                break;
            case 3:
                color = new NamedObject("sysClr", new ColorValue2());
                break;
            case 4:
                color = new NamedObject("schemeClr", new ColorElement());
                break;
            case 5:
                color = new NamedObject("prstClr", new ColorTransformCollection());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        // Returns the new holder so the caller can fill in its value object.
        return color;
    }

    public final NamedObject getColor() {
        return color;
    }
}
