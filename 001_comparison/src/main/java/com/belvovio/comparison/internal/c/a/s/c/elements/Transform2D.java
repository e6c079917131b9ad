/*
 * Reads and writes a 2D transform: a rotation, horizontal and vertical flips, and optional offset
 * and extent children for the shape and for its child space. The reader constructor applies
 * defaults, converts the attributes, then builds each child from its element. The add methods
 * create a child at most once, for callers building a transform in code. writeElement omits
 * attributes still at their defaults and writes the children under the a prefix. A single
 * NameIndex holds the attributes at 0 to 2 and the child names at 3 to 6.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class Transform2D extends OdfElementBase {
    /**
     * Stored as the attribute's count divided by 60000; for example rot="5400000" becomes 90.0.
     */
    private float rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private Offset offset;
    private Extent extent;
    private Offset childOffset;
    private Extent childExtent;

    public Transform2D(XmlReader reader) {
        // Defaults are set before parsing, so absent attributes leave the rotation at 0 and both
        // flips false.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                switch (Transform2D.attributeNames.indexOf(attrName)) {
                    case 0:
                        // XmlConvert.toNumber gives the raw count, and dividing by 60000.0F yields
                        // the stored float, so 2700000 gives 45.0.
                        Transform2D.this.rotation = XmlConvert.toNumber(value) / 60000.0F;
                        return true;
                    case 1:
                        Transform2D.this.flipHorizontal = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        Transform2D.this.flipVertical = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // The same Offset and Extent classes serve the child-space pair, told apart only
                // by element name: off and chOff both build an Offset.
                switch (Transform2D.attributeNames.indexOf(reader.getLocalName())) {
                    case 3:
                        Transform2D.this.offset = new Offset(reader);
                        break;
                    case 4:
                        Transform2D.this.extent = new Extent(reader);
                        break;
                    case 5:
                        Transform2D.this.childOffset = new Offset(reader);
                        break;
                    case 6:
                        Transform2D.this.childExtent = new Extent(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public Transform2D() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.rotation = 0.0F;
        this.flipHorizontal = false;
        this.flipVertical = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // A rotation of exactly 0 is omitted. Any other value is scaled back by 60000 and rounded,
        // so 45.0 writes 2700000 and 0.00001 writes 1; the rounded result passes through
        // TypeChecks.convert before it is formatted.
        if (this.getRotation() != 0.0F) {
            writer.writeAttribute("rot", XmlConvert.fromNumber(TypeChecks.convert(MathUtil.round(this.getRotation() * 60000.0F), 14)));
        }

        // Flips are written only when true, so flipH and flipV appear as "1" and a false flag
        // produces no attribute.
        if (this.isFlipHorizontal()) {
            writer.writeAttribute("flipH", this.isFlipHorizontal() ? "1" : "0");
        }

        if (this.isFlipVertical()) {
            writer.writeAttribute("flipV", this.isFlipVertical() ? "1" : "0");
        }

        // Children follow in the order off, ext, chOff, chExt with the fixed a prefix regardless
        // of the prefix argument; null children are left out.
        if (this.getOffset() != null) {
            this.getOffset().writeElement("a", writer, "off");
        }

        if (this.getExtent() != null) {
            this.getExtent().writeElement("a", writer, "ext");
        }

        if (this.getChildOffset() != null) {
            this.getChildOffset().writeElement("a", writer, "chOff");
        }

        if (this.getChildExtent() != null) {
            this.getChildExtent().writeElement("a", writer, "chExt");
        }

        writer.writeEndElement();
    }

    /**
     * Each add method creates its child only once and throws DuplicateElementException if one
     * already exists, whether it came from parsing or from an earlier call.
     */
    public final Offset addOffset() {
        if (this.offset != null) {
            throw new DuplicateElementException("Only one <off> element can be added.");
        } else {
            this.offset = new Offset();
            return this.offset;
        }
    }

    public final Extent addExtent() {
        if (this.extent != null) {
            throw new DuplicateElementException("Only one <ext> element can be added.");
        } else {
            this.extent = new Extent();
            return this.extent;
        }
    }

    public final Offset addChildOffset() {
        if (this.childOffset != null) {
            throw new DuplicateElementException("Only one <chOff> element can be added.");
        } else {
            this.childOffset = new Offset();
            return this.childOffset;
        }
    }

    public final Extent addChildExtent() {
        if (this.childExtent != null) {
            throw new DuplicateElementException("Only one <chExt> element can be added.");
        } else {
            this.childExtent = new Extent();
            return this.childExtent;
        }
    }

    public final float getRotation() {
        return this.rotation;
    }

    /**
     * Takes the rotation in the stored unit, already divided by 60000, not the raw attribute
     * count.
     */
    public final void setRotation(float value) {
        this.rotation = value;
    }

    public final boolean isFlipHorizontal() {
        return this.flipHorizontal;
    }

    public final void setFlipHorizontal(boolean value) {
        this.flipHorizontal = value;
    }

    public final boolean isFlipVertical() {
        return this.flipVertical;
    }

    public final void setFlipVertical(boolean value) {
        this.flipVertical = value;
    }

    public final Offset getOffset() {
        return this.offset;
    }

    public final Extent getExtent() {
        return this.extent;
    }

    public final Offset getChildOffset() {
        return this.childOffset;
    }

    public final Extent getChildExtent() {
        return this.childExtent;
    }

    /**
     * Positions 3 to 6 are child element names and must line up with the case labels in the child
     * handler.
     */
    private static final NameIndex attributeNames = new NameIndex("rot", "flipH", "flipV", "off", "ext", "chOff", "chExt");
}
