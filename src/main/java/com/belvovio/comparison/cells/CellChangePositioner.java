package com.belvovio.comparison.cells;

import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.cU;
import com.belvovio.comparison.internal.sheet.layout.cW;
import com.belvovio.comparison.internal.sheet.layout.CharacterRun;
import com.belvovio.comparison.internal.sheet.layout.SheetCellStyle;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.Rectangle;

import java.util.List;

/**
 * Cell change positioner.
 *
 * Assigns bounding rectangles to comparison changes based on their position
 * in the layout tree. Handles named ranges, individual cells, and nested
 * text column changes within cells.
 */
public class CellChangePositioner extends cW {

    // ======================== Fields ========================

    private final ComparisonChange[] changes;
    /**
     * Stays 0 until setZIndex is called; every change positioned afterwards receives the value
     * current at that moment.
     */
    private int zIndex;

    // ======================== Constructor ========================

    /**
     * Initializes a new instance of the {@link CellChangePositioner} class.
     *
     * @param changes The array of {@link ComparisonChange} objects
     *                to be positioned within the layout.
     */
    public CellChangePositioner(final ComparisonChange[] changes) {
        // The array must hold at least one element, because every call to a() reads changes[0]
        // before anything else.
        this.changes = changes;
    }

    // ======================== Properties ========================

    /**
     * Gets the z-index value to be applied to positioned elements.
     */
    public final int getZIndex() {
        return this.zIndex;
    }

    /**
     * Sets the z-index value to be applied to positioned elements.
     */
    public final void setZIndex(final int value) {
        this.zIndex = value;
    }

    // ======================== Core Logic ========================

    /**
     * Assigns bounds and z-index to the appropriate {@link ComparisonChange}
     * based on the element's position in the layout tree.
     *
     * @param element The layout element to position.
     * @param x       The X-coordinate of the element's top-left corner.
     * @param y       The Y-coordinate of the element's top-left corner.
     * @param width   The width of the element.
     * @param height  The height of the element.
     */
    @Override
    public void a(final cU element, final float x, final float y, final float width,
            final float height) {
        // Named range positioning
        if (BoolUtils.allTrue(
                element.ub() != null,
                this.changes[0] instanceof NamedRangeChange)) {
            // Only changes[0] is ever matched as a named range, so other named-range entries in
            // the array never get bounds here.
            if (BoolUtils.allTrue(
                    element.uc() != null,
                    StringHelper.cf(element.ub().getName(),
                            ((NamedRangeChange) this.changes[0]).getName()))) {
                this.changes[0].setZIndex(this.getZIndex());
                // Each coordinate is scaled by about 4/3, so a width of 72 becomes about 96.
                this.changes[0].setBounds(new com.belvovio.comparison.result.Rectangle(x * 1.333333F, y * 1.333333F,
                        width * 1.333333F, height * 1.333333F));
                return;
            }
        }

        // From here every array element is cast to CellChange, so the array must hold only
        // CellChange entries or a ClassCastException follows.
        if (!BoolUtils.allTrue(
                element.ua() != null,
                this.changes[0] instanceof CellChange)) {
            return;
        }

        // Only the first change whose old text matches the cell name gets bounds; later duplicates
        // are left untouched.
        for (int i = 0; i < this.changes.length; i++) {
            if (element.ua() == null || !StringHelper.cf(
                    ((CellChange) this.changes[i]).getOldText(),
                    element.ua().getName())) {
                continue;
            }

            this.changes[i].setZIndex(this.getZIndex());
            this.changes[i]
                    .setBounds(new com.belvovio.comparison.result.Rectangle(x * 1.333333F, y * 1.333333F,
                            width * 1.333333F, height * 1.333333F));

            if (BoolUtils.allTrue(
                    BoolUtils.anyTrue(
                            this.changes[i].getChangeType() == ChangeType.MODIFIED,
                            this.changes[i].getChangeType() == ChangeType.STYLE_CHANGED),
                    !((CellBlock) this.changes[i]).getNestedChanges().isEmpty())) {
                // x and width go in unscaled because positionCells scales them itself, while y and
                // height are scaled here and not again; moving the scaling to either side applies
                // it twice or not at all.
                positionCells(((CellBlock) this.changes[i]).getNestedChanges(), element.ua(), x, y * 1.333333F,
                        width, height * 1.333333F);
            }
            return;
        }
    }

    // ======================== Private Cell Positioning ========================

    private void positionCells(final java.util.List<ComparisonChange> changeList, final WorksheetCell cell, final float x,
            final float y, final float width, final float height) {
        int colSpan;
        final SheetCellStyle cellStyle = cell.nh();
        // Any failure reading the column span is logged and rethrown as ComparisonException, so
        // none of the nested changes are positioned.
        try {
            colSpan = cell.nb();
        } catch (final Exception ex) {
            ComparisonLogger.error("d6dc23599dc8"); //$NON-NLS-1$
            throw new ComparisonException(ex);
        }

        final float scaledWidth = width * 1.333333F;
        float left = x * 1.333333F;
        final CharacterRun[] textRuns = cell.np();
        if (textRuns != null) {
            float previousWidth = 0.0F;
            // The nested change list is indexed in step with the text runs, so it needs at least
            // textRuns.length entries, each a ColumnChange.
            for (int i = 0; i < textRuns.length; i++) {
                // Left accumulates: each run starts from the previous run's left edge, shifted by
                // that run's width, which is 0 for the first run.
                left = offsetByAlignment(left, scaledWidth, colSpan, textRuns[i].ka(), previousWidth,
                        cellStyle.tD());
                // Widths are used as stored, without the 4/3 scale that left received.
                float changeWidth = ((ColumnChange) changeList.get(i)).getWidth();
                changeList.get(i).setBounds(new com.belvovio.comparison.result.Rectangle(left, y, changeWidth, height));
                changeList.get(i).setZIndex(this.getZIndex());
                previousWidth = ((ColumnChange) changeList.get(i)).getWidth();
            }
        }
    }

    // ======================== Private Offset Helpers ========================

    private static float offsetByAlignment(final float x, final float width, final float colSpan, final int type,
            final float columnWidth, final int hAlign) {
        float offsetX = 0;
        // 259 selects right alignment, 1802 selects centered alignment
        switch (hAlign) {
            case 259:
                offsetX = offsetRightAligned(x, width, colSpan, type, columnWidth);
                break;
            case 1802:
                offsetX = offsetCentered(x, width, colSpan, type, columnWidth);
                break;
            default:
                offsetX = offsetByPadding(x, type, columnWidth);
                break;
        }
        return offsetX;
    }

    /**
     * Type 0 adds a fixed padding of 3; any other type moves past the previous width plus 1, e.g.
     * x=10 and columnWidth=20 give 31.
     */
    private static float offsetByPadding(final float x, final int type, final float columnWidth) {
        if (type == 0) {
            return x + 3;
        }
        return x + columnWidth + 1;
    }

    private static float offsetCentered(final float x, final float width, final float colSpan, final int type,
            final float columnWidth) {
        if (type == 0) {
            // Example: x=0, width=100, colSpan=20 gives 40.
            return x + (width - colSpan) / 2;
        }
        // Unlike offsetByPadding, no extra 1 is added after the previous width.
        return x + columnWidth;
    }

    private static float offsetRightAligned(final float x, final float width, final float colSpan, final int type,
            final float columnWidth) {
        if (type == 0) {
            // Example: x=0, width=100, colSpan=20 gives 80.
            return (x + (width - colSpan));
        }
        return x + columnWidth;
    }
}
