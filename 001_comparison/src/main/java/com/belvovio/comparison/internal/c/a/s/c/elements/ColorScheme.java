/*
 * Reads and writes a color scheme element: a name attribute plus up to seven optional child lists,
 * each parsed into its own object from the same reader. The reader constructor first consumes
 * attributes, then walks the children and dispatches on each local name. writeElement emits the
 * stored parts back in a fixed order. One NameIndex serves both steps, with index 0 for the
 * attribute and 1 to 7 for the child names, so its entry order must match the case labels.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class ColorScheme extends OdfElementBase {
    /**
     * Holds the name attribute's value; null when the attribute was absent or the no-argument
     * constructor was used.
     */
    private String name;
    private ColorTransform2 fillColors;
    private ColorTransform2 lineColors;
    private ColorTransform2 effectColors;
    private ColorTransform2 textLineColors;
    private ColorTransform2 textFillColors;
    private ColorTransform2 textEffectColors;
    private ExtensionList4 extensionList;

    public ColorScheme(XmlReader reader) {
        // Only the name attribute is claimed here; returning false reports any other attribute as
        // not handled by this class.
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                switch (ColorScheme.attributeNames.indexOf(attrName)) {
                    case 0:
                        ColorScheme.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // The child's local name is looked up in the same index as the attribute, so
                // linClrLst maps to 2 and fills lineColors. A child element called name maps to 0,
                // which has no case, and falls to default like any unknown name.
                switch (ColorScheme.attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // Each list is built from the reader while it is positioned on that child;
                        // a repeated child replaces the earlier object.
                        ColorScheme.this.fillColors = new ColorTransform2(reader);
                        break;
                    case 2:
                        ColorScheme.this.lineColors = new ColorTransform2(reader);
                        break;
                    case 3:
                        ColorScheme.this.effectColors = new ColorTransform2(reader);
                        break;
                    case 4:
                        ColorScheme.this.textLineColors = new ColorTransform2(reader);
                        break;
                    case 5:
                        ColorScheme.this.textFillColors = new ColorTransform2(reader);
                        break;
                    case 6:
                        ColorScheme.this.textEffectColors = new ColorTransform2(reader);
                        break;
                    case 7:
                        ColorScheme.this.extensionList = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ColorScheme() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        writer.writeAttribute("name", this.name);
        // Child lists are always written with the dgm prefix, whatever prefix argument is passed,
        // in this order: fill, line, effect, the three text lists, then the extension list. Null
        // lists are skipped.
        if (this.fillColors != null) {
            this.fillColors.writeElement("dgm", writer, "fillClrLst");
        }

        if (this.lineColors != null) {
            this.lineColors.writeElement("dgm", writer, "linClrLst");
        }

        if (this.effectColors != null) {
            this.effectColors.writeElement("dgm", writer, "effectClrLst");
        }

        if (this.textLineColors != null) {
            this.textLineColors.writeElement("dgm", writer, "txLinClrLst");
        }

        if (this.textFillColors != null) {
            this.textFillColors.writeElement("dgm", writer, "txFillClrLst");
        }

        if (this.textEffectColors != null) {
            this.textEffectColors.writeElement("dgm", writer, "txEffectClrLst");
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final String getName() {
        return this.name;
    }

    public final ColorTransform2 getFillColors() {
        return this.fillColors;
    }

    public final ColorTransform2 getLineColors() {
        return this.lineColors;
    }

    public final ColorTransform2 getTextFillColors() {
        return this.textFillColors;
    }

    /**
     * Order matters: position 0 is the attribute name and positions 1 to 7 are the child element
     * names used by the case labels above.
     */
    private static final NameIndex attributeNames = new NameIndex("name", "fillClrLst", "linClrLst", "effectClrLst", "txLinClrLst", "txFillClrLst", "txEffectClrLst", "extLst");
}
