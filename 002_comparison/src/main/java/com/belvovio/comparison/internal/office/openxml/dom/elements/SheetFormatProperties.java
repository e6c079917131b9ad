/*
 * Holds the row and column formatting attributes of a spreadsheet sheet-format element, reads them
 * from XML and writes them back. readContent parses every attribute through readAttributes and
 * then skips each child element, because no child name is matched. resetDefaults sets the values
 * that write treats as defaults. As a result, an element holding only defaults writes nothing but
 * its start and end tags and defaultRowHeight, which is always emitted. The NAMES index fixes each
 * attribute's position, so the case numbers in readAttributes must stay in step with its order.
 */
package com.belvovio.comparison.internal.office.openxml.dom.elements;

import com.belvovio.comparison.internal.office.openxml.dom.runtime.util.BitOps;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.ElementBase;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.StringUtil;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlWriter;

/**
 * SML Specific. Represents CT_SheetFormatPr.
 */
public class SheetFormatProperties extends FormElementBase {
    /**
     * Represents CT_SheetFormatPr visitor.
     */
    public static abstract class Visitor extends ElementBase {
        /**
         * Visits CT_SheetFormatPr.
         *
         * @param sheetFormatProperties The specified CT_SheetFormatPr.
         */
        public abstract void visit(SheetFormatProperties sheetFormatProperties);
    }

    /**
     * Represents CT_SheetFormatPr factory.
     */
    public static abstract class Factory extends ElementBase {

    }

    /**
     * Masked when read from XML; the default of 8 set in resetDefaults is left out when writing.
     */
    private long baseColWidth;
    /**
     * NaN stands for an absent value: resetDefaults starts both doubles at NaN, and write omits
     * defaultColWidth while it stays NaN.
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
     * Reads the attributes and child elements of CT_SheetFormatPr.
     *
     * @param reader The specified reader.
     */
    @Override
    protected void readContent(XmlReader reader) {
        // Captured before the attributes are consumed, so the matching end event can be recognised
        // later.
        String name = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean nextRequired = false;
        // After a skip, nextRequired makes the short-circuit bypass hasMoreChildren, so the node
        // the skip left the reader on is examined directly unless it is the element end.
        while ((nextRequired && !reader.isElementEnd()) || reader.hasMoreChildren()) {
            // node type 15 with this element's name closes it; child elements have node type 1
            if ((reader.getEventType() == 15)  && (StringUtil.isSameName(reader.getName(), name))) return;
            nextRequired = false;
            if (reader.getEventType() != 1) continue;
            // NAMES holds only attribute names and this switch lists no case, so every child
            // element, known or not, falls to the default and is skipped.
            switch (NAMES.indexOf(reader.getName())) {
            default:
                reader.skipElement();
                nextRequired = true;
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations arrive as attributes with the xmlns prefix and are kept out
            // of the field mapping.
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                // The index is the attribute's position in NAMES. For example, "thickTop" is at 5
                // and sets thickTop, while a name that is not in NAMES matches no case and is
                // ignored.
                switch (NAMES.indexOf(getAttributeName(reader))) {

                case 0:
                    baseColWidth = BitOps.mask(ValueConverter.parseLong(reader.getAttributeValue()), 11);
                    break;

                case 1:
                    defaultColWidth = parseDouble(reader.getAttributeValue());
                    break;

                case 2:
                    defaultRowHeight = parseDouble(reader.getAttributeValue());
                    break;

                case 3:
                    customHeight = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 4:
                    zeroHeight = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 5:
                    thickTop = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 6:
                    thickBottom = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 7:
                    outlineLevelRow = ValueConverter.parseByte(reader.getAttributeValue());
                    break;

                case 8:
                    outlineLevelCol = ValueConverter.parseByte(reader.getAttributeValue());
                    break;

                }
            }
        }
        // Called once the attribute loop ends, before readContent checks for an empty element.
        reader.finishAttributes();
    }

    //region Constructors

    public SheetFormatProperties(XmlReader reader) {
        readElement(reader);
    }

    public SheetFormatProperties() {
        init();
    }

    //endregion

    //region Virtual overriding methods

    /**
     * Resets CT_SheetFormatPr to default values.
     */
    @Override
    protected void resetDefaults() {
        // These values mirror the conditions in write: a field still holding the value set here is
        // not written, with the exception of defaultRowHeight.
        baseColWidth = 8L;
        defaultColWidth = Double.NaN;
        defaultRowHeight = Double.NaN;
        customHeight = false;
        zeroHeight = false;
        thickTop = false;
        thickBottom = false;
        outlineLevelRow = 0;
        outlineLevelCol = 0;
    }

    /**
     * Creates the factories and handlers of CT_SheetFormatPr children.
     */
    @Override
    protected void initChildren() {
    }

    /**
     * Creates the required CT_SheetFormatPr children.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Serializes CT_SheetFormatPr into the specified writer.
     *
     * @param writer The specified writer.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Each optional attribute is written only when it differs from the default set in
        // resetDefaults, which keeps the output minimal.
        if (BitOps.mask(this.baseColWidth, 10) != BitOps.mask(8L, 10)) writer.writeAttribute("baseColWidth", ValueConverter.formatLong(this.baseColWidth));
        if (!DoubleUtil.isNaN(this.defaultColWidth)) writer.writeAttribute("defaultColWidth", ValueConverter.formatDouble(this.defaultColWidth));
        // Unlike the other attributes, defaultRowHeight has no default check and is written on
        // every call, even when it is NaN.
        writer.writeAttribute("defaultRowHeight", ValueConverter.formatDouble(this.defaultRowHeight));
        // The attribute is written only when the flag is true, so the conditional always yields
        // "1"; a false value is expressed by leaving the attribute out.
        if (this.customHeight) writer.writeAttribute("customHeight", this.customHeight ? "1" : "0");
        if (this.zeroHeight) writer.writeAttribute("zeroHeight", this.zeroHeight ? "1" : "0");
        if (this.thickTop) writer.writeAttribute("thickTop", this.thickTop ? "1" : "0");
        if (this.thickBottom) writer.writeAttribute("thickBottom", this.thickBottom ? "1" : "0");
        // Because the comparison is against masked zero, outline level 0 is omitted and any level
        // whose masked value differs from it is written.
        if (BitOps.maskByte(this.outlineLevelRow, 6) != BitOps.maskByte((byte) 0, 6)) writer.writeAttribute("outlineLevelRow", ValueConverter.formatByte(this.outlineLevelRow));
        if (BitOps.maskByte(this.outlineLevelCol, 6) != BitOps.maskByte((byte) 0, 6)) writer.writeAttribute("outlineLevelCol", ValueConverter.formatByte(this.outlineLevelCol));
        writer.writeEndElement();
    }

    //endregion

    private static final NameIndex NAMES = new NameIndex("baseColWidth", "defaultColWidth", "defaultRowHeight", "customHeight", "zeroHeight", "thickTop", "thickBottom", "outlineLevelRow", "outlineLevelCol");

}
