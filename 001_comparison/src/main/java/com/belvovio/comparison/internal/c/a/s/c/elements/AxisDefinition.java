/*
 * Holds one axis definition read from XML attributes and children, and writes it back as an
 * element. The reading constructor first applies defaults. It then fills fields from the id, name,
 * orient, pos and userDrawn attributes and from the clr and extLst children. writeTo always emits
 * id, but writes the other attributes only when they differ from those defaults, so a round trip
 * drops attributes that held default values. Position is stored in points and converted from and
 * to EMUs at the XML boundary, and the no-argument constructor builds an axis with a color already
 * attached.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlReader;

public class AxisDefinition extends ElementBase {
    private long axisId;
    private String name;
    private byte orientation;
    /**
     * Kept in points, not EMUs; the conversion happens only when reading and writing.
     */
    private double position;
    private boolean userDrawn;
    private ColorChoice2 color;
    private ParagraphContainer extensions;

    /**
     * writeTo compares orientation against this value and leaves orient out when they are equal.
     */
    public static final byte DEFAULT_ORIENTATION = Orientation.parseOrientation("vert");
    /**
     * One index serves both passes: positions 0 to 4 are attribute names, and 5 and 6 are child
     * element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id", "name",
                           "orient", "pos", "userDrawn", "clr", "extLst");

    public AxisDefinition(final XmlReader reader) {
        // Defaults must be set before parsing so that attributes which are absent keep them.
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // axisId is not set by initDefaults, so when id is absent it stays 0, and
                        // writeTo still writes it.
                        axisId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        AxisDefinition.this.name = value;
                        return true;
                    case 2:
                        orientation = Orientation.parseOrientation(value);
                        return true;
                    case 3:
                        // The attribute is in EMUs (12700 per point); the value is kept in points.
                        position = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    case 4:
                        userDrawn = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Child names are looked up in the same index, so only clr (5) and extLst (6)
                // match here; any other name returns false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 5:
                        color = new ColorChoice2(reader);
                        break;
                    case 6:
                        extensions = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public AxisDefinition() {
        initDefaults();
        // writeTo writes clr only when color is set; this constructor sets it.
        color = new ColorChoice2();
    }

    private void initDefaults() {
        name = "";
        orientation = DEFAULT_ORIENTATION;
        position = 0.0;
        userDrawn = false;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        writer.writeAttribute("id", XmlConvert.formatLong(axisId));

        // An empty name counts as absent, which matches the default from initDefaults.
        if (!"".equals(name)) writer.writeAttribute("name", name);

        if (orientation != DEFAULT_ORIENTATION) writer.writeAttribute(
                         "orient", Orientation.formatOrientation(orientation));

        // Converted back to EMUs: a position of 2.0 points gives 2.0 × 12700 = 25400, which is
        // rounded and passed through toPrecision with 14 before formatting. A position of exactly
        // 0.0 is omitted.
        if (position != 0.0) writer.writeAttribute("pos", XmlConvert.
            formatDouble(TypeChecks.toPrecision(MathUtil.round(position *
                  12700.0), 14)));

        // Written only when true, so false is expressed by the attribute's absence.
        if (userDrawn) writer.writeAttribute("userDrawn", userDrawn ? "1" : "0");

        // Children are written with the p15 prefix, whatever prefix the element itself uses.
        if (color != null) {
            color.writeElement("p15", writer, "clr");
        }

        if (extensions != null) {
            extensions.writeTo("p15", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final void setAxisId(long value)
    {
        axisId = value;
    }
    public final byte getOrientation() {
        return orientation;
    }
    public final void setOrientation(byte value)
    {
        orientation = value;
    }

    public final double getPosition() {
        return position;
    }
    public final void setPosition(double value)
    {
        position = value;
    }

    public final void setUserDrawn(boolean value)
    {
        userDrawn = value;
    }

    public final ColorChoice2 getColor() {
        return color;
    }
}
