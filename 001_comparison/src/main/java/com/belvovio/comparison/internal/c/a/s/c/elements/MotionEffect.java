/*
 * Holds a motion animation element: the constructor that takes an XmlReader fills the fields from
 * attributes and child elements, and writeTo serialises them back. One NameIndex serves both
 * passes, with indexes 0–5 for attributes and 6–10 for child elements. Numeric attributes are
 * scaled on read and unscaled on write. Each field has an absence marker that writeTo checks
 * before writing it. The add methods create a child point only when none was read or added before.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Motion animation element. A byte field of -1, a NaN float or a null reference means the item is
 * absent, and writeTo leaves it out.
 */
public class MotionEffect extends OdfElementBase {
    private byte origin;
    private String path;
    private byte pathEditMode;
    private float rAng;
    private String ptsTypes;
    private float bounceEnd;
    private AnimationBehavior2 cBhvr;
    private LayoutPoint by;
    private LayoutPoint from;
    private LayoutPoint to;
    private LayoutPoint rCtr;

    public MotionEffect(final XmlReader reader) {
        // The absence markers must be set before parsing so that a missing attribute stays absent
        // instead of keeping Java's zero default, which writeTo would then emit.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (MotionEffect.ATTR_NAMES.indexOf(name)) {
                    case 0:
                        MotionEffect.this.origin = StyleFamilyNames.parseStyleFamily(value);
                        return true;
                    case 1:
                        MotionEffect.this.path = value;
                        return true;
                    case 2:
                        MotionEffect.this.pathEditMode = OriginConverter.parseOrigin(value);
                        return true;
                    case 3:
                        // Stored in 1/60000 units
                        MotionEffect.this.rAng = (float) XmlConvert.parseInt(value) / 60000.0F;
                        return true;
                    case 4:
                        MotionEffect.this.ptsTypes = value;
                        return true;
                    case 5:
                        // Either a percentage ("...%") or a value in thousandths
                        MotionEffect.this.bounceEnd = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseLong(StringUtil.substring(value, 0, value.length() - 1)) : (float) XmlConvert.parseInt32(value) / 1000.0F;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader input) {
                // Child local names are looked up in the same ATTR_NAMES table, so only positions
                // 6–10 build children. An element whose name matches an attribute entry, such as
                // "path", gets an index from 0 to 5, falls to the default branch and is not
                // claimed. A repeated child replaces the earlier one.
                switch (MotionEffect.ATTR_NAMES.indexOf(reader.getLocalName())) {
                    case 6:
                        MotionEffect.this.cBhvr = new AnimationBehavior2(reader);
                        break;
                    case 7:
                        MotionEffect.this.by = new LayoutPoint(reader);
                        break;
                    case 8:
                        MotionEffect.this.from = new LayoutPoint(reader);
                        break;
                    case 9:
                        MotionEffect.this.to = new LayoutPoint(reader);
                        break;
                    case 10:
                        MotionEffect.this.rCtr = new LayoutPoint(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * The reading constructor leaves cBhvr null when the input has no cBhvr child. There is no add
     * method for cBhvr, so only this constructor makes sure one exists.
     */
    public MotionEffect() {
        this.initDefaults();
        // A new instance gets a behavior object from the start, so that writeTo writes one.
        this.cBhvr = new AnimationBehavior2();
    }

    /**
     * Fields not reset here are path, ptsTypes and the five children. They stay null from field
     * initialisation, and null is their absence marker.
     */
    private void initDefaults() {
        this.origin = -1;
        this.pathEditMode = -1;
        this.rAng = Float.NaN;
        this.bounceEnd = Float.NaN;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        // A stored -1 drops the attribute, whether it came from the defaults or from
        // setOrigin(-1), so -1 can never be written as a real value.
        if (this.origin != -1) {
            writer.writeAttributeString("origin", StyleFamilyNames.styleFamilyName(this.origin));
        }

        if (this.path != null) {
            writer.writeAttributeString("path", this.path);
        }

        if (this.pathEditMode != -1) {
            writer.writeAttributeString("pathEditMode", OriginConverter.formatOrigin(this.pathEditMode));
        }

        if (!FloatHelper.isNaN(this.rAng)) {
            // The value is scaled back by 60000 and rounded to the nearest integer, so 12.5
            // becomes 750000.
            writer.writeAttributeString("rAng", XmlConvert.formatInt(TypeChecks.castToInt(MathUtil.round(this.rAng * 60000.0F), 14)));
        }

        if (this.ptsTypes != null) {
            writer.writeAttributeString("ptsTypes", this.ptsTypes);
        }

        if (!FloatHelper.isNaN(this.bounceEnd)) {
            // The writer's flag chooses the output form, not the form that was read. With percent
            // values on, 50.0 is written as the formatted float followed by "%". Without them it
            // is written as 50000.
            if (writer.usePercentValues) {
                writer.writeAttributeString("p14:bounceEnd", StringUtil.concat(XmlConvert.formatFloat(this.bounceEnd), "%"));
            } else {
                writer.writeAttributeString("p14:bounceEnd", XmlConvert.formatInt(TypeChecks.castToInt(MathUtil.round(this.bounceEnd * 1000.0F), 14)));
            }
        }

        // Children are always written in this fixed order, cBhvr, by, from, to, rCtr, whatever
        // order they had in the input.
        if (this.cBhvr != null) {
            this.cBhvr.writeTo("p", writer, "cBhvr");
        }
        if (this.by != null) {
            this.by.writeTo("p", writer, "by");
        }

        if (this.from != null) {
            this.from.writeTo("p", writer, "from");
        }

        if (this.to != null) {
            this.to.writeTo("p", writer, "to");
        }

        if (this.rCtr != null) {
            this.rCtr.writeTo("p", writer, "rCtr");
        }

        writer.writeEndElement();
    }

    /**
     * Each add method refuses a second child of its kind with DuplicateElementException, and that
     * includes a child that came from parsing. It returns the stored instance, so the caller fills
     * it in place.
     */
    public final LayoutPoint addBy() {
        if (this.by != null) {
            throw new DuplicateElementException("Only one <by> element can be added.");
        } else {
            this.by = new LayoutPoint();
            return this.by;
        }
    }

    public final LayoutPoint addFrom() {
        if (this.from != null) {
            throw new DuplicateElementException("Only one <from> element can be added.");
        } else {
            this.from = new LayoutPoint();
            return this.from;
        }
    }

    public final LayoutPoint addTo() {
        if (this.to != null) {
            throw new DuplicateElementException("Only one <to> element can be added.");
        } else {
            this.to = new LayoutPoint();
            return this.to;
        }
    }

    public final LayoutPoint addRCtr() {
        if (this.rCtr != null) {
            throw new DuplicateElementException("Only one <rCtr> element can be added.");
        } else {
            this.rCtr = new LayoutPoint();
            return this.rCtr;
        }
    }

    public final byte getOrigin() {
        return this.origin;
    }

    /**
     * Passing -1 removes the origin attribute from the output.
     */
    public final void setOrigin(byte value) {
        this.origin = value;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String value) {
        this.path = value;
    }

    public final byte getPathEditMode() {
        return this.pathEditMode;
    }

    public final void setPathEditMode(byte value) {
        this.pathEditMode = value;
    }

    public final float getRAng() {
        return this.rAng;
    }

    /**
     * Passing NaN removes rAng from the output.
     */
    public final void setRAng(float value) {
        this.rAng = value;
    }

    public final String getPtsTypes() {
        return this.ptsTypes;
    }

    public final void setPtsTypes(String value) {
        this.ptsTypes = value;
    }

    public final AnimationBehavior2 getCBhvr() {
        return this.cBhvr;
    }

    public final LayoutPoint getBy() {
        return this.by;
    }

    public final LayoutPoint getFrom() {
        return this.from;
    }

    public final LayoutPoint getTo() {
        return this.to;
    }

    public final LayoutPoint getRCtr() {
        return this.rCtr;
    }

    private static final NameIndex ATTR_NAMES = new NameIndex(new String[]{"origin", "path", "pathEditMode", "rAng", "ptsTypes", "p14:bounceEnd", "cBhvr", "by", "from", "to", "rCtr"});
}
