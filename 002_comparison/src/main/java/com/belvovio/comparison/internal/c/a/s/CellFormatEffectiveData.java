/*
 * Specialises the table-format effective data for a single cell. It loads the fill and six borders
 * from a CellFormat, overlays the styles of the cell that owns the format, and routes the generic
 * copy, equality and creation calls to cell-typed methods. One default instance is built once in
 * the static initializer with the base defaults, and both creation hooks return it. The inside
 * lines are neither loaded nor styled here, so they keep whatever the base class holds.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.types.TypeCasts;

public class CellFormatEffectiveData extends BaseTableFormatEffectiveData implements ICellFormatEffectiveData {
    /**
     * Assigned in the static block through createDefault, so it exists before any instance method
     * can return it.
     */
    private static final CellFormatEffectiveData DEFAULT_INSTANCE;

    static {
        CellFormatEffectiveData effective = createDefault();
        DEFAULT_INSTANCE = effective;
    }

    CellFormatEffectiveData(CellFormat format) {
        super(format);
        this.initFormat();
    }

    private void initFormat() {
    }

    CellFormatEffectiveData getDefaultEffective() {
        return DEFAULT_INSTANCE;
    }

    private static CellFormatEffectiveData createDefault() {
        // Constructs with a null format, then lets initDefaults replace every part with default
        // values.
        CellFormatEffectiveData defaultEffective = new CellFormatEffectiveData((CellFormat) null);
        BaseTableFormatEffectiveData.initDefaults(defaultEffective);
        return defaultEffective;
    }

    CellFormatEffectiveData createCellEffective(CellFormat format) {
        // Reads the format's parent, so a null format throws here; either branch returns the
        // shared default instance.
        if (TypeCasts.isInstance(format.getParent_IPresentationComponent(), Cell.class)) {
            return  getDefaultEffective();
        } else {
		return getDefaultEffective();
        }
    }

    void copyFromCell(CellFormatEffectiveData targetEffective) {
        super.copyFromEffective(targetEffective);
    }

    /**
     * Looks up the cell that directly owns the format; when there is none, nothing is applied and
     * the method returns false. The | operator keeps all seven parts being styled whatever the
     * earlier results were.
     */
    boolean applyCellStyle(CellFormat style) {
        boolean changed = false;
        Cell cell = TypeCasts.cast(style.getParent_Immediate(), Cell.class);
        if (cell != null) {
            changed = changed | applyFillStyle(this.fillFormatEffective(), cell.getStyle().getFillStyle());
            changed = changed | applyLineStyle(this.borderLeftEffective(), cell.getStyle().getBorderLeftStyle());
            changed = changed | applyLineStyle(this.borderTopEffective(), cell.getStyle().getBorderTopStyle());
            changed = changed | applyLineStyle(this.borderRightEffective(), cell.getStyle().getBorderRightStyle());
            changed = changed | applyLineStyle(this.borderBottomEffective(), cell.getStyle().getBorderBottomStyle());
            changed = changed | applyLineStyle(this.borderDiagonalDownEffective(), cell.getStyle().getBorderDiagonalDownStyle());
            changed = changed | applyLineStyle(this.borderDiagonalUpEffective(), cell.getStyle().getBorderDiagonalUpStyle());
        }

        // If any style was applied, resetLocal is called for this format; with no change the local
        // data is left alone.
        if (changed) {
            resetLocal(style);
        }

        return changed;
    }

    /**
     * Loads the fill and six borders from the format's sub-formats, cast to the concrete types
     * that loadFormat takes. The inside lines are not loaded.
     */
    void loadFromCell(CellFormat cellFormat) {
        super.load(cellFormat);
        this.fillFormatEffective().loadFormat(TypeCasts.cast(cellFormat.getFillFormat(), FillFormat.class));
        this.borderLeftEffective().loadFormat(TypeCasts.cast(cellFormat.getBorderLeft(), LineFormat.class));
        this.borderTopEffective().loadFormat(TypeCasts.cast(cellFormat.getBorderTop(), LineFormat.class));
        this.borderRightEffective().loadFormat(TypeCasts.cast(cellFormat.getBorderRight(), LineFormat.class));
        this.borderBottomEffective().loadFormat(TypeCasts.cast(cellFormat.getBorderBottom(), LineFormat.class));
        this.borderDiagonalDownEffective().loadFormat(TypeCasts.cast(cellFormat.getBorderDiagonalDown(), LineFormat.class));
        this.borderDiagonalUpEffective().loadFormat(TypeCasts.cast(cellFormat.getBorderDiagonalUp(), LineFormat.class));
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext renderContext) {
        super.updateFromSlide(slide, renderContext);
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        super.detachSlide(slide);
    }

    boolean isEqualCell(CellFormatEffectiveData targetEffective) {
        return super.isEqualData(targetEffective);
    }

    @Override
	boolean isEqualData(BaseTableFormatEffectiveData targetEffective) {
        // The class cast narrows the generic base argument to cells; another table format type
        // throws ClassCastException.
        return isEqualCell((CellFormatEffectiveData)targetEffective);
    }

    @Override
	void copyFromEffective(BaseTableFormatEffectiveData targetEffective) {
        copyFromCell((CellFormatEffectiveData)targetEffective);
    }

    @Override
    AccessibleEffectiveData createEffective(Object accessor) {
        return createCellEffective((CellFormat)accessor);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return getDefaultEffective();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData effective) {
        return isEqualCell((CellFormatEffectiveData)effective);
    }

    @Override
    boolean isLocalChanged(Object local) {
        // Checks for a local change by actually applying the cell styles, so the call modifies
        // this object and may reset local state.
        return applyCellStyle((CellFormat)local);
    }

    @Override
    void load(Object data) {
        loadFromCell((CellFormat)data);
    }

    @Override
    void copyFrom(BaseEffectiveData data) {
        copyFromCell((CellFormatEffectiveData)data);
    }
}
