/*
 * Wraps at most one ShapeProperties5 child, "spPr", either read from XML or created through
 * createShapeProperties. writeTo emits the wrapper element and, when present, the shape properties
 * under prefix "c".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Defines properties for a chart element.
 *
 */
public class ShapePropertiesContainer extends OdfElementBase {
    /**
     * Null until read or created; writeTo then produces an empty wrapper element.
     */
    private ShapeProperties5 shapeProperties;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "spPr");

    public ShapePropertiesContainer(XmlReader reader) {
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // A second spPr child while reading replaces the first; only createShapeProperties
                // rejects a duplicate.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        shapeProperties = new ShapeProperties5(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapePropertiesContainer() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (shapeProperties != null) {
            shapeProperties.writeTo("c", writer,
                "spPr");
        }
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when shape properties already exist, including ones read
     * from XML. Otherwise it stores and returns a new empty instance for the caller to fill.
     */
    public final ShapeProperties5 createShapeProperties() {
        if (shapeProperties != null) {
            throw new DuplicateElementException(
                "Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties5();
        return shapeProperties;
    }

    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }
}
