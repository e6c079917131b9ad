/*
 * Holds the resolved fill and eight line formats (four outer borders, two diagonals, two inside
 * lines) that table-level effective data shares, and passes every lifecycle call on to those nine
 * parts. The constructor gives each part a fresh effective object tied to this owner, while
 * initDefaults swaps them for default objects when a default instance is built. Style application
 * copies a resolved style fill or line over a part and reports whether anything was applied.
 * updateFromSlide, detachSlide, copy and equality each walk the same nine parts in a fixed order.
 * The self-referencing type parameter lets a subclass take its own concrete type in
 * copyFromEffective and isEqualData.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract class BaseTableFormatEffectiveData<TLocalData, TEffectiveData extends BaseTableFormatEffectiveData<TLocalData, TEffectiveData> & IBaseTableFormatEffectiveData> extends AccessibleEffectiveData implements IBaseTableFormatEffectiveData {
    /**
     * After construction none of the nine parts is null; initDefaults later reassigns all of them
     * from getDefaultEffective or createDefaultLine instead of keeping the objects created here.
     */
    FillFormatEffectiveData fillFormat;
    LineFormatEffectiveData borderLeft;
    LineFormatEffectiveData borderTop;
    LineFormatEffectiveData borderRight;
    LineFormatEffectiveData borderBottom;
    LineFormatEffectiveData borderDiagonalDown;
    LineFormatEffectiveData borderDiagonalUp;
    LineFormatEffectiveData insideVertical;
    LineFormatEffectiveData insideHorizontal;

    BaseTableFormatEffectiveData(Object accessor) {
        super(accessor);
        // Runs right after the super constructor so that each part is created with this object
        // already set up as its owner.
        initEffectives();
    }

    private void initEffectives(){
        fillFormat = new FillFormatEffectiveData(this);
        borderLeft = new LineFormatEffectiveData(this);
        borderTop = new LineFormatEffectiveData(this);
        borderRight = new LineFormatEffectiveData(this);
        borderBottom = new LineFormatEffectiveData(this);
        borderDiagonalDown = new LineFormatEffectiveData(this);
        borderDiagonalUp = new LineFormatEffectiveData(this);
        insideVertical = new LineFormatEffectiveData(this);
        insideHorizontal = new LineFormatEffectiveData(this);
    }

    @Override
    public final IFillFormatEffectiveData getFillFormat() {
        return this.fillFormat;
    }

    @Override
    public final ILineFormatEffectiveData getBorderLeft() {
        return this.borderLeft;
    }

    @Override
    public final ILineFormatEffectiveData getBorderTop() {
        return this.borderTop;
    }

    @Override
    public final ILineFormatEffectiveData getBorderRight() {
        return this.borderRight;
    }

    @Override
    public final ILineFormatEffectiveData getBorderBottom() {
        return this.borderBottom;
    }

    @Override
    public final ILineFormatEffectiveData getBorderDiagonalDown() {
        return this.borderDiagonalDown;
    }

    @Override
    public final ILineFormatEffectiveData getBorderDiagonalUp() {
        return this.borderDiagonalUp;
    }

    /**
     * These package-level accessors return the concrete types, so a subclass such as the cell
     * format can call loadFormat on the parts and pass them to applyFillStyle or applyLineStyle.
     */
    final FillFormatEffectiveData fillFormatEffective() {
        return this.fillFormat;
    }

    final LineFormatEffectiveData borderLeftEffective() {
        return this.borderLeft;
    }

    final LineFormatEffectiveData borderTopEffective() {
        return this.borderTop;
    }

    final LineFormatEffectiveData borderRightEffective() {
        return this.borderRight;
    }

    final LineFormatEffectiveData borderBottomEffective() {
        return this.borderBottom;
    }

    final LineFormatEffectiveData borderDiagonalDownEffective() {
        return this.borderDiagonalDown;
    }

    final LineFormatEffectiveData borderDiagonalUpEffective() {
        return this.borderDiagonalUp;
    }

    /**
     * The two inside lines have no public getter, so these package accessors are the only way to
     * reach them.
     */
    final LineFormatEffectiveData insideVerticalEffective() {
        return this.insideVertical;
    }

    final LineFormatEffectiveData insideHorizontalEffective() {
        return this.insideHorizontal;
    }

    /**
     * Overwrites all nine parts of an instance that is already constructed. The two diagonals take
     * createDefaultLine, while the fill and the other six lines take getDefaultEffective.
     * CellFormatEffectiveData.createDefault calls this right after constructing with a null
     * format.
     */
    static <TEffectiveData extends BaseTableFormatEffectiveData> void initDefaults(TEffectiveData effective) {
        effective.fillFormat = new FillFormatEffectiveData((FillFormat) null).getDefaultEffective();
        effective.borderLeft = new LineFormatEffectiveData((LineFormat) null).getDefaultEffective();
        effective.borderTop = new LineFormatEffectiveData((LineFormat) null).getDefaultEffective();
        effective.borderRight = new LineFormatEffectiveData((LineFormat) null).getDefaultEffective();
        effective.borderBottom = new LineFormatEffectiveData((LineFormat) null).getDefaultEffective();
        effective.borderDiagonalDown = new LineFormatEffectiveData((LineFormat) null).createDefaultLine();
        effective.borderDiagonalUp = new LineFormatEffectiveData((LineFormat) null).createDefaultLine();
        effective.insideVertical = new LineFormatEffectiveData((LineFormat) null).getDefaultEffective();
        effective.insideHorizontal = new LineFormatEffectiveData((LineFormat) null).getDefaultEffective();
    }

    /**
     * Copies part by part into the objects this instance already holds rather than replacing the
     * references, so each part keeps its owner. A null argument fails on the first field access.
     */
    void copyFromEffective(TEffectiveData targetEffective) {
        this.fillFormat.copyFromFill(targetEffective.fillFormat);
        this.borderLeft.copyFromLine(targetEffective.borderLeft);
        this.borderTop.copyFromLine(targetEffective.borderTop);
        this.borderRight.copyFromLine(targetEffective.borderRight);
        this.borderBottom.copyFromLine(targetEffective.borderBottom);
        this.borderDiagonalDown.copyFromLine(targetEffective.borderDiagonalDown);
        this.borderDiagonalUp.copyFromLine(targetEffective.borderDiagonalUp);
        this.insideVertical.copyFromLine(targetEffective.insideVertical);
        this.insideHorizontal.copyFromLine(targetEffective.insideHorizontal);
    }

    /**
     * The result is true only when the style's fill resolved to a non-zero fill type and was
     * copied in.
     */
    final boolean applyFill(CellStyle style) {
        boolean changed = false;
        changed |= applyFillStyle(this.fillFormat, style.getFillStyle());
        return changed;
    }

    /**
     * Uses |= rather than || so that all eight lines are applied even after one reports a change.
     * The result is true if any of them was applied.
     */
    final boolean applyBorderStyles(CellStyle styleData) {
        boolean changed = false;
        changed |= applyLineStyle(this.borderLeft, styleData.getBorderLeft());
        changed |= applyLineStyle(this.borderTop, styleData.getBorderTop());
        changed |= applyLineStyle(this.borderRight, styleData.getBorderRight());
        changed |= applyLineStyle(this.borderBottom, styleData.getBorderBottom());
        changed |= applyLineStyle(this.borderDiagonalDown, styleData.getBorderDiagonalDown());
        changed |= applyLineStyle(this.borderDiagonalUp, styleData.getBorderDiagonalUp());
        changed |= applyLineStyle(this.insideVertical, styleData.getInsideVertical());
        changed |= applyLineStyle(this.insideHorizontal, styleData.getInsideHorizontal());
        return changed;
    }

    /**
     * Resolves the style fill against the owner slide. A null style, a fill that does not resolve,
     * or fill type 0 leaves data untouched and returns false. Otherwise the resolved fill is
     * copied in. When the style mode is 2 and the copied fill type is 1, the solid fill colour is
     * then overwritten with the style's colour value, so the copy has to come first.
     */
    final boolean applyFillStyle(FillFormatEffectiveData data, FillStyle styleData) {
        if (styleData != null) {
            FillFormatEffectiveData styleEffective = styleData.resolveFill(getOwnerSlide());
            if (styleEffective != null) {
                if (styleEffective.getFillType() != 0) {
                    data.copyFromFill(styleEffective);
                    if (styleData.getMode() == 2) {
                        switch(data.getFillType()) {
                            case 1:
                                data.getOrCreateSolidFill().loadColor((ColorFormat)styleData.getColorValue());
                                break;
                            default:
                                break;
                        }
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Follows the same flow as applyFillStyle, but with no fill-type-0 check: any resolved line is
     * copied and the method returns true. In mode 2, a line whose fill type is 1 has its colour
     * replaced by the style colour, through a cast to LineFillFormatEffectiveData.
     */
    final boolean applyLineStyle(LineFormatEffectiveData data, LineStyle styleData) {
        if (styleData != null) {
            LineFormatEffectiveData styleEffective = styleData.resolveLine(getOwnerSlide());
            if (styleEffective != null) {
                data.copyFromLine(styleEffective);
                if (styleData.getMode() == 2) {
                    switch (data.getFillFormat().getFillType()) {
                        case 1:
                            ((LineFillFormatEffectiveData)data.getFillFormat()).getColorFormat().loadColor((ColorFormat)styleData.getColorValue());
                            break;
                        default:
                            break;
                    }
                }

                return true;
            }
        }

        return false;
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext renderContext) {
        this.fillFormat.updateFromSlide(slide, renderContext);
        this.borderLeft.updateFromSlide(slide, renderContext);
        this.borderTop.updateFromSlide(slide, renderContext);
        this.borderRight.updateFromSlide(slide, renderContext);
        this.borderBottom.updateFromSlide(slide, renderContext);
        this.borderDiagonalDown.updateFromSlide(slide, renderContext);
        this.borderDiagonalUp.updateFromSlide(slide, renderContext);
        this.insideVertical.updateFromSlide(slide, renderContext);
        this.insideHorizontal.updateFromSlide(slide, renderContext);
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        this.fillFormat.detachSlide(slide);
        this.borderLeft.detachSlide(slide);
        this.borderTop.detachSlide(slide);
        this.borderRight.detachSlide(slide);
        this.borderBottom.detachSlide(slide);
        this.borderDiagonalDown.detachSlide(slide);
        this.borderDiagonalUp.detachSlide(slide);
        this.insideVertical.detachSlide(slide);
        this.insideHorizontal.detachSlide(slide);
    }

    /**
     * Null never compares equal. Otherwise the && chain compares the fill first and stops at the
     * first part that differs.
     */
    boolean isEqualData(TEffectiveData targetEffective) {
        if (targetEffective == null) {
            return false;
        } else {
            return this.fillFormat.isEqualFill(targetEffective.fillFormat) && this.borderLeft.isEqualLine(targetEffective.borderLeft) && this.borderTop.isEqualLine(targetEffective.borderTop) && this.borderRight.isEqualLine(targetEffective.borderRight) && this.borderBottom.isEqualLine(targetEffective.borderBottom) && this.borderDiagonalDown.isEqualLine(targetEffective.borderDiagonalDown) && this.borderDiagonalUp.isEqualLine(targetEffective.borderDiagonalUp) && this.insideVertical.isEqualLine(targetEffective.insideVertical) && this.insideHorizontal.isEqualLine(targetEffective.insideHorizontal);
        }
    }

    @Override
    boolean isEqualTo(BaseEffectiveData effective) {
        // The cast to BaseTableFormatEffectiveData is checked at run time, so another
        // BaseEffectiveData subtype throws ClassCastException. Null passes through to isEqualData,
        // which returns false.
        return isEqualData((TEffectiveData)((BaseTableFormatEffectiveData)effective));
    }

    @Override
    void copyFrom(BaseEffectiveData effective) {
        // Routes to copyFromEffective, which subclasses override to accept their own concrete
        // type.
        copyFromEffective((TEffectiveData)((BaseTableFormatEffectiveData)effective));
    }
}
