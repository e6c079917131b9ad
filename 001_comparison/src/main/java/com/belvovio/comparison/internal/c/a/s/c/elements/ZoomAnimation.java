/*
 * Models a zoom animation effect with two optional attributes, a common behavior child and
 * optional by, from and to points. Each optional value has an unset marker, -1 for the tri-state
 * zoomContents and NaN for bounceEnd, and writeXml omits anything still at its marker or null.
 * Callers building one in code use the default constructor and add by, from and to through the
 * create methods, each usable once per point. Children are written in the fixed order cBhvr, by,
 * from, to.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.NumericConverter;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.XmlReader;

public class ZoomAnimation extends OdfElementBase {
    /**
     * Tri-state value: -1 means unset, 1 means true, and any other value is written as false.
     */
    private byte zoomContents;
    /**
     * Percentage, NaN when absent.
     */
    private float bounceEnd;
    private AnimationBehavior2 behavior;
    private LayoutPoint by;
    private LayoutPoint from;
    private LayoutPoint to;

    public ZoomAnimation(final XmlReader reader) {
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0:
                        // The parsed byte is stored as is; on write, 1 gives "1" and any other
                        // value except -1 gives "0".
                        zoomContents = parseBoolean(value);
                        return true;
                    // For example "80%" gives 80, and 80000 without the sign is divided by 1000 to
                    // give 80; an empty value makes charAt throw.
                    case 1:
                        // Either a percentage with a trailing '%' or a value in thousandths
                        bounceEnd = value.charAt(value.length() - 1) == '%' ? (float) NumericConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumericConverter.parseMillis(value) / 1000.0F;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated child overwrites its field, so a second from replaces the first,
                // unlike the create methods, which throw.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 2:
                        behavior = new AnimationBehavior2(reader);
                        break;
                    case 3:
                        by = new LayoutPoint(reader);
                        break;
                    case 4:
                        from = new LayoutPoint(reader);
                        break;
                    case 5:
                        to = new LayoutPoint(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ZoomAnimation() {
        this.initDefaults();
        // The default constructor creates a behavior so that it is written; the reading
        // constructor sets it only when a cBhvr child is present.
        this.behavior = new AnimationBehavior2();
    }

    private void initDefaults() {
        // -1 marks zoomContents as absent, so writeXml skips it.
        this.zoomContents = -1;
        // 0.0F / 0.0 evaluates to NaN, the absent marker checked with FloatHelper.isNaN; a plain
        // == comparison would never match NaN.
        this.bounceEnd = (float) (0.0F / 0.0);
    }

    @Override
    public void writeXml(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (zoomContents != -1)
            writer.writeAttribute("zoomContents", (zoomContents == 1 ? "1" : "0"));
        // Written with the p14 prefix; in thousandths mode 80 becomes 80000.
        if (!FloatHelper.isNaN(bounceEnd))
            if (writer.usePercentUnits)
                writer.writeAttribute("p14:bounceEnd", StringUtil.append(NumericConverter.toPercentText(bounceEnd), "%"));
            else
                writer.writeAttribute("p14:bounceEnd", NumericConverter.formatInt(TypeChecks.limitDigits(MathUtil.round(bounceEnd * 1000.0F), 14)));
        // cBhvr is written before by, from and to, whatever order they were read in.
        if (behavior != null)
            behavior.writeXml("p", writer, "cBhvr");
        if (by != null)
            by.writeXml("p", writer, "by");
        if (from != null)
            from.writeXml("p", writer, "from");
        if (to != null)
            to.writeXml("p", writer, "to");
        writer.writeEndElement();
    }

    /**
     * Creates the by point for the caller to fill; throws DuplicateElementException if one was
     * already read or created.
     */
    public final LayoutPoint createBy() {
        if (by != null)
            throw new DuplicateElementException("Only one <by> element can be added.");
        by = new LayoutPoint();
        return by;
    }

    public final LayoutPoint createFrom() {
        if (from != null)
            throw new DuplicateElementException("Only one <from> element can be added.");
        from = new LayoutPoint();
        return from;
    }

    public final LayoutPoint createTo() {
        if (to != null)
            throw new DuplicateElementException("Only one <to> element can be added.");
        to = new LayoutPoint();
        return to;
    }

    /**
     * Returns the raw byte, so callers must treat -1 as unset.
     */
    public final byte getZoomContents() {
        return this.zoomContents;
    }

    /**
     * Passing -1 removes the attribute from output; 1 writes "1" and any other value writes "0".
     */
    public final void setZoomContents(byte value) {
        this.zoomContents = value;
    }

    public final AnimationBehavior2 getBehavior() {
        return this.behavior;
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

    private static final NameIndex ATTRIBUTES = new NameIndex
            (
                    "zoomContents",
                    "p14:bounceEnd",
                    "cBhvr",
                    "by",
                    "from",
                    "to"
            );
}
