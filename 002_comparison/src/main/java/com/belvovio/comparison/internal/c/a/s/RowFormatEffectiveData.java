/*
 * Resolves the formatting of one table row from the table's effective format and its style.
 * loadFromFormat copies fill and borders from the table, choosing the top and bottom borders by
 * row position. isStyleChanged then applies banding and the first-row, last-row, first-column and
 * last-column style parts, and marks the format as changed when any of them changed something. The
 * base-class hooks only cast and forward, so a wrong subtype throws ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.s;

public class RowFormatEffectiveData extends BaseTableFormatEffectiveData implements
        IRowFormatEffectiveData {

    private static final RowFormatEffectiveData defaultInstance = createDefault();

    RowFormatEffectiveData(RowFormat format) {
        super(format);
        initialize();
    }

    private void initialize() {
    }

    RowFormatEffectiveData getDefault() {
        return defaultInstance;
    }

    private static RowFormatEffectiveData createDefault() {
        RowFormatEffectiveData data = new RowFormatEffectiveData((RowFormat) null);
        BaseTableFormatEffectiveData.initDefaults(data);
        return data;
    }

    RowFormatEffectiveData resolveRow(RowFormat format) {
        if (com.belvovio.comparison.internal.c.a.s.internal.lang.TypeOperators.isInstanceOf(format.getParent_IPresentationComponent(),
                Row.class)) {
            // Both branches return the shared default, whatever the parent type.
            return getDefault();
        }
        return getDefault();
    }

    void copyFields(RowFormatEffectiveData source) {
        super.copyBaseFields(source);
    }

    boolean loadFromFormat(RowFormat format) {

        // Reads the table's already resolved format, so that one must be current before a row is
        // loaded.
        TableFormatEffectiveData tFormat = format.getTableData().getTableFormatImpl().getFormat();

        this.getFillData().copyFrom(tFormat.getFillData());
        this.getLeftBorder().copyFrom(tFormat.getLeftBorder());
        this.getRightBorder().copyFrom(tFormat.getRightBorder());

        // The first row takes the table's top border, the others the inner horizontal border
        if (format.getRowInfo().getIndex() == 0)
            this.getTopBorder().copyFrom(tFormat.getTopBorder());
        else
            this.getTopBorder().copyFrom(tFormat.getInsideHorizontal());

        // The last row takes the table's bottom border, the others the inner horizontal border
        if (format.getRowInfo().getIndex() == format.getTableData().getRows().size() - 1)
            this.getBottomBorder().copyFrom(tFormat.getBottomBorder());
        else
            this.getBottomBorder().copyFrom(tFormat.getInsideHorizontal());

        this.getInsideHorizontal().copyFrom(tFormat.getInsideHorizontal());
        this.getInsideVertical().copyFrom(tFormat.getInsideVertical());

        // Always reports a change, so isLocalChanged is true on every call.
        return true;
    }

    void updateStyle(RowFormat format) {
        // Reached through load, so loading a row runs the base load only, not loadFromFormat.
        super.load(format);
    }

    boolean isStyleChanged(RowFormat format) {
        boolean changed = false, borderChanged = false;
        // Check style is changed

        int currentRow = format.getRowInfo().getIndex();

        // Check  affection : Style
        TableStyle style = format.getTableData().getStyle();
        if (style != null) {
            // Check  affection : Banding
            if (format.getTableData().getHorizontalBanding()) {
                // With a header row the parity shifts by one. Example: with the first-row flag
                // set, row 1 gives (1+1)%2 == 0 and takes band 1; without it, row 1 takes band 2.
                CellStyle band = (currentRow + ((format.getTableData().getFirstRow()) ? 1 : 0)) % 2 == 0
                        ? style.getBand1Horz()
                        : style.getBand2Horz();
                // The band's cell style skips the header row when the first-row flag is set and
                // the total row when the last-row flag is set.
                if ((currentRow != 0 || !format.getTableData().getFirstRow())
                        && ((currentRow != format.getTableData().getRows().size() - 1
                        || !format.getTableData().getLastRow())))
                    changed |= applyCellStyle(band);

                // Band borders apply to every row, header and total rows included.
                borderChanged |= applyCellStyleBorders(band);
            }

            // Check  affection : FirstColumn
            if (format.getTableData().getFirstCol())
                borderChanged |= applyBorderStyle(this.getLeftBorder(), style.getFirstCol().get());

            // Check  affection : LastColumn
            if (format.getTableData().getLastCol())
                borderChanged |= applyBorderStyle(this.getRightBorder(), style.getLastCol().getValue());

            // Check  affection : LastRow
            if (currentRow == format.getTableData().getRows().size() - 1
                    && format.getTableData().getLastRow()) {
                // The last-row and first-row parts are applied after banding; in a one-row table
                // with both flags set, both apply and the first-row part goes last.
                changed |= applyCellStyle(style.getLastRow());
                borderChanged |= applyCellStyleBorders(style.getLastRow());
            }

            // Check  affection : FirstRow
            if (currentRow == 0 && format.getTableData().getFirstRow()) {
                changed |= applyCellStyle(style.getFirstRow());
                borderChanged |= applyCellStyleBorders(style.getFirstRow());
            }

            // Marks the format only when something changed; with no style the method returns false
            // and marks nothing.
            if (changed || borderChanged) {
                markChanged(format);
            }

            return changed || borderChanged;
        }
        return false;
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext ag) {
        super.updateFromSlide(slide, ag);
    }

    @Override
    void resolveFromSlide(IBaseSlide slide) {
        super.resolveFromSlide(slide);
    }

    boolean isEqualRow(RowFormatEffectiveData other) {
        return super.isBaseEqual(other);
    }

    // Implementation of incoming abstract methods

    @Override
    boolean isBaseEqual(BaseTableFormatEffectiveData other) {
        return isEqualRow((RowFormatEffectiveData) other);
    }

    @Override
    void copyBaseFields(BaseTableFormatEffectiveData source) {
        copyFields((RowFormatEffectiveData) source);
    }

    @Override
    AccessibleEffectiveData createEffective(Object parent) {
        return resolveRow((RowFormat) parent);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return getDefault();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData other) {
        return isEqualRow((RowFormatEffectiveData) other);
    }

    @Override
    boolean isStyleChanged(Object format) {
        return isStyleChanged((RowFormat) format);
    }

    @Override
    boolean isLocalChanged(Object format) {
        return loadFromFormat((RowFormat) format);
    }

    @Override
    void load(Object format) {
        updateStyle((RowFormat) format);
    }

    @Override
    void copyFrom(BaseEffectiveData source) {
        copyFields((RowFormatEffectiveData) source);
    }
}
