/*
 * Models one column-range record as XML attributes. The reading constructor resets defaults, maps
 * each attribute name through a shared NameIndex to a typed field, then skips any child content,
 * and writeElement writes the fields back. Min and max are always written. Every other attribute
 * is written only when it differs from the value initDefaults sets (NaN width, zero style or
 * outline level, false flags), so an attribute absent on input stays absent on output. The getters
 * give read-only access to a subset of the parsed values.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Doubles;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ColumnInfo extends OdfElementBase {

    /**
     * initDefaults sets no default for min or max, so the no-argument constructor leaves both at
     * 0, and writeElement always emits them.
     */
    private long min;
    private long max;
    /**
     * NaN marks the width as unset, so writeElement tests for NaN rather than for 0, and an
     * explicit width of 0 is still written.
     */
    private double width;
    private long style;   //ST_UnsignedInt
    private boolean hidden; //0 - false, 1 - true
    private boolean bestFit;
    private boolean customWidth;
    private boolean phonetic;
    private byte outlineLevel;  //ST_UnsignedByte
    private boolean collapsed;

    /**
     * Each name's position is the case label used in the attribute switch, so reordering or
     * inserting names shifts every case that follows.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "min",          //0
            "max",          //1
            "width",        //2
            "style",        //3
            "hidden",       //4
            "bestFit",      //5
            "customWidth",  //6
            "phonetic",     //7
            "outlineLevel", //8
            "collapsed");   //9

    public ColumnInfo(final XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String text) {

                // Any index outside 0 to 9 reaches return false, which reports the attribute as
                // not handled by this element.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        min = parseUnsignedLong(text);
                        return true;
                    case 1:
                        max = parseUnsignedLong(text);
                        return true;
                    case 2:
                        width = parseDouble(text);
                        return true;
                    case 3:
                        style = parseUnsignedLong(text);
                        return true;
                    case 4:
                        hidden = XmlConvert.toBoolean(text);
                        return true;
                    case 5:
                        bestFit = XmlConvert.toBoolean(text);
                        return true;
                    case 6:
                        customWidth = XmlConvert.toBoolean(text);
                        return true;
                    case 7:
                        phonetic = XmlConvert.toBoolean(text);
                        return true;
                    case 8:
                        outlineLevel = XmlConvert.toByte(text);
                        return true;
                    case 9:
                        collapsed = XmlConvert.toBoolean(text);
                        return true;
                }
                return false;
            }
        });

        // Child elements are not modelled here; skipping them moves the reader past this element's
        // content.
        skipChildren(reader);
    }

    public ColumnInfo() {
        initDefaults();
    }

    /**
     * These values must match the omission tests in writeElement; changing a default without its
     * test would make default values start appearing in the output.
     */
    private void initDefaults() {
        width = Double.NaN;
        style = 0;
        hidden = false;
        bestFit = false;
        customWidth = false;
        phonetic = false;
        outlineLevel = 0;
        collapsed = false;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        writer.writeAttribute("min", XmlConvert.toString(min));
        writer.writeAttribute("max", XmlConvert.toString(max));
        if (!Doubles.isNaN(width)) {
            writer.writeAttribute("width", XmlConvert.toString(width));
        }
        // The mask compares only the low 32 bits, matching the unsigned-int range of style; for
        // example, 0x100000000L masks to 0 and is omitted.
        if ((style & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("style", XmlConvert.toString(style));
        }
        if (hidden) {
            // Inside this branch the flag is true, so the value written is always "1"; the same
            // holds for the other boolean attributes below.
            writer.writeAttribute("hidden", hidden ? "1" : "0");
        }
        if (bestFit) {
            writer.writeAttribute("bestFit", bestFit ? "1" : "0");
        }
        if (customWidth) {
            writer.writeAttribute("customWidth", customWidth ? "1" : "0");
        }
        if (phonetic) {
            writer.writeAttribute("phonetic", phonetic ? "1" : "0");
        }
        // Masking with 0xFF reads the byte as unsigned, so a stored -1 counts as 255 and is
        // written, and only 0 is omitted.
        if ((outlineLevel & 0xFF) != 0) {
            writer.writeAttribute("outlineLevel", XmlConvert.toString(outlineLevel));
        }
        if (collapsed) {
            writer.writeAttribute("collapsed", collapsed ? "1" : "0");
        }

        writer.writeEndElement();
    }


    public final long getMin() {
        return this.min;
    }


    public final long getMax() {
        return this.max;
    }


    public final double getWidth() {
        return this.width;
    }


    public final boolean isHidden() {
        return this.hidden;
    }


    public final boolean isCustomWidth() {
        return this.customWidth;
    }


}
