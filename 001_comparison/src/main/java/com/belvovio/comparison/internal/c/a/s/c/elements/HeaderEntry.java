/*
 * Reads and writes an XML element whose nine attributes hold position, mapping, axis inversion and
 * range settings. The reading constructor resets the coded fields, routes each attribute through a
 * shared name index to its field, then skips any children. writeElement emits only the attributes
 * that are set: strings count as set when non-null, and the three int codes when non-zero. A value
 * therefore survives a read and write only if its codec maps it to a non-zero code. The
 * no-argument constructor gives an empty element to fill through the setters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class HeaderEntry extends ElementBase
{
    /**
     * Code from BooleanFlagCodec, as is invertY; 0 means the attribute is absent and is not
     * written.
     */
    private int invertX;
    private int invertY;
    /**
     * Code from BooleanCodes, where 0 means absent; 0 is also what an unrecognized switch word
     * parses to.
     */
    private int switchAxes;
    private String position;
    private String polar;
    private String map;
    private String xRange;
    private String yRange;
    private String radiusRange;
    private static final NameIndex attributeNames;

    public HeaderEntry(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            public boolean handleAttribute(final String attrName, final String attrValue) {
                // Case numbers are positions in attributeNames, so reordering that list without
                // the cases would store values in the wrong fields; returning false reports the
                // attribute as not consumed.
                switch (HeaderEntry.attributeNames.indexOf(attrName)) {
                    case 0: {
                        HeaderEntry.this.position = attrValue;
                        return true;
                    }
                    case 1: {
                        HeaderEntry.this.polar = attrValue;
                        return true;
                    }
                    case 2: {
                        HeaderEntry.this.map = attrValue;
                        return true;
                    }
                    case 3: {
                        HeaderEntry.this.invertX = BooleanFlagCodec.parseBooleanFlag(attrValue);
                        return true;
                    }
                    case 4: {
                        HeaderEntry.this.invertY = BooleanFlagCodec.parseBooleanFlag(attrValue);
                        return true;
                    }
                    case 5: {
                        HeaderEntry.this.switchAxes = BooleanCodes.parseCode(attrValue);
                        return true;
                    }
                    case 6: {
                        HeaderEntry.this.xRange = attrValue;
                        return true;
                    }
                    case 7: {
                        HeaderEntry.this.yRange = attrValue;
                        return true;
                    }
                    case 8: {
                        HeaderEntry.this.radiusRange = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Any child content is skipped rather than parsed.
        this.skipChildren(reader);
    }

    public HeaderEntry() {
        this.initFields();
    }

    /**
     * Sets the three codes to 0, the not-set value that writeElement tests for.
     */
    private void initFields() {
        this.invertX = 0;
        this.invertY = 0;
        this.switchAxes = 0;
    }

    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        // Attributes are written in attributeNames order, each guarded by the same not-set test
        // the fields use.
        writer.writeStartElement(prefix, elementName, null);
        if (this.position != null) {
            writer.writeAttribute("position", this.position);
        }
        if (this.polar != null) {
            writer.writeAttribute("polar", this.polar);
        }
        if (this.map != null) {
            writer.writeAttribute("map", this.map);
        }
        if (this.invertX != 0) {
            writer.writeAttribute("invx", BooleanFlagCodec.formatBooleanFlag(this.invertX));
        }
        if (this.invertY != 0) {
            writer.writeAttribute("invy", BooleanFlagCodec.formatBooleanFlag(this.invertY));
        }
        if (this.switchAxes != 0) {
            writer.writeAttribute("switch", BooleanCodes.formatCode(this.switchAxes));
        }
        if (this.xRange != null) {
            writer.writeAttribute("xrange", this.xRange);
        }
        if (this.yRange != null) {
            writer.writeAttribute("yrange", this.yRange);
        }
        if (this.radiusRange != null) {
            writer.writeAttribute("radiusrange", this.radiusRange);
        }
        writer.writeEndElement();
    }

    public final void setPosition(final String value) {
        this.position = value;
    }

    public final void setXRange(final String value) {
        this.xRange = value;
    }

    static {
        // The order fixes the case numbers in the reading constructor: position is 0 and
        // radiusrange is 8.
        attributeNames = new NameIndex("position", "polar", "map", "invx", "invy", "switch", "xrange", "yrange", "radiusrange");
    }
}
