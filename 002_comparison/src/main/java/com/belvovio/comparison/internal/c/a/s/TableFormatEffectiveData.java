/*
 * Resolves the formatting of a whole table: fill and borders from the table format and from its
 * style's whole-table part. loadFromFormat takes the base values and then the fill of the
 * presentation's table format. updateStyle applies the style and marks the format as changed when
 * it alters anything. Row formats copy fill and borders from the result, and the base-class hooks
 * cast and forward, so a wrong subtype throws ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.s;

public class TableFormatEffectiveData extends BaseTableFormatEffectiveData implements
        ITableFormatEffectiveData {

    private static final TableFormatEffectiveData defaultInstance = createDefault();

    TableFormatEffectiveData(TableFormat format) {
        super(format);
        initialize();
    }

    private void initialize() {

    }

    TableFormatEffectiveData getDefault() {
        return defaultInstance;
    }

    private static TableFormatEffectiveData createDefault() {
        TableFormatEffectiveData data = new TableFormatEffectiveData((TableFormat) null);
        BaseTableFormatEffectiveData.initDefaults(data);
        return data;
    }

    TableFormatEffectiveData resolveTable(TableFormat format) {
        if (com.belvovio.comparison.internal.c.a.s.internal.lang.TypeOperators.isInstanceOf(format.getParent_IPresentationComponent(),
                Table.class)) {
            // Both branches return the shared default, whatever the parent type.
            return getDefault();
        }

        return getDefault();
    }

    void copyFields(TableFormatEffectiveData source) {
        super.copyBaseFields(source);
    }

    /// <summary>
    /// Loads the header format data.
    /// </summary>
    /// <param name="format">The format.</param>
    void loadFromFormat(TableFormat format) {
        super.load(format);

        // The fill is read from the presentation data's table format, not from format itself, and
        // the cast assumes it is a FillFormat.
        this.getFillData().setFill(
                (FillFormat) format.getPresentationData().getTableFormat().getFillFormat());
    }

    boolean updateStyle(TableFormat format) {
        boolean changed = false, borderChanged = false;

        // Check style is changed
        TableStyle style = format.getPresentationData().getStyle();

        if (style != null) {
            // The whole-table cell style comes first; the style's separate fill is applied only
            // when that made no change.
            changed = applyCellStyle(style.getWholeTable());

            if (changed == false)
                changed = applyFill(this.getFillData(), style.getBorders().get());

            // Borders are applied whatever the fill steps returned.
            borderChanged = applyCellStyleBorders(style.getWholeTable());

            if (changed || borderChanged) {
                markChanged(format);
            }

            return changed || borderChanged;
        }

        // With no style there is nothing to apply, so the format is not marked.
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

    boolean isEqualTable(TableFormatEffectiveData other) {
        return super.isBaseEqual(other);
    }

    // Implementation of incoming abstract methods

    @Override
    boolean isBaseEqual(BaseTableFormatEffectiveData other) {
        return isEqualTable((TableFormatEffectiveData) other);
    }

    @Override
    void copyBaseFields(BaseTableFormatEffectiveData source) {
        copyFields((TableFormatEffectiveData) source);
    }

    @Override
    AccessibleEffectiveData createEffective(Object parent) {
        return resolveTable((TableFormat) parent);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return getDefault();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData other) {
        return isEqualTable((TableFormatEffectiveData) other);
    }

    @Override
    boolean isStyleChanged(Object format) {
        // Checking the style also applies it to this instance and may mark the format changed.
        return updateStyle((TableFormat) format);
    }

    @Override
    void load(Object format) {
        loadFromFormat((TableFormat) format);
    }

    @Override
    void copyFrom(BaseEffectiveData source) {
        copyFields((TableFormatEffectiveData) source);
    }
}
