/*
 * Carries the border attributes of a style element: widths, colour, line style, adjustment and the
 * distances before and after a separator. They are read from attributes and written back as
 * attributes. Line style and adjustment are kept as ints through DashStyleConverter and
 * AlignmentNames, while the rest stay as strings. Optional attributes that are null or equal to
 * their default are left out on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.XmlReader;

public class BorderStyle2 extends OdfElementBase {

    private String width;
    private String relWidth;
    private String color;
    /**
     * 0 means no line style was given, and that value suppresses the attribute on write.
     */
    private int lineStyle;
    /**
     * Starts at defaultAdjustment; only a different value is written.
     */
    private int adjustment;

    private String distanceBeforeSep;
    private String distanceAfterSep;

    public BorderStyle2(XmlReader reader) {
        // Defaults are set first so that attributes absent from the input keep them.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The case number is the name's position in borderKinds. Names outside it return
                // false, so the base parser treats them as unhandled.
                switch (borderKinds.indexOf(name)) {
                    case 0: {
                        BorderStyle2.this.width = value;
                    }
                    return true;
                    case 1: {
                        BorderStyle2.this.relWidth = value;
                    }
                    return true;
                    case 2: {
                        BorderStyle2.this.color = value;
                    }
                    return true;
                    case 3: {
                        BorderStyle2.this.lineStyle = DashStyleConverter.parseDashStyle(value);
                    }
                    return true;
                    case 4: {
                        BorderStyle2.this.adjustment = AlignmentNames.parseAlignment(value);
                    }
                    return true;
                    case 5: {
                        BorderStyle2.this.distanceBeforeSep = value;
                    }
                    return true;
                    case 6: {
                        BorderStyle2.this.distanceAfterSep = value;
                    }
                    return true;
                    default:
                        return false;
                }

            }
        });
        // Child elements are skipped; only attributes are kept.
        skipChildren(reader);
    }

    public BorderStyle2() {
        initDefaults();
    }

    private void initDefaults() {
        lineStyle = 0;
        adjustment = defaultAdjustment;
    }

    private static final NameIndex borderKinds = new NameIndex("style:width", "style:rel-width", "style:color", "style:line-style", "style:adjustment", "style:distance-before-sep", "style:distance-after-sep");
    /**
     * Static fields are set when the class is initialised, before any constructor can run
     * initDefaults, so this value is ready even though it is declared below its use.
     */
    public static final int defaultAdjustment = AlignmentNames.parseAlignment("left");

    /**
     * Write attributes and elements to xml
     *
     * @param prefix     The namespace prefix of this element.
     * @param writer     The XML writer that is used to write the element, attributes and child elements
     * @param name       The element local name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        // Width and relative width are written unconditionally, unlike the attributes below.
        writer.writeAttribute("style:width", this.width);
        writer.writeAttribute("style:rel-width", this.relWidth);
        if (this.color != null) {
            writer.writeAttribute("style:color", this.color);
        }
        if (this.lineStyle != 0) {
            writer.writeAttribute("style:line-style", DashStyleConverter.formatDashStyle(this.lineStyle));
        }
        // The check compares ints, so an input adjustment that parses to the same value as left is
        // dropped on write.
        if (this.adjustment != defaultAdjustment) {
            writer.writeAttribute("style:adjustment", AlignmentNames.formatAlignment(this.adjustment));
        }
        if (this.distanceBeforeSep != null) {
            writer.writeAttribute("style:distance-before-sep", this.distanceBeforeSep);
        }

        if (this.distanceAfterSep != null) {
            writer.writeAttribute("style:distance-after-sep", this.distanceAfterSep);
        }
        writer.writeEndElement();
    }

}
