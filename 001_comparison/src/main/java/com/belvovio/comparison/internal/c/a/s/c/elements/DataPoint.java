/*
 * Holds one indexed data point: an unsigned idx attribute plus optional shape properties and
 * extension list children, read from an XmlReader and written back through an XmlWriter. One
 * NameIndex serves both parsing steps, with the attribute name at position 0 and the child element
 * names at positions 1 and 2. An object built without a reader starts empty and is filled through
 * the setters and createShapeProperties.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.common.shared.system.lang.core.Conversions;

public class DataPoint extends ElementBase {
    private long index;
    private ShapeProperties5 shapeProperties;
    private ExtensionListElement2 extensionList;
    private static final NameIndex DATA_POINT_ATTRIBUTES;

    public DataPoint(final com.belvovio.comparison.internal.core.common.shared.system.lang.core.XmlReader reader) {
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String attribute, final String value) {
                // Only idx is accepted; returning false hands every other attribute back to
                // parseAttributes.
                switch (DataPoint.DATA_POINT_ATTRIBUTES.indexOf(attribute)) {
                    case 0: {
                        DataPoint.this.index = parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(final com.belvovio.comparison.internal.core.common.shared.system.lang.core.XmlReader element) {
                // Child names are looked up in the same table, so spPr matches 1 and extLst
                // matches 2, while a child named idx falls to the default and is refused. A
                // repeated spPr or extLst child replaces the earlier one.
                switch (DataPoint.DATA_POINT_ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 1: {
                        DataPoint.this.shapeProperties = new ShapeProperties5(reader);
                        break;
                    }
                    case 2: {
                        DataPoint.this.extensionList = new ExtensionListElement2(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DataPoint() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // idx is written on every call, even when never set, in which case the field still holds
        // 0.
        writer.writeAttribute("idx", Conversions.toStringUInt32(this.index));
        if (this.shapeProperties != null) {
            // Both children always get the cx prefix, whatever prefix this element itself was
            // written with.
            this.shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ShapeProperties5 createShapeProperties() {
        // Refuses a second spPr; an object parsed from input that already held one throws here as
        // well.
        if (this.shapeProperties != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties5();
        return this.shapeProperties;
    }

    public final void setExtensionList(final ExtensionListElement2 extensionList) {
        this.extensionList = extensionList;
    }

    public final long getIndex() {
        return this.index;
    }

    public final void setIndex(final long value) {
        this.index = value;
    }

    public final ShapeProperties5 getShapeProperties() {
        return this.shapeProperties;
    }

    public final ExtensionListElement2 getExtensionList() {
        return this.extensionList;
    }

    static {
        DATA_POINT_ATTRIBUTES = new NameIndex("idx", "spPr", "extLst");
    }
}
