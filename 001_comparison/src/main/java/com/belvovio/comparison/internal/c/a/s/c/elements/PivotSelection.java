/*
 * Models a pivot selection element with these parts: a pane corner, four boolean flags, ten
 * unsigned numbers, an axis code, an optional relationship id and a pivotArea child. The reader
 * constructor first resets every field to its default. It then fills fields from attributes by
 * their NameIndex position and builds pivotArea from a child of that name. writeElement writes
 * each attribute only when it differs from its default and always writes pivotArea last. As a
 * result, a freshly reset selection writes a bare start tag followed by its pivotArea child.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlReader;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class PivotSelection extends OdfElementBase {
    /**
     * Corner code of the pane; PANE_TOP_LEFT is the default and is never written out.
     */
    private int pane;

    private boolean showHeader;

    private boolean label;

    private boolean data;

    private boolean extendable;

    /**
     * Holds an unsigned value from parseUnsignedLong; the same holds for the other nine long
     * fields. When deciding whether to write, only the low 32 bits are tested.
     */
    private long count;

    /**
     * AxisTypeConverter code; 0 is the default, and an element at 0 has no axis attribute.
     */
    private int axis;

    private long dimension;

    private long start;

    private long min;

    private long max;

    private long activeRow;

    private long activeCol;

    private long previousRow;

    private long previousCol;

    private long click;

    /**
     * Value of r:id; null means neither the attribute nor the relationships namespace declaration
     * is written.
     */
    private String relationshipId;

    /**
     * The reader constructor builds this only when a pivotArea child appears, while the
     * no-argument constructor supplies an empty one.
     */
    private PivotArea pivotArea;

    public static final int PANE_TOP_LEFT = Corner.parse("topLeft");

    /**
     * Indexes 0 to 16 are attribute names used by the attribute handler. Index 17, "pivotArea", is
     * matched only against child element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("pane", "showHeader", "label", "data",
            "extendable", "count", "axis", "dimension", "start",
            "min", "max", "activeRow", "activeCol", "previousRow",
            "previousCol", "click", "r:id", "pivotArea");

    public PivotSelection(final XmlReader reader) {
        // Resetting before parsing means any attribute absent from the XML keeps the default that
        // writeElement will omit.
        this.resetFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        PivotSelection.this.pane = Corner.parse(value);
                        return true;
                    case 1:
                        PivotSelection.this.showHeader = XmlValueConverter.toBoolean(value);
                        return true;
                    case 2:
                        PivotSelection.this.label = XmlValueConverter.toBoolean(value);
                        return true;
                    case 3:
                        PivotSelection.this.data = XmlValueConverter.toBoolean(value);
                        return true;
                    case 4:
                        PivotSelection.this.extendable = XmlValueConverter.toBoolean(value);
                        return true;
                    case 5:
                        PivotSelection.this.count = parseUnsignedLong(value);
                        return true;
                    case 6:
                        PivotSelection.this.axis = AxisTypeConverter.parseAxisType(value);
                        return true;
                    case 7:
                        PivotSelection.this.dimension = parseUnsignedLong(value);
                        return true;
                    case 8:
                        PivotSelection.this.start = parseUnsignedLong(value);
                        return true;
                    case 9:
                        PivotSelection.this.min = parseUnsignedLong(value);
                        return true;
                    case 10:
                        PivotSelection.this.max = parseUnsignedLong(value);
                        return true;
                    case 11:
                        PivotSelection.this.activeRow = parseUnsignedLong(value);
                        return true;
                    case 12:
                        PivotSelection.this.activeCol = parseUnsignedLong(value);
                        return true;
                    case 13:
                        PivotSelection.this.previousRow = parseUnsignedLong(value);
                        return true;
                    case 14:
                        PivotSelection.this.previousCol = parseUnsignedLong(value);
                        return true;
                    case 15:
                        PivotSelection.this.click = parseUnsignedLong(value);
                        return true;
                    case 16:
                        PivotSelection.this.relationshipId = value;
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Only a pivotArea child is consumed here; any other child element makes the
                // handler return false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 17:
                        PivotSelection.this.pivotArea = new PivotArea(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public PivotSelection() {
        this.resetFields();
        this.pivotArea = new PivotArea();
    }

    /**
     * Sets the flags to false, the numbers and axis to 0, and the pane to top-left. relationshipId
     * and pivotArea are left untouched.
     */
    private void resetFields() {
        this.pane = PANE_TOP_LEFT;
        this.showHeader = false;
        this.label = false;
        this.data = false;
        this.extendable = false;
        this.count = 0L;
        this.axis = 0;
        this.dimension = 0L;
        this.start = 0L;
        this.min = 0L;
        this.max = 0L;
        this.activeRow = 0L;
        this.activeCol = 0L;
        this.previousRow = 0L;
        this.previousCol = 0L;
        this.click = 0L;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.pane != PANE_TOP_LEFT) writer.writeAttributeString("pane", Corner.format(this.pane));
        // Flags are written only when true, so the conditional always yields "1" and false is
        // expressed by omitting the attribute.
        if (this.showHeader) writer.writeAttributeString("showHeader", this.showHeader ? "1" : "0");
        if (this.label) writer.writeAttributeString("label", this.label ? "1" : "0");
        if (this.data) writer.writeAttributeString("data", this.data ? "1" : "0");
        if (this.extendable) writer.writeAttributeString("extendable", this.extendable ? "1" : "0");
        // Unsigned 32-bit values are only written when non-zero
        if ((this.count & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("count", XmlValueConverter.toUnsignedString(this.count));
        // Zero is the unset axis, so only a non-zero code is formatted and written.
        if (this.axis != 0) writer.writeAttributeString("axis", AxisTypeConverter.formatAxisType(this.axis));
        // Masking keeps the low 32 bits: a dimension of 7 writes "7", while 0x100000000L masks to
        // 0 and is left out.
        if ((this.dimension & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("dimension", XmlValueConverter.toUnsignedString(this.dimension));
        if ((this.start & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("start", XmlValueConverter.toUnsignedString(this.start));
        if ((this.min & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("min", XmlValueConverter.toUnsignedString(this.min));
        if ((this.max & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("max", XmlValueConverter.toUnsignedString(this.max));
        if ((this.activeRow & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("activeRow", XmlValueConverter.toUnsignedString(this.activeRow));
        if ((this.activeCol & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("activeCol", XmlValueConverter.toUnsignedString(this.activeCol));
        if ((this.previousRow & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("previousRow", XmlValueConverter.toUnsignedString(this.previousRow));
        if ((this.previousCol & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("previousCol", XmlValueConverter.toUnsignedString(this.previousCol));
        if ((this.click & 0xFFFFFFFFL) != 0L) writer.writeAttributeString("click", XmlValueConverter.toUnsignedString(this.click));
        // Any needed declaration comes first so that the r prefix resolves when r:id is written.
        if (this.relationshipId != null) {
            // Declare the relationships namespace prefix if it is not in scope yet
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeAttributeString("r:id", this.relationshipId);
        }
        // pivotArea is always written as the final child under the "ssml" prefix, whatever prefix
        // this element itself was given.
        this.pivotArea.writeElement("ssml", writer, "pivotArea");
        writer.writeEndElement();
    }
}
