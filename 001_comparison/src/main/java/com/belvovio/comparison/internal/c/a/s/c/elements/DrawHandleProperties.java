/*
 * Reads one set of draw handle attributes into fields and writes them back as an element. The
 * reading constructor first sets the three flags to false. It then hands each attribute to a
 * handler that maps its name to a position in the shared NameIndex and stores the value, and
 * finally skips any child content. writeTo emits the flags only when true, handle-position
 * unconditionally, and each range, polar and radius value only when it is non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.BoolParser;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.XmlReader;

public class DrawHandleProperties extends OdfElementBase {
    private boolean mirrorVertical;
    private boolean mirrorHorizontal;
    private boolean switched;
    private String handlePosition;
    private String rangeXMinimum;
    private String rangeXMaximum;
    private String rangeYMinimum;
    private String rangeYMaximum;
    private String polar;
    private String radiusRangeMinimum;
    private String radiusRangeMaximum;
    /**
     * The position of each name here is the case label used in the constructor's switch, so
     * inserting or reordering names shifts which field receives which attribute.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "draw:handle-mirror-vertical", "draw:handle-mirror-horizontal",
            "draw:handle-switched", "draw:handle-position", "draw:handle-range-x-minimum", "draw:handle-range-x-maximum",
            "draw:handle-range-y-minimum", "draw:handle-range-y-maximum", "draw:handle-polar", "draw:handle-radius-range-minimum",
            "draw:handle-radius-range-maximum");

    public DrawHandleProperties(XmlReader reader) {
        // Runs before parsing so any flag the input omits stays false.
        initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attributeValue) {
                // A name with no matching case falls out of the switch and returns false, which
                // tells parseAttributes the attribute was not handled.
                switch (DrawHandleProperties.attributeNames.indexOf(name)) {
                    case 0:
                        mirrorVertical = BoolParser.parseBool(attributeValue);
                        return true;
                    case 1:
                        mirrorHorizontal = BoolParser.parseBool(attributeValue);
                        return true;
                    case 2:
                        switched = BoolParser.parseBool(attributeValue);
                        return true;
                    case 3:
                        handlePosition = attributeValue;
                        return true;
                    case 4:
                        rangeXMinimum = attributeValue;
                        return true;
                    case 5:
                        rangeXMaximum = attributeValue;
                        return true;
                    case 6:
                        rangeYMinimum = attributeValue;
                        return true;
                    case 7:
                        rangeYMaximum = attributeValue;
                        return true;
                    case 8:
                        polar = attributeValue;
                        return true;
                    case 9:
                        radiusRangeMinimum = attributeValue;
                        return true;
                    case 10:
                        radiusRangeMaximum = attributeValue;
                        return true;
                }
                return false;
            }
        });
        // Child elements are not kept; only the attributes are stored.
        this.skipChildren(reader);
    }

    public DrawHandleProperties() {
        initDefaults();
    }

    private void initDefaults() {
        mirrorVertical = false;
        mirrorHorizontal = false;
        switched = false;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each flag is written only when true, so the ternary yields "true" here; a false flag and
        // an absent attribute produce the same output.
        if (mirrorVertical) {
            writer.writeAttribute("draw:handle-mirror-vertical",
                    mirrorVertical ? "true" : "false");
        }
        if (mirrorHorizontal) {
            writer.writeAttribute("draw:handle-mirror-horizontal",
                    mirrorHorizontal ? "true" : "false");
        }
        if (switched) {
            writer.writeAttribute("draw:handle-switched", switched ? "true" : "false");
        }
        // Unlike the other string attributes, handle-position has no null check and is passed to
        // the writer as is.
        writer.writeAttribute("draw:handle-position", handlePosition);
        // The range, polar and radius strings stay null unless the matching attribute was read,
        // and null ones are left out.
        if (rangeXMinimum != null) {
            writer.writeAttribute("draw:handle-range-x-minimum", rangeXMinimum);
        }
        if (rangeXMaximum != null) {
            writer.writeAttribute("draw:handle-range-x-maximum", rangeXMaximum);
        }
        if (rangeYMinimum != null) {
            writer.writeAttribute("draw:handle-range-y-minimum", rangeYMinimum);
        }
        if (rangeYMaximum != null) {
            writer.writeAttribute("draw:handle-range-y-maximum", rangeYMaximum);
        }
        if (polar != null) {
            writer.writeAttribute("draw:handle-polar", polar);
        }
        if (radiusRangeMinimum != null) {
            writer.writeAttribute("draw:handle-radius-range-minimum", radiusRangeMinimum);
        }
        if (radiusRangeMaximum != null) {
            writer.writeAttribute("draw:handle-radius-range-maximum", radiusRangeMaximum);
        }
        writer.writeEndElement();
    }
}
