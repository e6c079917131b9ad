/*
 * Reads and writes a colour element that has an optional name attribute and at most one colour
 * child, chosen among six child element names. Parsing looks up both the attribute and each
 * child's local name in one shared NameIndex: index 0 is the attribute and indices 1 to 6 are the
 * child choices. The chosen child is stored as a NamedObject pairing its element name with the
 * parsed object. writeElement uses that name to pick the matching cast and to name the written
 * element. When several choice children appear, the last one parsed replaces the earlier ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ColorElement4 extends OdfElementBase {
    /**
     * Parsing and writing both switch on these positions, so reordering the list would change how
     * attributes and children are read and written.
     */
    private static final NameIndex CHOICE_NAMES =
            new NameIndex("name", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    private String colorName;
    /**
     * The id of this NamedObject must be one of the choice names, because writeElement looks it up
     * in CHOICE_NAMES to decide which class to cast the value to; any other id writes nothing for
     * the child.
     */
    private NamedObject colorChoice;

    public ColorElement4(final XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (CHOICE_NAMES.indexOf(name))
                {
                    case 0:
                        colorName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                switch (CHOICE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        colorChoice = new NamedObject("scrgbClr", new RgbColorModel(reader));
                        break;
                    case 2:
                        colorChoice = new NamedObject("srgbClr", new ColorTransforms4(reader));
                        break;
                    case 3:
                        colorChoice = new NamedObject("hslClr", new ColorTransforms3(reader));
                        break;
                    case 4:
                        colorChoice = new NamedObject("sysClr", new ColorValue2(reader));
                        break;
                    case 5:
                        colorChoice = new NamedObject("schemeClr", new ColorElement(reader));
                        break;
                    case 6:
                        colorChoice = new NamedObject("prstClr", new ColorTransformCollection(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ColorElement4() {
        resetDefaults();
    }

    private void resetDefaults() {
        colorName = "";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String wrapperName) {
        writer.writeStartElement(prefix, wrapperName, null);
        // An empty colorName counts as absent, so the name attribute is left out; the
        // parameterless constructor starts it empty.
        if (!"".equals(colorName)) {
            writer.writeAttributeString("name", colorName);
        }

        if (colorChoice != null) {
            switch (CHOICE_NAMES.indexOf(colorChoice.getId()))
            {
                // Each child is written under the fixed "a" prefix with its stored id as the
                // element name, whatever prefix was passed in.
                case 1:
                    ((RgbColorModel)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 2:
                    ((ColorTransforms4)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 3:
                    ((ColorTransforms3)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 4:
                    ((ColorValue2)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 5:
                    ((ColorElement)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 6:
                    ((ColorTransformCollection)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
            }
        }

        writer.writeEndElement();
    }
}
