/*
 * Holds the cell-alignment attributes of one XML element. The reading constructor fills fields
 * from matching attributes and passes any children to skipChildren, and writeElement emits only
 * the attributes that differ from their unset markers. Each field starts at a marker set by
 * resetFields, so attributes present in the input are written back and absent ones stay out.
 * Enumerated values go through TextAlignmentMapper and VerticalAlignment4, and numbers go through
 * the ElementBase and Convert helpers. Setters store values unchecked, so a caller must use the
 * same markers to mean absent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.Convert;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.XmlReader;

public class CellAlignment extends ElementBase {
    private int horizontal;
    private int vertical;
    /**
     * Stored as a long so the full unsigned 32-bit range fits; 4294967295 (0xFFFFFFFF) marks it
     * absent, as it does for indent and readingOrder.
     */
    private long textRotation;
    /**
     * Tri-state byte: -1 means unset, 1 writes "1" and any other value writes "0"; justifyLastLine
     * and shrinkToFit use the same scheme.
     */
    private byte wrapText;
    private long indent;
    private int relativeIndent;
    private byte justifyLastLine;
    private byte shrinkToFit;
    private long readingOrder;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("horizontal", "vertical", "textRotation", "wrapText", "indent", "relativeIndent", "justifyLastLine", "shrinkToFit", "readingOrder");

    /**
     * resetFields must run before parsing so that attributes missing from the input keep their
     * unset markers.
     */
    public CellAlignment(XmlReader reader) {
        resetFields();
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                // Names not in ATTRIBUTE_NAMES reach the default case and return false, which
                // reports them to parseAttributes as unhandled.
                switch (ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        CellAlignment.this.horizontal = TextAlignmentMapper.indexOfAlignment(attributeValue);
                        return true;
                    case 1:
                        CellAlignment.this.vertical = VerticalAlignment4.parseAlignment(attributeValue);
                        return true;
                    case 2:
                        CellAlignment.this.textRotation = ElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    case 3:
                        CellAlignment.this.wrapText = ElementBase.parseBoolean(attributeValue);
                        return true;
                    case 4:
                        CellAlignment.this.indent = ElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    case 5:
                        CellAlignment.this.relativeIndent = Convert.toInt(attributeValue);
                        return true;
                    case 6:
                        CellAlignment.this.justifyLastLine = ElementBase.parseBoolean(attributeValue);
                        return true;
                    case 7:
                        CellAlignment.this.shrinkToFit = ElementBase.parseBoolean(attributeValue);
                        return true;
                    case 8:
                        CellAlignment.this.readingOrder = ElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are not stored; the reader is handed to skipChildren once the attributes are
        // done.
        skipChildren(reader);
    }

    public CellAlignment() {
        resetFields();
    }

    /**
     * 0 means absent for the enum fields and relativeIndent, -1 for the tri-state bytes, and
     * 4294967295 for the unsigned longs.
     */
    private void resetFields() {
        this.horizontal = 0;
        this.vertical = 0;
        this.textRotation = 4294967295L;
        this.wrapText = (byte) -1;
        this.indent = 4294967295L;
        this.relativeIndent = 0;
        this.justifyLastLine = (byte) -1;
        this.shrinkToFit = (byte) -1;
        this.readingOrder = 4294967295L;
    }

    @Override // com.belvovio.comparison.internal.core.formats.base.markup.elements.ElementBase
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Zero is also the unset marker, so a parsed horizontal or vertical value that maps to 0
        // is not written back.
        if (this.horizontal != 0) {
            writer.writeAttribute("horizontal", TextAlignmentMapper.nameOfAlignment(this.horizontal));
        }
        if (this.vertical != 0) {
            writer.writeAttribute("vertical", VerticalAlignment4.formatAlignment(this.vertical));
        }
        // Only the low 32 bits are compared. A rotation of 90 writes "90", while 4294967295 or -1L
        // (all bits set) counts as unset and is omitted.
        if ((this.textRotation & 4294967295L) != 4294967295L) {
            writer.writeAttribute("textRotation", Convert.longToString(this.textRotation));
        }
        if (this.wrapText != -1) {
            writer.writeAttribute("wrapText", this.wrapText == 1 ? "1" : "0");
        }
        if ((this.indent & 4294967295L) != 4294967295L) {
            writer.writeAttribute("indent", Convert.longToString(this.indent));
        }
        // An input relativeIndent of 0 cannot be told apart from an absent one and is dropped on
        // output.
        if (this.relativeIndent != 0) {
            writer.writeAttribute("relativeIndent", Convert.intToString(this.relativeIndent));
        }
        if (this.justifyLastLine != -1) {
            writer.writeAttribute("justifyLastLine", this.justifyLastLine == 1 ? "1" : "0");
        }
        if (this.shrinkToFit != -1) {
            writer.writeAttribute("shrinkToFit", this.shrinkToFit == 1 ? "1" : "0");
        }
        if ((this.readingOrder & 4294967295L) != 4294967295L) {
            writer.writeAttribute("readingOrder", Convert.longToString(this.readingOrder));
        }
        writer.writeEndElement();
    }

    public final int getHorizontal() {
        return this.horizontal;
    }

    public final void setHorizontal(int value) {
        this.horizontal = value;
    }

    public final int getVertical() {
        return this.vertical;
    }

    public final void setVertical(int value) {
        this.vertical = value;
    }

    public final long getTextRotation() {
        return this.textRotation;
    }

    public final void setTextRotation(long value) {
        this.textRotation = value;
    }

    public final byte getWrapText() {
        return this.wrapText;
    }

    public final void setWrapText(byte value) {
        this.wrapText = value;
    }

    public final long getIndent() {
        return this.indent;
    }

    public final void setIndent(long value) {
        this.indent = value;
    }

    public final int getRelativeIndent() {
        return this.relativeIndent;
    }

    public final void setRelativeIndent(int value) {
        this.relativeIndent = value;
    }

    public final byte getJustifyLastLine() {
        return this.justifyLastLine;
    }

    public final void setJustifyLastLine(byte value) {
        this.justifyLastLine = value;
    }

    public final byte getShrinkToFit() {
        return this.shrinkToFit;
    }

    public final void setShrinkToFit(byte value) {
        this.shrinkToFit = value;
    }

    public final long getReadingOrder() {
        return this.readingOrder;
    }

    public final void setReadingOrder(long value) {
        this.readingOrder = value;
    }
}
