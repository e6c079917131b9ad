/*
 * Holds six page margin distances read as doubles from the left, right, top, bottom, header and
 * footer attributes. Both constructors first set every margin to NaN. The reader constructor then
 * overwrites those present in the input and skips any child content. writeElement writes all six
 * attributes back through Convert.doubleToString.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.a.Convert;
import com.belvovio.comparison.internal.c.a.s.system.array.a.XmlReader;

public class PageMargins extends OdfElementBase {
    private double left;
    private double right;
    private double top;
    private double bottom;
    private double header;
    private double footer;
    /**
     * Positions 0 to 5 match the case labels in the attribute handler below, so this order cannot
     * change without updating them.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "left",
            "right",
            "top",
            "bottom",
            "header",
            "footer"
    );

    public PageMargins(XmlReader reader) {
        // Defaults are set before parsing so that attributes found in the input overwrite them and
        // missing ones stay NaN.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String key, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(key)) {
                    case 0:
                        PageMargins.this.left = parseDouble(value);
                        return true;
                    case 1:
                        PageMargins.this.right = parseDouble(value);
                        return true;
                    case 2:
                        PageMargins.this.top = parseDouble(value);
                        return true;
                    case 3:
                        PageMargins.this.bottom = parseDouble(value);
                        return true;
                    case 4:
                        PageMargins.this.header = parseDouble(value);
                        return true;
                    case 5:
                        PageMargins.this.footer = parseDouble(value);
                        return true;
                }
                // An attribute outside the six returns false and is left to parseAttributes.
                return false;
            }
        });

        // Child elements are skipped, so only the attributes survive a read followed by a write.
        skipChildren(reader);
    }

    public PageMargins() {
        initDefaults();
    }

    private void initDefaults() {
        this.left = Double.NaN;
        this.right = Double.NaN;
        this.top = Double.NaN;
        this.bottom = Double.NaN;
        this.header = Double.NaN;
        this.footer = Double.NaN;
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String name) {
        writer.writeStartElement(namespace, name, null);

        // Each margin is written on every call, including one still at NaN because it never
        // appeared in the input.
        writer.writeAttribute("left", Convert.doubleToString(this.left));
        writer.writeAttribute("right", Convert.doubleToString(this.right));
        writer.writeAttribute("top", Convert.doubleToString(this.top));
        writer.writeAttribute("bottom", Convert.doubleToString(this.bottom));
        writer.writeAttribute("header", Convert.doubleToString(this.header));
        writer.writeAttribute("footer", Convert.doubleToString(this.footer));

        writer.writeEndElement();
    }
}
