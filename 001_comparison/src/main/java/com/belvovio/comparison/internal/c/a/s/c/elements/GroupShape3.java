/*
 * Holds the two children of a group shape, cNvPr and cNvGrpSpPr, read from an XmlReader or created
 * empty, and writes them back out. Both constructors give each field an empty instance, and the
 * parse handler only ever assigns new objects, so the getters and writeElement never see null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class GroupShape3 extends ChildElement {

    private NonVisualDrawingProps cNvPr;
    private GroupShapeLocks cNvGrpSpPr;
    private static final NameIndex childNames = new NameIndex("cNvPr", "cNvGrpSpPr");

    /**
     * Children start empty and are replaced as they are parsed. A repeated child overwrites the
     * earlier one, and any other name returns false so that parseChildren handles it.
     */
    public GroupShape3(XmlReader reader) {
        cNvPr = new NonVisualDrawingProps();
        cNvGrpSpPr = new GroupShapeLocks();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (childNames.indexOf(reader.getLocalName())) {
                case 0:
                    cNvPr = new NonVisualDrawingProps(reader);
                    break;
                case 1:
                    cNvGrpSpPr = new GroupShapeLocks(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public GroupShape3() {
        cNvPr = new NonVisualDrawingProps();
        cNvGrpSpPr = new GroupShapeLocks();
    }

    @Override
    public void writeElement(String namespacePrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // Written in a fixed order with the "cdr" prefix, whatever prefix the element itself uses.
        // After parsing, a child missing from the input is still the empty one.
        cNvPr.writeElement("cdr", writer, "cNvPr");
        cNvGrpSpPr.writeElement("cdr", writer, "cNvGrpSpPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getCNvPr() {
        return cNvPr;
    }

    @Override
    public GroupShapeLocks getCNvGrpSpPr() {
        return cNvGrpSpPr;
    }
}
