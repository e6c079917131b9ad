/*
 * Holds the formatting properties of a table cell, read from XML attributes, plus an optional
 * background image and any other child elements, and writes them back. The reading constructor
 * sets defaults, copies known attributes through cellAttributes, then walks child nodes until the
 * element's own end tag. writeElement emits only values that differ from their unset markers, in a
 * fixed order, followed by the background image and the collected children. Enumerated properties
 * are int codes from per-property parse helpers, while free-form values such as borders and
 * padding stay raw strings.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.platform.system.lang.xml.Convert;
import com.belvovio.comparison.internal.engine.shared.platform.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.shared.platform.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

public class TableCellProperties3 extends OdfElementBase
{
    /**
     * Written on every call to writeElement, unlike the other code fields, which are left out
     * while they are 0.
     */
    private int verticalAlign;
    private int textAlignSource;
    private int direction;
    private int glyphOrientationVertical;
    /**
     * Each String property is null when unset and is written back exactly as read, so border,
     * padding and diagonal values keep whatever units or syntax the input used.
     */
    private String shadow;
    private String backgroundColor;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String diagonalTlBr;
    private String diagonalTlBrWidths;
    private String diagonalBlTr;
    private String diagonalBlTrWidths;
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private int wrapOption;
    /**
     * Unsigned values held in a long; 4294967295L marks them unset, and writeElement compares only
     * the low 32 bits.
     */
    private long rotationAngle;
    private int rotationAlign;
    private String cellProtect;
    /**
     * Three-state flags: -1 means unset, 1 is written as true, and any other value is written as
     * false.
     */
    private byte printContent;
    private long decimalPlaces;
    private byte repeatContent;
    private byte shrinkToFit;
    /**
     * Set only by a background-image child; no method here creates one, so it stays null unless it
     * was parsed.
     */
    private FillImage backgroundImage;
    /**
     * Every other child element, kept in input order and written back in that order after the
     * background image.
     */
    private ItemList<ChildElement2> children;
    /**
     * The names at indices 0 to 32 are attributes handled by the constructor's attribute switch;
     * "background-image" at index 33 is a child element name and must keep that position for the
     * child loop's case 33 to match.
     */
    private static final NameIndex cellAttributes = new NameIndex("style:vertical-align", "style:text-align-source", "style:direction", "style:glyph-orientation-vertical", "style:shadow", "fo:background-color", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right", "style:diagonal-tl-br", "style:diagonal-tl-br-widths", "style:diagonal-bl-tr", "style:diagonal-bl-tr-widths", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "fo:wrap-option", "style:rotation-angle", "style:rotation-align", "style:cell-protect", "style:print-content", "style:decimal-places", "style:repeat-content", "style:shrink-to-fit", "background-image");
    
    public TableCellProperties3(final XmlReader reader) {
        // Defaults come first so that parsed attributes overwrite them; an absent attribute keeps
        // its unset marker and is later left out of the output.
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Each case number is the position of a name in cellAttributes, so inserting a
                // name shifts every later case; an unknown attribute, or "background-image" used
                // as an attribute name, returns false.
                switch (TableCellProperties3.cellAttributes.indexOf(name)) {
                    case 0: {
                        TableCellProperties3.this.verticalAlign = VerticalAlignment.fromName(value);
                        return true;
                    }
                    case 1: {
                        TableCellProperties3.this.textAlignSource = ValueTypeCodec.parseValue(value);
                        return true;
                    }
                    case 2: {
                        TableCellProperties3.this.direction = Direction4.parseDirection(value);
                        return true;
                    }
                    case 3: {
                        TableCellProperties3.this.glyphOrientationVertical = AutoFlagCodec.parseAutoFlag(value);
                        return true;
                    }
                    case 4: {
                        TableCellProperties3.this.shadow = value;
                        return true;
                    }
                    case 5: {
                        TableCellProperties3.this.backgroundColor = value;
                        return true;
                    }
                    case 6: {
                        TableCellProperties3.this.border = value;
                        return true;
                    }
                    case 7: {
                        TableCellProperties3.this.borderTop = value;
                        return true;
                    }
                    case 8: {
                        TableCellProperties3.this.borderBottom = value;
                        return true;
                    }
                    case 9: {
                        TableCellProperties3.this.borderLeft = value;
                        return true;
                    }
                    case 10: {
                        TableCellProperties3.this.borderRight = value;
                        return true;
                    }
                    case 11: {
                        TableCellProperties3.this.diagonalTlBr = value;
                        return true;
                    }
                    case 12: {
                        TableCellProperties3.this.diagonalTlBrWidths = value;
                        return true;
                    }
                    case 13: {
                        TableCellProperties3.this.diagonalBlTr = value;
                        return true;
                    }
                    case 14: {
                        TableCellProperties3.this.diagonalBlTrWidths = value;
                        return true;
                    }
                    case 15: {
                        TableCellProperties3.this.borderLineWidth = value;
                        return true;
                    }
                    case 16: {
                        TableCellProperties3.this.borderLineWidthTop = value;
                        return true;
                    }
                    case 17: {
                        TableCellProperties3.this.borderLineWidthBottom = value;
                        return true;
                    }
                    case 18: {
                        TableCellProperties3.this.borderLineWidthLeft = value;
                        return true;
                    }
                    case 19: {
                        TableCellProperties3.this.borderLineWidthRight = value;
                        return true;
                    }
                    case 20: {
                        TableCellProperties3.this.padding = value;
                        return true;
                    }
                    case 21: {
                        TableCellProperties3.this.paddingTop = value;
                        return true;
                    }
                    case 22: {
                        TableCellProperties3.this.paddingBottom = value;
                        return true;
                    }
                    case 23: {
                        TableCellProperties3.this.paddingLeft = value;
                        return true;
                    }
                    case 24: {
                        TableCellProperties3.this.paddingRight = value;
                        return true;
                    }
                    case 25: {
                        TableCellProperties3.this.wrapOption = WrapType.parseWrap(value);
                        return true;
                    }
                    case 26: {
                        // A value such as "90" is parsed as unsigned; input that parses to
                        // 4294967295 cannot be told apart from an absent attribute and is not
                        // written.
                        TableCellProperties3.this.rotationAngle = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 27: {
                        TableCellProperties3.this.rotationAlign = VerticalAlignment3.parse(value);
                        return true;
                    }
                    case 28: {
                        TableCellProperties3.this.cellProtect = value;
                        return true;
                    }
                    case 29: {
                        // parseBoolean gives a byte here; writeElement later turns 1 into "true"
                        // and any value other than 1 or -1 into "false".
                        TableCellProperties3.this.printContent = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 30: {
                        TableCellProperties3.this.decimalPlaces = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 31: {
                        TableCellProperties3.this.repeatContent = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 32: {
                        TableCellProperties3.this.shrinkToFit = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // A self-closing element has no children and no end node, so the loop is skipped and
        // children stays the empty list from initDefaults.
        if (reader.isEmptyElement()) {
            return;
        }
        // The element's own local name is kept so that the loop stops only at an end element with
        // this name.
        final String endName = reader.getLocalName();
        // After a child element parser the reader already stands on the next node, so no read is needed then
        int childAdded = 0;
        // The loop ends at that end element or when read returns false; if the reader reached end
        // of file right after a child, the first test fails and read is called again.
        while ((childAdded != 0 && !reader.isEof()) || reader.read()) {
            // 15 is an end element node, 1 a start element node
            if (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), endName)) {
                childAdded = 0;
                if (reader.getNodeType() == 1) {
                    // Any start element other than background-image, even one sharing a name with
                    // an attribute, becomes a ChildElement2; text and other node kinds go straight
                    // to the next read.
                    switch (TableCellProperties3.cellAttributes.indexOf(reader.getLocalName())) {
                        case 33: {
                            // childAdded stays 0 after this, so the loop reads once more before
                            // the next test, whereas after a ChildElement2 the reader is left
                            // where that constructor stopped.
                            this.backgroundImage = new FillImage(reader);
                            continue;
                        }
                        default: {
                            final ChildElement2 childElement = new ChildElement2(reader);
                            this.children.addItem(childElement);
                            childAdded = 1;
                            continue;
                        }
                    }
                }
                continue;
            }
            break;
        }
    }
    
    public TableCellProperties3() {
        this.initDefaults();
    }
    
    /**
     * Enumerated codes start at 0, which writeElement treats as absent for every code field except
     * verticalAlign.
     */
    private void initDefaults() {
        this.verticalAlign = 0;
        this.textAlignSource = 0;
        this.direction = 0;
        this.glyphOrientationVertical = 0;
        this.wrapOption = 0;
        // 4294967295L and -1 mark values that are not set
        this.rotationAngle = 4294967295L;
        this.rotationAlign = 0;
        this.printContent = -1;
        this.decimalPlaces = 4294967295L;
        this.repeatContent = -1;
        this.shrinkToFit = -1;
        // Each instance gets its own list here, so both constructors have one before parsing or
        // writing uses it.
        this.children = new ItemList<ChildElement2>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The only attribute written unconditionally, so even a default element carries the name
        // VerticalAlignment gives for code 0.
        writer.writeAttributeString("style:vertical-align", VerticalAlignment.toName(this.verticalAlign));
        if (this.textAlignSource != 0) {
            writer.writeAttributeString("style:text-align-source", ValueTypeCodec.formatValue(this.textAlignSource));
        }
        if (this.direction != 0) {
            writer.writeAttributeString("style:direction", Direction4.formatDirection(this.direction));
        }
        if (this.glyphOrientationVertical != 0) {
            writer.writeAttributeString("style:glyph-orientation-vertical", AutoFlagCodec.formatAutoFlag(this.glyphOrientationVertical));
        }
        if (this.shadow != null) {
            writer.writeAttributeString("style:shadow", this.shadow);
        }
        if (this.backgroundColor != null) {
            writer.writeAttributeString("fo:background-color", this.backgroundColor);
        }
        if (this.border != null) {
            writer.writeAttributeString("fo:border", this.border);
        }
        if (this.borderTop != null) {
            writer.writeAttributeString("fo:border-top", this.borderTop);
        }
        if (this.borderBottom != null) {
            writer.writeAttributeString("fo:border-bottom", this.borderBottom);
        }
        if (this.borderLeft != null) {
            writer.writeAttributeString("fo:border-left", this.borderLeft);
        }
        if (this.borderRight != null) {
            writer.writeAttributeString("fo:border-right", this.borderRight);
        }
        if (this.diagonalTlBr != null) {
            writer.writeAttributeString("style:diagonal-tl-br", this.diagonalTlBr);
        }
        if (this.diagonalTlBrWidths != null) {
            writer.writeAttributeString("style:diagonal-tl-br-widths", this.diagonalTlBrWidths);
        }
        if (this.diagonalBlTr != null) {
            writer.writeAttributeString("style:diagonal-bl-tr", this.diagonalBlTr);
        }
        if (this.diagonalBlTrWidths != null) {
            writer.writeAttributeString("style:diagonal-bl-tr-widths", this.diagonalBlTrWidths);
        }
        if (this.borderLineWidth != null) {
            writer.writeAttributeString("style:border-line-width", this.borderLineWidth);
        }
        if (this.borderLineWidthTop != null) {
            writer.writeAttributeString("style:border-line-width-top", this.borderLineWidthTop);
        }
        if (this.borderLineWidthBottom != null) {
            writer.writeAttributeString("style:border-line-width-bottom", this.borderLineWidthBottom);
        }
        if (this.borderLineWidthLeft != null) {
            writer.writeAttributeString("style:border-line-width-left", this.borderLineWidthLeft);
        }
        if (this.borderLineWidthRight != null) {
            writer.writeAttributeString("style:border-line-width-right", this.borderLineWidthRight);
        }
        if (this.padding != null) {
            writer.writeAttributeString("fo:padding", this.padding);
        }
        if (this.paddingTop != null) {
            writer.writeAttributeString("fo:padding-top", this.paddingTop);
        }
        if (this.paddingBottom != null) {
            writer.writeAttributeString("fo:padding-bottom", this.paddingBottom);
        }
        if (this.paddingLeft != null) {
            writer.writeAttributeString("fo:padding-left", this.paddingLeft);
        }
        if (this.paddingRight != null) {
            writer.writeAttributeString("fo:padding-right", this.paddingRight);
        }
        if (this.wrapOption != 0) {
            writer.writeAttributeString("fo:wrap-option", WrapType.formatWrap(this.wrapOption));
        }
        // Masking keeps the low 32 bits: the default 4294967295 gives 0xFFFFFFFF and is skipped,
        // while 90 gives 90 and is written through Convert.toUnsignedString.
        if ((this.rotationAngle & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("style:rotation-angle", Convert.toUnsignedString(this.rotationAngle));
        }
        if (this.rotationAlign != 0) {
            writer.writeAttributeString("style:rotation-align", VerticalAlignment3.format(this.rotationAlign));
        }
        if (this.cellProtect != null) {
            writer.writeAttributeString("style:cell-protect", this.cellProtect);
        }
        if (this.printContent != -1) {
            // A flag of 1 writes "true"; 0, or any other value besides -1, writes "false".
            writer.writeAttributeString("style:print-content", (this.printContent == 1) ? "true" : "false");
        }
        if ((this.decimalPlaces & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("style:decimal-places", Convert.toUnsignedString(this.decimalPlaces));
        }
        if (this.repeatContent != -1) {
            writer.writeAttributeString("style:repeat-content", (this.repeatContent == 1) ? "true" : "false");
        }
        if (this.shrinkToFit != -1) {
            writer.writeAttributeString("style:shrink-to-fit", (this.shrinkToFit == 1) ? "true" : "false");
        }
        if (this.backgroundImage != null) {
            // The background image is always written before the generic children, so if it came
            // after some of them in the input, writing moves it ahead of them.
            this.backgroundImage.writeElement("style", writer, "background-image");
        }
        // Children get an empty prefix and local name, leaving each ChildElement2 to decide what
        // it writes.
        final Iterator childrenEnumerator = this.children.getEnumerator();
        try {
            while (childrenEnumerator.hasNext()) {
                ((ChildElement2) childrenEnumerator.next()).writeElement("", writer, "");
            }
        }
        finally {
            // The enumerator is disposed only if it implements Disposable, and the finally block
            // does this even when a child's writeElement throws.
            if (TypeChecks.isInstanceOf(childrenEnumerator, Disposable.class)) {
                ((Disposable)childrenEnumerator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    public final int getVerticalAlign() {
        return this.verticalAlign;
    }
    
    /**
     * Setting 0 does not drop the attribute, because vertical-align is written on every call.
     */
    public final void setVerticalAlign(final int value) {
        this.verticalAlign = value;
    }
    
    public final String getBackgroundColor() {
        return this.backgroundColor;
    }
    
    public final void setBackgroundColor(final String value) {
        this.backgroundColor = value;
    }
    
    public final String getBorder() {
        return this.border;
    }
    
    public final String getBorderTop() {
        return this.borderTop;
    }
    
    public final void setBorderTop(final String value) {
        this.borderTop = value;
    }
    
    public final String getBorderBottom() {
        return this.borderBottom;
    }
    
    public final void setBorderBottom(final String value) {
        this.borderBottom = value;
    }
    
    public final String getBorderLeft() {
        return this.borderLeft;
    }
    
    public final void setBorderLeft(final String value) {
        this.borderLeft = value;
    }
    
    public final String getBorderRight() {
        return this.borderRight;
    }
    
    public final void setBorderRight(final String value) {
        this.borderRight = value;
    }
    
    public final String getPaddingTop() {
        return this.paddingTop;
    }
    
    public final void setPaddingTop(final String paddingTop) {
        this.paddingTop = paddingTop;
    }
    
    public final String getPaddingBottom() {
        return this.paddingBottom;
    }
    
    public final void setPaddingBottom(final String value) {
        this.paddingBottom = value;
    }
    
    public final String getPaddingLeft() {
        return this.paddingLeft;
    }
    
    public final void setPaddingLeft(final String value) {
        this.paddingLeft = value;
    }
    
    public final String getPaddingRight() {
        return this.paddingRight;
    }
    
    public final void setPaddingRight(final String value) {
        this.paddingRight = value;
    }
    
    /**
     * Null unless a background-image child was read by the constructor.
     */
    public final FillImage getBackgroundImage() {
        return this.backgroundImage;
    }
}
