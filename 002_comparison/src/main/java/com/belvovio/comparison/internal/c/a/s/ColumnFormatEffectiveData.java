/*
 * Builds the effective formatting of one table column from its table's effective formatting.
 * applyFormat copies the table's region data into this object and picks the table's first- or
 * last-column data only for the edge columns. applyConditionalFormatting then layers the table
 * style's band, edge-row and edge-column cell styles and borders on top, and marks the format
 * changed when any layer alters something. The overrides isLocalChanged, isStyleChanged, load and
 * copyFrom route the base-class entry points to these methods, casting their argument to the
 * column types.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

public class ColumnFormatEffectiveData extends BaseTableFormatEffectiveData implements IColumnFormatEffectiveData {
    private void initialize() {
    }

    /**
     * Shared default built once when the class initializes. getEmpty and createDefaultEffective
     * both hand out this same instance, so changing it would change every holder of it.
     */
    private static final ColumnFormatEffectiveData EMPTY = createEmpty();

    ColumnFormatEffectiveData getEmpty() {
        return EMPTY;
    }

    private static ColumnFormatEffectiveData createEmpty() {
        // Uses a null source, then fills the table-region defaults through setDefaults.
        ColumnFormatEffectiveData result = new ColumnFormatEffectiveData((ColumnFormat)null);

        BaseTableFormatEffectiveData.setDefaults(result);

        return result;
    }

    ColumnFormatEffectiveData(ColumnFormat source) {
        super(source);
        initialize();
    }

    ColumnFormatEffectiveData getEffective(ColumnFormat value) {
        // Returns the shared EMPTY instance whether or not the parent is a Column. value must be
        // non-null because its parent is read, but the parent type does not change the result.
        if (TypeChecks.isInstanceOf(value.getParent_IPresentationComponent(), Column.class)) {
            {
                return getEmpty();
            }
        } else {
            return getEmpty();
        }
    }

    void copyFrom(ColumnFormatEffectiveData value) {
        super.copyFrom(value);
    }

    boolean applyFormat(ColumnFormat format) {
        // Requires the column's table to expose a table format with effective data, because every
        // region below is copied from it.
        TableFormatEffectiveData tableEffData = format.getTable().getTableFormat().getEffectiveData();

        wholeTable().copyFrom(tableEffData.wholeTable());
        firstRow().copyFrom(tableEffData.firstRow());
        lastRow().copyFrom(tableEffData.lastRow());

        // Only column 0 takes the table's first-column data; any other column gets inner-cell data
        // in that slot. For example, in a 3-column table, column 1 gets inner-cell data for both
        // firstCol and lastCol.
        if (format.getColumn().getIndex() == 0) {
            firstCol().copyFrom(tableEffData.firstCol());
        } else {
            firstCol().copyFrom(tableEffData.innerCells());
        }

        // Only the column whose index equals the column count minus one gets the table's
        // last-column data. In a one-column table, index 0 is both first and last, so it gets both
        // edge regions.
        if (format.getColumn().getIndex() == (format.getTable().getColumns().size() - 1)) {
            lastCol().copyFrom(tableEffData.lastCol());
        } else {
            lastCol().copyFrom(tableEffData.innerCells());
        }

        bodyCells().copyFrom(tableEffData.bodyCells());
        innerCells().copyFrom(tableEffData.innerCells());

        // Always reports a change.
        return true;
    }

    void setFormat(ColumnFormat format) {
        super.load(format);
    }

    boolean applyConditionalFormatting(ColumnFormat format) {
        // indexRatio records whether a cell style changed anything; localObj records whether
        // borders or a row region did. Either one triggers markChanged.
        boolean indexRatio = false;
        boolean localObj = false;

        int colIndex = format.getColumn().getIndex();

        TableStyle effStyle = format.getTable().getTableStyle();

        // Without a table style nothing is layered and no change is reported.
        if (effStyle == null) {
            return false;
        }

        if (format.getTable().getVerticalBanding()) {
            // Band styles alternate per column, shifted by one when the first column is styled separately
            CellStyle style = (((colIndex + (format.getTable().getFirstCol() ? 1 : 0)) % 2) == 0) ? effStyle.getBand1Style() : effStyle.getBand2Style();

            // The band cell style is skipped for a column drawn as the styled first or last
            // column, but its band borders are still applied. For example, with the first column
            // on, column 0 maps to (0+1)%2=1, so it gets band 2, yet only band 2's borders reach
            // it.
            if (!((colIndex == 0) && (format.getTable().getFirstCol())) && !((colIndex == (format.getTable().getColumns().size() - 1)) && (format.getTable().getLastCol()))) {
                indexRatio |= this.applyCellStyle(style);
            }

            localObj |= this.applyCellBorders(style);
        }

        if (format.getTable().getFirstRow()) {
            localObj |= this.applyStyleRegion(firstRow(), effStyle.getFirstColumnPart().getFirstRowCellStyle());
        }

        if (format.getTable().getLastRow()) {
            localObj |= this.applyStyleRegion(lastRow(), effStyle.getLastColumnPart().getLastRowCellStyle());
        }

        // Edge-column styles are applied after banding, so for the same column they go on top of
        // the band style.
        if ((colIndex == (format.getTable().getColumns().size() - 1)) && (format.getTable().getLastCol())) {
            indexRatio |= this.applyCellStyle(effStyle.getLastColumnPart());
            localObj |= this.applyCellBorders(effStyle.getLastColumnPart());
        }

        if ((colIndex == 0) && (format.getTable().getFirstCol())) {
            indexRatio |= this.applyCellStyle(effStyle.getFirstColumnPart());
            localObj |= this.applyCellBorders(effStyle.getFirstColumnPart());
        }

        if (indexRatio || localObj) {
            markChanged(format);
        }

        return (indexRatio || localObj);
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext context) {
        super.updateFromSlide(slide, context);

    }

    @Override
    void detachSlide(IBaseSlide slide) {
        super.detachSlide(slide);

    }

    boolean isEqualTo(ColumnFormatEffectiveData value) {
        boolean result = super.isEqualTo(value);
        return result;
    }

    @Override
    AccessibleEffectiveData createEffective(Object source) {
        return getEffective((ColumnFormat)source);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return getEmpty();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData value) {
        return isEqualTo((ColumnFormatEffectiveData)value);
    }

    @Override
    boolean isEqualTo(BaseTableFormatEffectiveData value) {
        return isEqualTo((ColumnFormatEffectiveData)value);
    }

    @Override
    boolean isStyleChanged(Object source) {
        return applyConditionalFormatting((ColumnFormat)source);
    }

    @Override
    boolean isLocalChanged(Object source) {
        return applyFormat((ColumnFormat)source);
    }

    @Override
    void load(Object source) {
        setFormat((ColumnFormat)source);
    }

    @Override
    void copyFrom(BaseEffectiveData value) {
        copyFrom((ColumnFormatEffectiveData)value);
    }

    @Override
    void copyFrom(BaseTableFormatEffectiveData value) {
        copyFrom((ColumnFormatEffectiveData)value);
    }
}
