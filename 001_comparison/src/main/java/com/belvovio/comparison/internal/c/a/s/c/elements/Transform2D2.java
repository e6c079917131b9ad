/*
 * Models a 2D transform: a rotation, horizontal and vertical flips, and optional offset and extent
 * children. One NameIndex serves both passes of the reader constructor, with indices 0 to 2 used
 * as attributes and 3 to 4 as child elements. writeElement declares the drawing namespace only
 * when the writer does not already map it to "a". It then writes only the attributes that differ
 * from their defaults, followed by the children under "a". addOffset and addExtent create each
 * child at most once, while setExtent replaces the extent directly.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.Converter;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

public  class Transform2D2 extends OdfElementBase {

    /**
     * Held in degrees. The file format uses 60000ths of a degree, converted on read and on write.
     */
    private float rotation;
    private boolean flipH;
    private boolean flipV;
    private Offset offset;
    private Extent extent;

    public Transform2D2(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (elementNames.indexOf(name)) {
                    case 0:
                        // stored in 60000ths of a degree
                        rotation = Converter.parseInt(value) / 60000.0f;
                        return true;
                    case 1:
                        flipH = Converter.parseBoolean(value);
                        return true;
                    case 2:
                        flipV = Converter.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Offset and extent are child elements; a repeated one replaces the earlier
                // instance.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 3:
                        offset = new Offset(reader);
                        break;
                    case 4:
                        extent = new Extent(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public Transform2D2() {
        initDefaults();
    }

    /**
     * Zero rotation and false flips are the defaults that writeElement leaves out.
     */
    private void initDefaults() {
        rotation = 0.0f;
        flipH = false;
        flipV = false;
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {
        // The namespace URI is passed only when the writer's prefix for the drawing namespace is
        // not "a". Otherwise null is passed and the existing mapping is used.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeStartElement(localName, prefix, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(localName, prefix, null);
        }
        if (rotation != 0.0f) {
            // Converts back to 60000ths: 90.0 × 60000 gives 5400000, rounded before it is
            // formatted.
            writer.writeAttribute("rot", Converter.formatInt(TypeChecks.castTo(MathUtil.round(rotation * 60000f), 14)));
        }
        // A flip is written as "1" only when it is true. False is the default and is omitted.
        if (flipH) {
            writer.writeAttribute("flipH", flipH ? "1" : "0");
        }
        if (flipV) {
            writer.writeAttribute("flipV", flipV ? "1" : "0");
        }
        // The children follow the attributes and are written only when present.
        if (offset != null) {
            offset.writeElement("a", writer, "off");
        }
        if (extent != null) {
            extent.writeElement("a", writer, "ext");
        }
        writer.writeEndElement();
    }

    public final Offset addOffset() {
        // A second call throws. Use getOffset to reach an offset that already exists.
        if (offset != null) {
            throw new DuplicateElementException("Only one <off> element can be added.");
        }
        offset = new Offset();
        return offset;
    }

    public final Extent addExtent() {
        // Same single-instance rule as addOffset. setExtent is the way to replace an existing
        // extent.
        if (extent != null) {
            throw new DuplicateElementException("Only one <ext> element can be added.");
        }
        extent = new Extent();
        return extent;
    }

    /**
     * Replaces any existing extent without the duplicate check. Passing null drops the ext child
     * from the output.
     */
    public final void setExtent(Extent value) {
        extent = value;
    }

    public final float getRotation() {
        return rotation;
    }

    /**
     * The value is in degrees; writeElement multiplies it by 60000 and rounds it.
     */
    public final void setRotation(float value) {
        rotation = value;
    }

    public final boolean isFlipH() {
        return flipH;
    }

    public final void setFlipH(boolean value) {
        flipH = value;
    }

    public final boolean isFlipV() {
        return flipV;
    }

    public final void setFlipV(boolean value) {
        flipV = value;
    }

    public final Offset getOffset() {
        return offset;
    }

    public final Extent getExtent() {
        return extent;
    }

    private static final NameIndex elementNames = new NameIndex("rot", "flipH", "flipV", "off", "ext");
}
