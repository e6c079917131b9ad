/*
 * Models a text-wrapping element: a wrap mode, four distances and an optional effect-extent child.
 * Both constructors set the distances to the all-ones 32-bit value 4294967295, which writeTo
 * treats as not set. The XML constructor then reads wrapText and the distances from attributes and
 * effectExtent from a child. writeTo always writes wrapText, then each distance that differs from
 * 4294967295, then effectExtent under the wp prefix when it is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.Convert;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

/**
 * Text wrapping element with wrap mode, distances and effect extent.
 */
public class WrapTextProperties extends OdfElementBase {
    private int wrapText;
    /**
     * Distances are unsigned 32-bit values held in longs, and 4294967295 means not set.
     */
    private long distTop;
    private long distBottom;
    private long distLeft;
    private long distRight;
    private Margins effectExtent;

    /**
     * Indices 0 to 4 are attribute names and index 5 is a child local name. Both handlers index
     * this one table.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "wrapText",
            "distT",
            "distB",
            "distL",
            "distR",
            "effectExtent"
    );

    public WrapTextProperties(final XmlReader reader) {
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (CHILD_NAMES.indexOf(attrName)) {
                    case 0:
                        // The mode text goes through SideCodec.parseSide here and comes back
                        // through SideCodec.formatSide in writeTo. The default code is 0.
                        wrapText = SideCodec.parseSide(attrValue);
                        break;
                    case 1:
                        distTop = parseUnsignedLong(attrValue);
                        break;
                    case 2:
                        distBottom = parseUnsignedLong(attrValue);
                        break;
                    case 3:
                        distLeft = parseUnsignedLong(attrValue);
                        break;
                    case 4:
                        distRight = parseUnsignedLong(attrValue);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 5:
                        // A repeated effectExtent child replaces the earlier one.
                        effectExtent = new Margins(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void initDefaults() {
        this.wrapText = 0;
        this.distTop = 4294967295L;
        this.distBottom = 4294967295L;
        this.distLeft = 4294967295L;
        this.distRight = 4294967295L;
    }

    public WrapTextProperties() {
        this.initDefaults();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // wrapText is written even if it was never read, using the text formatSide gives for code
        // 0.
        writer.writeAttribute("wrapText", SideCodec.formatSide(wrapText));
        // Only the low 32 bits are compared. A distance of 114300 is written as distT, while the
        // default 4294967295 is left out, and so is an attribute read with that exact value.
        if ((distTop & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("distT", Convert.formatUInt(distTop));
        }
        if ((distBottom & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("distB", Convert.formatUInt(distBottom));
        }
        if ((distLeft & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("distL", Convert.formatUInt(distLeft));
        }
        if ((distRight & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("distR", Convert.formatUInt(distRight));
        }
        if (effectExtent != null) {
            effectExtent.writeTo("wp", writer, "effectExtent");
        }
        writer.writeEndElement();
    }
}
