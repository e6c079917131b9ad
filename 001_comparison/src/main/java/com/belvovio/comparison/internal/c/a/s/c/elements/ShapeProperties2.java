/*
 * Carries a drawing shape's checksum, identity and version attributes, plus at most one extension
 * child chosen from four kinds. Positions 0 to 6 of ATTR_KEYS name attributes and positions 7 to
 * 10 name the child elements, and both parsing and writing switch on those positions. Each
 * optional attribute has a sentinel set by initDefaults, and writeElement writes it only when the
 * field differs from that sentinel. Only shapeCheckSum is written unconditionally.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.NumberConverter;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlReader;

public class ShapeProperties2 extends OdfElementBase {

    // Fields
    private String shapeCheckSum;
    private String textCheckSum;
    private long shapeId;
    private byte fHybridRaster;
    private int rot;
    private long ver;
    private boolean convChart;
    /**
     * Holds only the last recognised child; the NamedObject id records which of the four kinds it
     * is and decides the cast when writing.
     */
    private NamedObject extension;


    // ctors.
    public ShapeProperties2(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        ShapeProperties2.this.shapeCheckSum = value;
                        return true;
                    case 1:
                        ShapeProperties2.this.textCheckSum = value;
                        return true;
                    case 2:
                        ShapeProperties2.this.shapeId = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 3:
                        ShapeProperties2.this.fHybridRaster = OdfElementBase.parseBoolean(value);
                        return true;
                    case 4:
                        ShapeProperties2.this.rot = NumberConverter.parseInt(value);
                        return true;
                    case 5:
                        ShapeProperties2.this.ver = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 6:
                        ShapeProperties2.this.convChart = NumberConverter.parseBool(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A later bounds, effectOffsets, preciseEffectOffsets or xlAnchor child overwrites
                // an earlier one, so only one survives a round trip.
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    case 7:
                        ShapeProperties2.this.extension = new NamedObject("bounds", new ShapeMargins(reader));
                        break;
                    case 8:
                        ShapeProperties2.this.extension = new NamedObject("effectOffsets", new RectMarginsElement(reader));
                        break;
                    case 9:
                        ShapeProperties2.this.extension = new NamedObject("preciseEffectOffsets", new BorderSet(reader));
                        break;
                    case 10:
                        ShapeProperties2.this.extension = new NamedObject("xlAnchor", new MoveResizeAnimation(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeProperties2() {
        initDefaults();
    }

    private void initDefaults() {
        // 4294967295 is the largest unsigned 32-bit value and serves as "no id"; rot and ver at 0,
        // fHybridRaster at -1 and convChart false are likewise treated as absent.
        this.shapeId = 4294967295L;
        this.fHybridRaster = -1;
        this.rot = 0;
        this.ver = 0;
        this.convChart = false;
    }


    @Override
    public void writeElement(String tag, XmlWriter writer, String prefix) {
        // The tag argument is ignored; the element is always written under the "a" name with the
        // given prefix and a fixed namespace URI.
        writer.startElement("a", prefix, "http://schemas.openxmlformats.org/drawingml/2006/main");
        writer.writeAttribute("shapeCheckSum", this.shapeCheckSum);
        if (this.textCheckSum != null) {
            writer.writeAttribute("textCheckSum", this.textCheckSum);
        }
        // Only the low 32 bits are tested. A shapeId of 4294967295 is skipped, as is any larger
        // value whose low 32 bits are all ones, while 5 is written as "5".
        if ((this.shapeId & 4294967295L) != 4294967295L) {
            writer.writeAttribute("shapeId", NumberConverter.formatUnsignedLong(this.shapeId));
        }
        if (this.fHybridRaster != -1) {
            // fHybridRaster has three states: -1 omits the attribute, 1 writes "1", and any other
            // value writes "0".
            writer.writeAttribute("fHybridRaster", this.fHybridRaster == 1 ? "1" : "0");
        }
        if (this.rot != 0) {
            writer.writeAttribute("rot", NumberConverter.formatInt(this.rot));
        }
        // The same masking applies to ver: 4294967296 has zero low bits and is omitted, while 7 is
        // written.
        if ((this.ver & 4294967295L) != 0) {
            writer.writeAttribute("ver", NumberConverter.formatUnsignedLong(this.ver));
        }
        // convChart is written only when it is true, so its output value is always "1".
        if (this.convChart) {
            writer.writeAttribute("convChart", this.convChart ? "1" : "0");
        }
        if (this.extension != null) {
            // An extension whose id is none of the four names is skipped. A matching id with a
            // value of another class throws ClassCastException, which matters because setExtension
            // accepts any NamedObject.
            switch (ATTR_KEYS.indexOf(this.extension.getId())) {
                case 7:
                    ((ShapeMargins) this.extension.getValue()).writeElement("a", writer, this.extension.getId());
                    break;
                case 8:
                    ((RectMarginsElement) this.extension.getValue()).writeElement("a", writer, this.extension.getId());
                    break;
                case 9:
                    ((BorderSet) this.extension.getValue()).writeElement("a", writer, this.extension.getId());
                    break;
                case 10:
                    ((MoveResizeAnimation) this.extension.getValue()).writeElement("a", writer, this.extension.getId());
                    break;
            }
        }
        writer.endElement();
    }

    // Properties

    public final String getShapeCheckSum() {
        return this.shapeCheckSum;
    }

    public final void setShapeCheckSum(String shapeCheckSum) {
        this.shapeCheckSum = shapeCheckSum;
    }


    public final String getTextCheckSum() {
        return this.textCheckSum;
    }

    public final void setTextCheckSum(String textCheckSum) {
        this.textCheckSum = textCheckSum;
    }


    public final void setShapeId(long value) {
        this.shapeId = value;
    }

    public final void setFHybridRaster(byte value) {
        this.fHybridRaster = value;
    }

    public final void setVer(long value) {
        this.ver = value;
    }

    public final void setExtension(NamedObject extension) {
        this.extension = extension;
    }


    private static final NameIndex ATTR_KEYS = new NameIndex("shapeCheckSum", "textCheckSum", "shapeId", "fHybridRaster",
            "rot", "ver", "convChart", "bounds", "effectOffsets",
            "preciseEffectOffsets", "xlAnchor");

}
