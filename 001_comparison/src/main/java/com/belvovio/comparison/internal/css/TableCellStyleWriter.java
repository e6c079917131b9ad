/*
 * Writes a table cell's style:table-cell-properties element to the host's XML writer. write
 * collects the cell properties in two passes: first from the cell's own attributes, then from its
 * cell style's attributes if a style exists. At the end of each pass, unset borders and paddings
 * are filled from the table style. The collected values are then written as attributes for
 * background, vertical alignment, padding and border per side, writing mode and wrap option. The
 * state fields are reset at the start of every write call.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.formatting.StringFormatter;

final class TableCellStyleWriter {
    
    private OdtWriter host;
    /**
     * Holds the values gathered during one write call and is replaced at the start of each call.
     */
    private CellProperties cellProps;
    /**
     * Holds the values of attributes 3050 and 3060, which are combined with the table's alignment
     * to choose the text alignment.
     */
    private int hmargin;
    private int vmargin;
    
    TableCellStyleWriter(OdtWriter odtWriter) {
        this.host = odtWriter;
    }

    
    final void write(final RenderContext context) {
        OdtXmlWriter xml = this.host.getXmlWriter();
        // State is rebuilt for each call so that no values carry over from the previous cell.
        this.cellProps = new CellProperties();
        this.hmargin = 0;
        this.vmargin = 0;
        applyProperties(context, context.getCellAttributes());
        if (cellProps.getCellStyle() != null) {
            // The style's attributes go through the same switch after the cell's own, so the
            // style's values are applied last.
            applyProperties(context, (ShapeAttrCollection)cellProps.getCellStyle().getAttributes());
        }
        xml.writeStartElement("style:table-cell-properties");
        xml.writeAttribute("fo:background-color", cellProps.getBackgroundColor());
        xml.writeAttribute("style:vertical-align", cellProps.getVerticalAlign());
        writeAllSides();
        // Unless writing mode is ignored, the value tb-lr-v is written as a vertical glyph
        // orientation of 0 instead of as a writing-mode attribute.
        if (!this.host.getExportOptions().isWritingModeIgnored()) {
            if ("tb-lr-v".equals(cellProps.getWritingMode())) {
                xml.writeAttribute("style:glyph-orientation-vertical", "0");
            } else {
                xml.writeAttribute("style:writing-mode", cellProps.getWritingMode());
            }
        }
        // Attribute 3180 must be present as a Boolean, because a null value would fail on
        // unboxing.
        xml.writeAttribute("fo:wrap-option", ((Boolean)context.getCellAttributes().getAttribute(3180)).booleanValue() ? "wrap" : "no-wrap");
        xml.writeEndElement("style:table-cell-properties");
    }
    
    private void applyProperties(RenderContext context, ShapeAttrCollection shapeAttrCollection) {
        for (int i = 0; i < shapeAttrCollection.getCount(); ++i) {
            int attrID = shapeAttrCollection.getKey(i);
            Object attrValue = shapeAttrCollection.getValue(i);
            // Attributes that CellProperties accepts itself skip the switch entirely.
            if (cellProps.handleAttribute(attrID, attrValue)) {
                continue;
            }
            switch (attrID) {
            case 3050: {
                // The value must be an Integer. It is kept as hmargin and is also converted into a
                // vertical alignment.
                hmargin = (int)attrValue;
                cellProps.setVerticalAlign(AlignmentConverter.toVerticalAlign((Integer)attrValue));
                break;
            }
            case 3060: {
                vmargin = (int)attrValue;
                break;
            }
            case 3170: {
                cellProps.setFormattedValue(AttributeFormatter.format((BorderAttributes)attrValue));
                break;
            }
            case 3070: {
                // The padding values come from the collection's own getters, not from attrValue.
                cellProps.setTopPadding(shapeAttrCollection.getTopPadding());
                break;
            }
            case 3080: {
                cellProps.setLeftPadding(shapeAttrCollection.getLeftPadding());
                break;
            }
            case 3090: {
                cellProps.setBottomPadding(shapeAttrCollection.getBottomPadding());
                break;
            }
            case 3100: {
                cellProps.setRightPadding(shapeAttrCollection.getRightPadding());
                break;
            }
            case 3020: {
                // These IDs are not written out. Each one is reported to the host with the "cell"
                // context.
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 3150: {
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 3900: {
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 3160: {
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 3190: {
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 3200: {
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 3210: {
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 3220: {
                host.reportModifier(attrID, "cell", true, false);
                break;
            }
            case 10010: {
                cellProps.setShading((Shading)attrValue);
                break;
            }
            }
        }
        // Alignment is computed once after the loop, so attribute order does not matter; each pass
        // recomputes it from the margins seen so far in this cell.
        cellProps.setTextAlign(AlignmentConverter.toTextAlign(vmargin, hmargin, context.getTable().getFormat().getAlignment()));
        // The defaults run at the end of each pass, so sides left unset by the first pass already
        // hold table values when the style pass runs.
        applyBorderDefaults(context);
        applyDefaultSpacing(context);
    }
    
    // Cell borders left empty fall back to the table's outer or inside borders.
    private void applyBorderDefaults(final RenderContext context) {
        TableStyleInfo tableStyleInfo = context.getTableStyleInfo();
        AttrCollection attrs = tableStyleInfo.getAttributes();
        ShapeAttrCollection cellAttrs = context.getCellAttributes();
        BorderCollection borders = cellProps.getBorders();
        // Emptiness is tested on cellProps, so borders set by either pass are kept.
        if (BorderCollection.isEmpty(borders.getBorder("top"))) {
            // Top takes the table's top border only in the first row, and otherwise its inside
            // horizontal border. Bottom, left and right follow the same pattern using the last
            // row, first column and last column.
            borders.setBorder(3110, tableStyleInfo.isFirstRow() ? attrs.getTopBorder() : attrs.getInsideHorizontalBorder());
        }
        if (BorderCollection.isEmpty(borders.getBorder("bottom"))) {
            borders.setBorder(3130, tableStyleInfo.isLastRow() ? attrs.getBottomBorder() : attrs.getInsideHorizontalBorder());
        }
        if (BorderCollection.isEmpty(borders.getBorder("left"))) {
            borders.setBorder(3120, context.isFirstColumn() ? attrs.getLeftBorder() : attrs.getInsideVerticalBorder());
        }
        if (BorderCollection.isEmpty(borders.getBorder("right"))) {
            borders.setBorder(3140, context.isLastColumn() ? attrs.getRightBorder() : attrs.getInsideVerticalBorder());
        }
    }
    
    // Integer.MIN_VALUE marks a padding that the cell does not set.
    private void applyDefaultSpacing(final RenderContext context) {
        AttrCollection defaultAttrs = context.getTableStyleInfo().getAttributes();
        // Example: a cell whose top padding was never set still holds Integer.MIN_VALUE here, so
        // it takes the table's top padding.
        if (cellProps.getTopPadding() == Integer.MIN_VALUE) {
            cellProps.setTopPadding(defaultAttrs.getTopPadding());
        }
        if (cellProps.getLeftPadding() == Integer.MIN_VALUE) {
            cellProps.setLeftPadding(defaultAttrs.getLeftPadding());
        }
        if (cellProps.getBottomPadding() == Integer.MIN_VALUE) {
            cellProps.setBottomPadding(defaultAttrs.getBottomPadding());
        }
        if (cellProps.getRightPadding() == Integer.MIN_VALUE) {
            cellProps.setRightPadding(defaultAttrs.getRightPadding());
        }
    }
    
    private void writeAllSides() {
        // Each side writes its padding before its border, in the order top, bottom, left, right.
        this.writeSidePadding("top");
        this.writeSideBorder("top");
        this.writeSidePadding("bottom");
        this.writeSideBorder("bottom");
        this.writeSidePadding("left");
        this.writeSideBorder("left");
        this.writeSidePadding("right");
        this.writeSideBorder("right");
    }
    
    private void writeSideBorder(final String sideName) {
        Border border;
        // An invisible border writes nothing. A visible border is passed to both host.writeBorder
        // and host.writeDoubleBorder.
        if (!BorderCollection.isVisible(border = cellProps.getBorders().getBorder(sideName))) {
            return;
        }
        final BorderCollection borders;
        this.host.writeBorder(borders = cellProps.getBorders(), sideName);
        this.host.writeDoubleBorder(borders, sideName);
    }
    
    private void writeSidePadding(final String sideName) {
        int padding;
        // Only positive paddings are written, so zero and the Integer.MIN_VALUE marker produce no
        // attribute. For example, a top padding of 5 becomes fo:padding-top with the host's
        // formatted length.
        if ((padding = cellProps.getPadding(sideName)) > 0) {
            this.host.getXmlWriter().writeAttribute(StringFormatter.format("fo:padding-{0}", sideName), this.host.formatLength(padding));
        }
    }
}
