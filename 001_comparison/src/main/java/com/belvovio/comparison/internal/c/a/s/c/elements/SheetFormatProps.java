/*
 * Reads and writes the sheet-level format element: base and default column width, default row
 * height, height flags, thick border flags and outline levels. Each attribute is matched through
 * SHEET_FORMAT_ATTRS into a typed field, and children are skipped. initDefaults sets the values
 * that writeTo treats as leave-out, so a read-then-write round trip emits only the attributes that
 * differ from those defaults. defaultRowHeight is the exception and is always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.MathUtils;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlReader;

public class SheetFormatProps extends ElementBase {
    /**
     * This is an unsigned 32-bit value held in a long. Its default, 8, is omitted on output.
     */
    private long baseColWidth;
    /**
     * NaN marks a width or height that was not given.
     */
    private double defaultColWidth;
    private double defaultRowHeight;
    private boolean customHeight;
    private boolean zeroHeight;
    private boolean thickTop;
    private boolean thickBottom;
    private byte outlineLevelRow;
    private byte outlineLevelCol;
    /**
     * The constructor's case labels 0 to 8 follow this order.
     */
    private static final NameIndex SHEET_FORMAT_ATTRS = new NameIndex("baseColWidth", "defaultColWidth", "defaultRowHeight", "customHeight", "zeroHeight", "thickTop", "thickBottom", "outlineLevelRow", "outlineLevelCol");

    public SheetFormatProps(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (SheetFormatProps.SHEET_FORMAT_ATTRS.indexOf(attrName)) {
                    case 0:
                        // parseUnsignedLong fills the long field, so the attribute is read as an
                        // unsigned number.
                        SheetFormatProps.this.baseColWidth = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    case 1:
                        SheetFormatProps.this.defaultColWidth = ElementBase.parseDouble(attrValue);
                        return true;
                    case 2:
                        SheetFormatProps.this.defaultRowHeight = ElementBase.parseDouble(attrValue);
                        return true;
                    case 3:
                        SheetFormatProps.this.customHeight = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 4:
                        SheetFormatProps.this.zeroHeight = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 5:
                        SheetFormatProps.this.thickTop = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 6:
                        SheetFormatProps.this.thickBottom = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 7:
                        // Outline levels are stored in signed bytes, and writeTo reads them back
                        // as unsigned.
                        SheetFormatProps.this.outlineLevelRow = XmlConvert.toByte(attrValue);
                        return true;
                    case 8:
                        SheetFormatProps.this.outlineLevelCol = XmlConvert.toByte(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public SheetFormatProps() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.baseColWidth = 8L;
        this.defaultColWidth = Double.NaN;
        this.defaultRowHeight = Double.NaN;
        this.customHeight = false;
        this.zeroHeight = false;
        this.thickTop = false;
        this.thickBottom = false;
        this.outlineLevelRow = 0;
        this.outlineLevelCol = 0;
    }

    @Override
    public void writeTo(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, (String)null);
        // The mask keeps the low 32 bits. For example, a parsed 10 is written as "10", while the
        // default 8 is dropped.
        if ((this.baseColWidth & 4294967295L) != 8L) {
            writer.writeAttributeString("baseColWidth", XmlConvert.fromUInt32(this.baseColWidth));
        }

        // NaN cannot be detected with ==, hence the isNaN test. A parsed 15.5 is written, but an
        // unset width is not.
        if (!MathUtils.isNaN(this.defaultColWidth)) {
            writer.writeAttributeString("defaultColWidth", XmlConvert.fromDouble(this.defaultColWidth));
        }

        // This is written on every call, unlike defaultColWidth, so it appears even for an object
        // built with the no-argument constructor.
        writer.writeAttributeString("defaultRowHeight", XmlConvert.fromDouble(this.defaultRowHeight));
        // Each flag is written as "1" only when true. A false flag is left out, and re-reading the
        // output then yields the same false from initDefaults.
        if (this.customHeight) {
            writer.writeAttributeString("customHeight", this.customHeight ? "1" : "0");
        }

        if (this.zeroHeight) {
            writer.writeAttributeString("zeroHeight", this.zeroHeight ? "1" : "0");
        }

        if (this.thickTop) {
            writer.writeAttributeString("thickTop", this.thickTop ? "1" : "0");
        }

        if (this.thickBottom) {
            writer.writeAttributeString("thickBottom", this.thickBottom ? "1" : "0");
        }

        // The 255 mask reads the byte as unsigned, so a stored level of 3 writes "3" and a level
        // of 0 is omitted.
        if ((this.outlineLevelRow & 255) != 0) {
            writer.writeAttributeString("outlineLevelRow", XmlConvert.fromByte(this.outlineLevelRow));
        }

        if ((this.outlineLevelCol & 255) != 0) {
            writer.writeAttributeString("outlineLevelCol", XmlConvert.fromByte(this.outlineLevelCol));
        }

        writer.writeEndElement();
    }

    public final double getDefaultColWidth() {
        return this.defaultColWidth;
    }

    public final double getDefaultRowHeight() {
        return this.defaultRowHeight;
    }
}
