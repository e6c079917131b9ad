/*
 * Decodes a table style object whose text values come from a string table and whose handle
 * references come from a separate handle stream. read() sets up both sources and then runs the
 * inherited table style read, and readExtendedStyleFields supplies the fields this variant adds: a
 * style-wide cell content block and a counted list of cells. The style block and each cell use the
 * same field layout, gated by a data flags value of 1 and a margin flag of 1. Borders are decoded
 * by readCellBorder, whose length in the stream depends on its first value.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.lib.cad.core.io.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.TableStyleCellBorder;

public class TableStyleObjectReader extends TableStyleReader {
    public TableStyleObjectReader(CadTableStyle tableStyle, int size, ObjectContext context) {
        super(tableStyle, size, context);
    }

    @Override
    public void read() {
        // Both sources are prepared before super.read(), because readText and readHandleReference
        // below draw from them as soon as the inherited read starts.
        initHandleStream();
        loadStringTable();

        super.read();
    }

    @Override
    public String readText() {
        // Each call takes the next entry from the string table instead of decoding text inline
        // from the data stream.
        return readStringFromTable();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        // Handles come from the handle stream, so handle reads and data reads advance through
        // separate positions.
        return getHandleStream().readHandle();
    }

    @Override
    protected void readExtendedStyleFields() {
        // Every value below is read in the exact order it appears in the stream; reordering any
        // two reads shifts all later fields.
        tableStyle.setUnknown1(readRowChar());
        tableStyle.setDescription(readText());

        tableStyle.setUnknown2(readBitLong());
        tableStyle.setUnknown3(readBitLong());

        // This handle comes from the handle stream even though it sits among data-stream fields.
        tableStyle.setUnknownHardOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));

        tableStyle.getTableStyleContent().setCellStyleType(readBitLong());
        tableStyle.getTableStyleContent().setDataFlags(readBitShort());
        // Only a data flags value of exactly 1 means the full content block follows; any other
        // value leaves the style content at its defaults and goes straight to the cell count.
        if (tableStyle.getTableStyleContent().getDataFlags() == 1) {
            tableStyle.getTableStyleContent().setPropertyOverrideFlags1(readBitLong());
            tableStyle.getTableStyleContent().setMergeFlags(readBitLong());
            tableStyle.getTableStyleContent().setBackgroundColor(readCmColor());
            tableStyle.getTableStyleContent().setContentLayoutFlags(readBitLong());
            tableStyle.getTableStyleContent().setPropertyOverrideFlags2(readBitLong());
            tableStyle.getTableStyleContent().setPropertyFlags(readBitLong());
            tableStyle.getTableStyleContent().setValueDataType(readBitLong());
            tableStyle.getTableStyleContent().setValueUnitType(readBitLong());
            tableStyle.getTableStyleContent().setValueFormatString(readText());
            tableStyle.getTableStyleContent().setRotation(readBitDouble());
            tableStyle.getTableStyleContent().setBlockScale(readBitDouble());
            tableStyle.getTableStyleContent().setCellAlignment(readBitLong());
            tableStyle.getTableStyleContent().setContentColor(readCmColor());
            tableStyle.getTableStyleContent().setTextHeight(readBitDouble());
            tableStyle.getTableStyleContent().setMarginFlag(readBitShort());
            tableStyle.getTableStyleContent().setTextStyleHandle(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
            // A margin flag of 1 means six margin doubles follow; any other value means none are
            // present.
            if (tableStyle.getTableStyleContent().getMarginFlag() == 1) {
                tableStyle.getTableStyleContent().setVerticalMargin(readBitDouble());
                tableStyle.getTableStyleContent().setHorizontalMargin(readBitDouble());
                tableStyle.getTableStyleContent().setBottomMargin(readBitDouble());
                tableStyle.getTableStyleContent().setRightMargin(readBitDouble());
                tableStyle.getTableStyleContent().setMarginHorizontalSpacing(readBitDouble());
                tableStyle.getTableStyleContent().setMarginVerticalSpacing(readBitDouble());
            }
            // Each border is read by readCellBorder, which may consume as little as a single bit
            // long.
            int numOfBorders = readBitLong();
            for (int ii = 0; ii < numOfBorders; ++ii) {
                tableStyle.getTableStyleContent().getBorders().addItem(readCellBorder());
            }
            tableStyle.getTableStyleContent().setCellStyleId(readBitLong());
            tableStyle.getTableStyleContent().setCellStyleClass(readBitLong());
            tableStyle.getTableStyleContent().setCellStyleName(readText());
        }

        // Each cell begins with an unknown value, a cell style type and data flags, read before
        // deciding whether the rest is present.
        int ogNumCells = readBitLong();
        for (int i = 0; i < ogNumCells; ++i) {
            CadTableStyleCell cell = new CadTableStyleCell();
            cell.getCellContent().setUnknown1(readBitLong());
            cell.getCellContent().setCellStyleType(readBitLong());
            cell.getCellContent().setDataFlags(readBitShort());
            // A cell whose data flags are not 1 is still added, holding only its first three
            // values; continue makes the next cell start right after those flags.
            if (cell.getCellContent().getDataFlags() != 1) {
                tableStyle.getCells().addItem(cell);
                continue;
            }
            cell.getCellContent().setPropertyOverrideFlags1(readBitLong());
            cell.getCellContent().setMergeFlags(readBitLong());
            cell.getCellContent().setBackgroundColor(readCmColor());
            cell.getCellContent().setContentLayoutFlags(readBitLong());
            cell.getCellContent().setPropertyOverrideFlags2(readBitLong());
            cell.getCellContent().setPropertyFlags(readBitLong());
            cell.getCellContent().setValueDataType(readBitLong());
            cell.getCellContent().setValueUnitType(readBitLong());
            cell.getCellContent().setValueFormatString(readText());
            cell.getCellContent().setRotation(readBitDouble());
            cell.getCellContent().setBlockScale(readBitDouble());
            cell.getCellContent().setCellAlignment(readBitLong());
            cell.getCellContent().setContentColor(readCmColor());
            cell.getCellContent().setTextHeight(readBitDouble());
            cell.getCellContent().setMarginFlag(readBitShort());
            cell.getCellContent().setTextStyleHandle(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
            // Same rule as the style block: six margin doubles only when the margin flag is 1.
            if (cell.getCellContent().getMarginFlag() == 1) {
                cell.getCellContent().setVerticalMargin(readBitDouble());
                cell.getCellContent().setHorizontalMargin(readBitDouble());
                cell.getCellContent().setBottomMargin(readBitDouble());
                cell.getCellContent().setRightMargin(readBitDouble());
                cell.getCellContent().setMarginHorizontalSpacing(readBitDouble());
                cell.getCellContent().setMarginVerticalSpacing(readBitDouble());
            }
            int numOfCellBorders = readBitLong();
            for (int ii = 0; ii < numOfCellBorders; ++ii) {
                cell.getCellContent().getBorders().addItem(readCellBorder());
            }
            cell.getCellContent().setCellStyleId(readBitLong());
            cell.getCellContent().setCellStyleClass(readBitLong());
            cell.getCellContent().setCellStyleName(readText());

            // Cells are appended in stream order, so the list index matches the cell's position in
            // the file.
            tableStyle.getCells().addItem(cell);
        }
    }

    /**
     * Reads an edge flag first; a flag of zero or less ends the border at that one value. A
     * positive flag is followed by overrides, type, color, line weight, invisibility, line spacing
     * and a linetype handle taken from the handle stream.
     */
    private TableStyleCellBorder readCellBorder() {
        TableStyleCellBorder cellBorder = new TableStyleCellBorder();
        cellBorder.setEdgeFlag(readBitLong());
        // Example: an edge flag of 0 returns here after one bit long, while a flag of 5 reads the
        // remaining six values and one handle.
        if (cellBorder.getEdgeFlag() <= 0) {
            return cellBorder;
        }
        cellBorder.setOverrides(readBitLong());
        cellBorder.setType(readBitLong());
        cellBorder.setColor(readCmColor());
        cellBorder.setLineWeight(readBitLong());
        cellBorder.setInvisibility(readBitLong());
        cellBorder.setLineSpacing(readBitDouble());
        cellBorder.setLineTypeHandle(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
        return cellBorder;
    }
}
