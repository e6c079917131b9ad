/*
 * Holds a named diagram shape with optional scene3d, sp3d, txPr, style and extLst children, and
 * writes it under the dgm prefix. The shape is read from XML or left empty by the no-arg
 * constructor. The reader constructor takes the name attribute first, then fills each child field
 * by its position in ATTRIBUTE_NAMES: position 0 is the only attribute, and positions 1 to 5 are
 * element names. writeElement always writes the name attribute, then each non-null child in the
 * order of that list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class DiagramShapeElement extends OdfElementBase
{
    private String name;
    private Scene3DElement scene3d;
    private Shape3D sp3d;
    private ShapeTextStyle txPr;
    private ShapeStyleElement style;
    private ExtensionList4 extLst;

    public DiagramShapeElement(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (DiagramShapeElement.ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        DiagramShapeElement.this.name = value;
                        return true;
                }

                return false;
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated child of the same kind replaces the earlier one, so only the last of
                // each is kept. An unlisted child, or one named like the name entry at index 0,
                // returns false.
                switch (DiagramShapeElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        DiagramShapeElement.this.scene3d = new Scene3DElement(reader);
                        break;
                    case 2:
                        DiagramShapeElement.this.sp3d = new Shape3D(reader);
                        break;
                    case 3:
                        DiagramShapeElement.this.txPr = new ShapeTextStyle(reader);
                        break;
                    case 4:
                        DiagramShapeElement.this.style = new ShapeStyleElement(reader);
                        break;
                    case 5:
                        DiagramShapeElement.this.extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public DiagramShapeElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Unlike the children, the name attribute is written even when name was never set or
        // parsed.
        writer.writeAttribute("name", this.name);
        if (this.scene3d != null) {
            this.scene3d.writeElement("dgm", writer, "scene3d");
        }
        if (this.sp3d != null) {
            this.sp3d.writeElement("dgm", writer, "sp3d");
        }
        if (this.txPr != null) {
            this.txPr.writeElement("dgm", writer, "txPr");
        }
        if (this.style != null) {
            this.style.writeElement("dgm", writer, "style");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("dgm", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final String getName()
    {
        return this.name; } 
    public final ShapeStyleElement getStyle() { return this.style; }

    /**
     * Entry order defines the case numbers in both handlers and matches the output order in
     * writeElement.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name", 
        "scene3d", 
        "sp3d", 
        "txPr", 
        "style", 
        "extLst");
}
