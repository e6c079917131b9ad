/*
 * Holds one dash-pattern element as a set of attribute values. The reader constructor fills the
 * fields from the element's attributes, and writeTo writes them back as a single element with no
 * children. Text attributes are kept as strings exactly as read. The style is stored as an int
 * code through ShapeKindMap, and the two dot counts are stored as parsed ints. On output, null
 * strings and zero counts are left out, while name and style are always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.documents.system.array.helpers.EncodingHelper;
import com.belvovio.comparison.internal.vendor.office.documents.system.array.helpers.XmlReader;

public class StrokeDashStyle extends ElementBase {
    private String name;
    private String displayName;
    /**
     * Int code from ShapeKindMap.toCode on read, turned back into text by ShapeKindMap.toName on
     * write; it stays 0 when the input has no draw:style attribute.
     */
    private int style;
    /**
     * A value of 0 counts as absent for output, so an input of draw:dots1="0" is read as 0 and
     * then not written back by writeTo.
     */
    private int dots1;
    private String dots1Length;
    private int dots2;
    private String dots2Length;
    private String distance;

    /**
     * The position of each name here is the case number used by the switch in the reader
     * constructor, so inserting or reordering entries would change which field each attribute is
     * stored in.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "draw:name",
        "draw:display-name",
        "draw:style",
        "draw:dots1",
        "draw:dots1-length",
        "draw:dots2",
        "draw:dots2-length",
        "draw:distance");

    public StrokeDashStyle(XmlReader reader) {
        // Defaults are set before parsing, so attributes present in the input overwrite them and
        // absent ones keep them.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names not in the table fall to the default branch and return false; a matched
                // name stores its value and returns true.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:   // name
                        StrokeDashStyle.this.name = value;
                        return true;
                    case 1:   // display-name
                        StrokeDashStyle.this.displayName = value;
                        return true;
                    case 2:   // style
                        StrokeDashStyle.this.style = ShapeKindMap.toCode(value);
                        return true;
                    case 3:   // dots1
                        StrokeDashStyle.this.dots1 = EncodingHelper.parseInt(value);
                        return true;
                    case 4:   // dots1-length
                        StrokeDashStyle.this.dots1Length = value;
                        return true;
                    case 5:   // dots2
                        StrokeDashStyle.this.dots2 = EncodingHelper.parseInt(value);
                        return true;
                    case 6:   // dots2-length
                        StrokeDashStyle.this.dots2Length = value;
                        return true;
                    case 7:   // distance
                        StrokeDashStyle.this.distance = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child elements are passed over rather than stored, so nothing beneath this element is
        // kept for writeTo to emit.
        this.skipChildren(reader);
   }

    public StrokeDashStyle() {
        // Leaves every string attribute null, name included; only style and the two counts get
        // values, all 0.
        this.initDefaults();
    }

    private void initDefaults() {
        // Both constructors call this, so the int fields start at the values writeTo treats as
        // absent for the dot counts.
        this.style = 0;
        this.dots1 = 0;
        this.dots2 = 0;
    }

    @Override
    public void writeTo(
        String prefix,
        XmlWriter writer,
        String elementName) {
        // No namespace URI is passed here; the prefix and element name come from the caller.
        writer.writeStartElement(prefix, elementName, null);
        writer.writeAttribute("draw:name", this.name);
        if (this.displayName != null) {
            writer.writeAttribute("draw:display-name", this.displayName);
        }
        // Style is written even at its default 0, converted back to text through
        // ShapeKindMap.toName.
        writer.writeAttribute("draw:style", ShapeKindMap.toName(this.style));
        // Zero is skipped: a dots1 of 3 writes draw:dots1="3" through formatInt, while 0 writes
        // nothing.
        if (this.dots1 != 0) {
            writer.writeAttribute("draw:dots1", EncodingHelper.formatInt(this.dots1));
        }
        // Length and distance strings are written verbatim only when set, so they round-trip
        // exactly as read.
        if (this.dots1Length != null) {
            writer.writeAttribute("draw:dots1-length", this.dots1Length);
        }
        if (this.dots2 != 0) {
            writer.writeAttribute("draw:dots2", EncodingHelper.formatInt(this.dots2));
        }
        if (this.dots2Length != null) {
            writer.writeAttribute("draw:dots2-length", this.dots2Length);
        }
        if (this.distance != null) {
            writer.writeAttribute("draw:distance", this.distance);
        }
        writer.writeEndElement();
    }

    /**
     * Gets attribute draw:name.
     *
     * @return attribute name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Set attribute draw:name.
     *
     * @param name value to set
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Set attribute draw:style.
     *
     * @param style value to set
     */
    public final void setStyle(int style) {
        this.style = style;
    }

    /**
     * Gets attribute draw:dots1.
     *
     * @return attribute dots1
     */
    public final int getDots1() {
        return this.dots1;
    }

    /**
     * Set attribute draw:dots1.
     *
     * @param dots1 value to set
     */
    public final void setDots1(int dots1) {
        this.dots1 = dots1;
    }

    /**
     * Gets attribute draw:dots1-length.
     *
     * @return attribute dots1Length
     */
    public final String getDots1Length() {
        return this.dots1Length;
    }

    /**
     * Set attribute draw:dots1-length.
     *
     * @param dots1Length value to set
     */
    public final void setDots1Length(String dots1Length) {
        this.dots1Length = dots1Length;
    }

    /**
     * Gets attribute draw:dots2.
     *
     * @return attribute dots2
     */
    public final int getDots2() {
        return this.dots2;
    }

    /**
     * Set attribute draw:dots2.
     *
     * @param dots2 value to set
     */
    public final void setDots2(int dots2) {
        this.dots2 = dots2;
    }

    /**
     * Gets attribute draw:dots2-length.
     *
     * @return attribute dots2Length
     */
    public final String getDots2Length() {
        return this.dots2Length;
    }

    /**
     * Set attribute draw:dots2-length.
     *
     * @param dots2Length value to set
     */
    public final void setDots2Length(String dots2Length) {
        this.dots2Length = dots2Length;
    }

    /**
     * Gets attribute draw:distance.
     *
     * @return attribute distance
     */
    public final String getDistance() {
        return this.distance;
    }

    /**
     * Set attribute draw:distance.
     *
     * @param distance value to set
     */
    public final void setDistance(String distance) {
        this.distance = distance;
    }
}
