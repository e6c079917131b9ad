/*
 * Holds at most one color child, chosen from six color kinds, and converts it between XML and
 * objects. The reading constructor, createColor and serialize each switch on COLOR_NAMES
 * positions, so the same index picks the same wrapper type in each. The stored NamedObject pairs
 * the element name with its wrapper, and serialize uses that name both to pick the cast and as the
 * name of the element it writes. The color field is the only state these three paths share.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ColorElement6 extends OdfElementBase {

    /**
     * Null until a child is parsed or createColor runs; while it is null, serialize writes just
     * the empty outer element.
     */
    private NamedObject color;

    /**
     * Order matters: positions 0 to 5 in this list are the case numbers used by every switch
     * below.
     */
    private static final NameIndex COLOR_NAMES = new NameIndex(
            "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    public ColorElement6(final XmlReader reader) {

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Each matching child replaces any color read before it, so with two color
                // children the last one wins; an unmatched name reports false back to
                // parseChildren.
                switch (COLOR_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ColorElement6.this.color = new NamedObject("scrgbClr", new RgbColorModel(reader));
                        break;
                    case 1:
                        ColorElement6.this.color = new NamedObject("srgbClr", new ColorTransforms4(reader));
                        break;
                    case 2:
                        ColorElement6.this.color = new NamedObject("hslClr", new ColorTransforms3(reader));
                        break;
                    case 3:
                        ColorElement6.this.color = new NamedObject("sysClr", new ColorValue2(reader));
                        break;
                    case 4:
                        ColorElement6.this.color = new NamedObject("schemeClr", new ColorElement(reader));
                        break;
                    case 5:
                        ColorElement6.this.color = new NamedObject("prstClr", new ColorTransformCollection(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorElement6() {

    }

    @Override
    public void serialize(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        if (this.color != null) {
            // The stored id picks the cast, so the id srgbClr at index 1 writes through
            // ColorTransforms4 under prefix a with element name srgbClr; the wrapper kinds use
            // different write method names, hence one case each.
            switch (COLOR_NAMES.indexOf(this.color.getId())) {
                case 0:
                    ((RgbColorModel) this.color.getValue()).write("a", writer, this.color.getId());
                    break;
                case 1:
                    ((ColorTransforms4) this.color.getValue()).write("a", writer, this.color.getId());
                    break;
                case 2:
                    ((ColorTransforms3) this.color.getValue()).write("a", writer, this.color.getId());
                    break;
                case 3:
                    ((ColorValue2) this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 4:
                    ((ColorElement) this.color.getValue()).writeXml("a", writer, this.color.getId());
                    break;
                case 5:
                    ((ColorTransformCollection) this.color.getValue()).write("a", writer, this.color.getId());
                    break;
            }

        }
        writer.writeEndElement();
    }


    public final NamedObject createColor(String name) {

        // Only one color may be created, so a second call throws even with the same name; callers
        // must check getColor first.
        if (this.color != null) {
            throw new DuplicateElementException("Color already is initialized.");
        }
        switch (COLOR_NAMES.indexOf(name)) {
            case 0:
                this.color = new NamedObject("scrgbClr", new RgbColorModel());
                break;
            case 1:
                this.color = new NamedObject("srgbClr", new ColorTransforms4());
                break;
            case 2:
                this.color = new NamedObject("hslClr", new ColorTransforms3());
                break;
            case 3:
                this.color = new NamedObject("sysClr", new ColorValue2());
                break;
            case 4:
                this.color = new NamedObject("schemeClr", new ColorElement());
                break;
            case 5:
                this.color = new NamedObject("prstClr", new ColorTransformCollection());
                break;
            default:
                // A name outside the six known kinds also throws, with the name appended to the
                // message.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return this.color;
    }


    public final NamedObject getColor() {
        return this.color;
    }
}
