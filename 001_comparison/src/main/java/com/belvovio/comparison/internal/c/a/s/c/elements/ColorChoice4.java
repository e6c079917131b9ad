/*
 * Holds at most one DrawingML color choice, kept as a NamedObject whose id is the child element
 * name and whose value is the parsed or newly built color object. The reader constructor fills it
 * from child elements, createColor builds an empty one by name, and write emits the outer element
 * and then the stored choice. COLOR_NAMES drives all three switches, so the id stored on the
 * NamedObject must match the case that casts its value when writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlReader;

public class ColorChoice4 extends ElementBase {

    /**
     * Null until a color child is read or createColor is called; only one choice is held at a
     * time.
     */
    private NamedObject colorChoice;

    public ColorChoice4(XmlReader reader) {

        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Each recognized child overwrites colorChoice, so if several color children
                // appear only the last one is kept. Unknown names return false and are not stored.
                switch (COLOR_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        colorChoice = new NamedObject("scrgbClr", new RgbColorModel(reader));
                        break;
                    case 1:
                        colorChoice = new NamedObject("srgbClr", new ColorTransforms4(reader));
                        break;
                    case 2:
                        colorChoice = new NamedObject("hslClr", new ColorTransforms3(reader));
                        break;
                    case 3:
                        colorChoice = new NamedObject("sysClr", new ColorValue2(reader));
                        break;
                    case 4:
                        colorChoice = new NamedObject("schemeClr", new ColorElement(reader));
                        break;
                    case 5:
                        colorChoice = new NamedObject("prstClr", new ColorTransformCollection(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ColorChoice4() {
    }

    @Override
    public void write(final String prefix, XmlWriter writer, String localName) {

        // Declare the DrawingML namespace unless "a" is already bound to it.
        if (!"a".equals(writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeStartElement(prefix, localName, null);

        if (colorChoice != null) {
            // The stored id is always one of the six table names, so exactly one case matches.
            // Children are written with prefix "a" whatever prefix the outer element got, and each
            // value type is written through its own method.
            switch (COLOR_NAMES.indexOf(colorChoice.getId())) {
                case 0:
                    ((RgbColorModel) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 1:
                    ((ColorTransforms4) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 2:
                    ((ColorTransforms3) colorChoice.getValue()).write("a", writer, colorChoice.getId());
                    break;
                case 3:
                    ((ColorValue2) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 4:
                    ((ColorElement) colorChoice.getValue()).writeXml("a", writer, colorChoice.getId());
                    break;
                case 5:
                    ((ColorTransformCollection) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * Refuses a second choice even for the same name, and that check runs before the name lookup;
     * an unknown name also throws DuplicateElementException. For example, createColor("hslClr") on
     * an empty object takes case 2 and stores a new ColorTransforms3 under id "hslClr"; a later
     * createColor("srgbClr") then throws.
     */
    public final NamedObject createColor(String name) {

        if (colorChoice != null)
            throw new DuplicateElementException("Color already is initialized.");

        switch (COLOR_NAMES.indexOf(name)) {
            case 0:
                colorChoice = new NamedObject("scrgbClr", new RgbColorModel());
                break;
            case 1:
                colorChoice = new NamedObject("srgbClr", new ColorTransforms4());
                break;
            case 2:
                colorChoice = new NamedObject("hslClr", new ColorTransforms3());
                break;
            case 3:
                colorChoice = new NamedObject("sysClr", new ColorValue2());
                break;
            case 4:
                colorChoice = new NamedObject("schemeClr", new ColorElement());
                break;
            case 5:
                colorChoice = new NamedObject("prstClr", new ColorTransformCollection());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return colorChoice;
    }

    public final NamedObject getColor() {
        return colorChoice;
    }

    /**
     * Order sets the case numbers used in the constructor, write and createColor.
     */
    private static final NameIndex COLOR_NAMES = new NameIndex(
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr"
    );
}
