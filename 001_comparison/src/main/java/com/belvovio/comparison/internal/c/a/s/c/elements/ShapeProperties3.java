/*
 * Wraps at most one spPr child that holds shape properties. The reader constructor builds it from
 * a matching child element. addShapeProperties creates it for code that builds output. writeTo
 * nests it under the c prefix inside this element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class ShapeProperties3 extends OdfElementBase {
    private ShapeProperties5 shapeProperties;
    private static final NameIndex attributeNames = new NameIndex("spPr");

    public ShapeProperties3(final XmlReader shapePropertiesReader) {
        this.parseChildren(shapePropertiesReader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // spPr is index 0 in the NameIndex. Any other child name returns false and nothing
                // is stored.
                switch(ShapeProperties3.attributeNames.indexOf(shapePropertiesReader.getLocalName())) {
                    case 0:
                        ShapeProperties3.this.shapeProperties = new ShapeProperties5(shapePropertiesReader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeProperties3() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.shapeProperties != null) {
            // The child is always written as c:spPr, whatever prefix this element itself uses.
            this.shapeProperties.writeTo("c", writer, "spPr");
        }

        writer.writeEndElement();
    }

    public final ShapeProperties5 addShapeProperties() {
        if (this.shapeProperties != null) {
            // A second add throws instead of replacing the existing child. Callers can test
            // getShapeProperties first, which returns null until a child exists.
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        } else {
            this.shapeProperties = new ShapeProperties5();
            return this.shapeProperties;
        }
    }

    public final ShapeProperties5 getShapeProperties() {
        return this.shapeProperties;
    }
}
