/*
 * Holds one table cell's formatting as integer-keyed properties on top of PropertyMap, with
 * defaults kept in a static template instance that newInstance hands back. Typed accessors read
 * and write fixed keys: width 3010, cell definition 3020, merge states 3030 and 3040, padding 3070
 * to 3100, borders 3110 to 3160, shading 3170 and column span 3900. ensureWidth and applyCellDef
 * derive the width from the stored cell definition. The CellAttrHolder methods expose the same
 * storage by raw key.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.ObjectMap;

final class CellProperties extends PropertyMap implements CellAttrHolder
{
    /**
     * Shared default set built once in the static block; getDefault reads from it and newInstance
     * returns this same object rather than a new one.
     */
    private static CellProperties TEMPLATE;
    /**
     * Maps small side indices to the border keys used by the border accessors, for example 0 to
     * 3130 (bottom), 1 to 3120 (left) and 3 to 3110 (top); indices 4 and 5 have no entry.
     */
    static ObjectMap<Integer, Integer> borderIndexMap;
    
    static {
        (CellProperties.TEMPLATE = new CellProperties()).add(3010, 0);
        // Numeric keys default to 0 and the cell definition to RtfSizePair.DEFAULT. Each border
        // slot gets its own LineFormat instance, so slots never share one object.
        CellProperties.TEMPLATE.add(3020, RtfSizePair.DEFAULT);
        CellProperties.TEMPLATE.add(3030, 0);
        CellProperties.TEMPLATE.add(3040, 0);
        CellProperties.TEMPLATE.add(3050, 0);
        CellProperties.TEMPLATE.add(3060, 0);
        CellProperties.TEMPLATE.add(3070, 0);
        CellProperties.TEMPLATE.add(3080, 0);
        CellProperties.TEMPLATE.add(3090, 0);
        CellProperties.TEMPLATE.add(3100, 0);
        // Key 3180 defaults to true; TableSprmWriter sets flag bit 8192 only when it is false.
        CellProperties.TEMPLATE.add(3180, true);
        CellProperties.TEMPLATE.add(3220, false);
        CellProperties.TEMPLATE.add(3190, false);
        CellProperties.TEMPLATE.add(3110, new LineFormat());
        CellProperties.TEMPLATE.add(3120, new LineFormat());
        CellProperties.TEMPLATE.add(3130, new LineFormat());
        CellProperties.TEMPLATE.add(3140, new LineFormat());
        CellProperties.TEMPLATE.add(3150, new LineFormat());
        CellProperties.TEMPLATE.add(3160, new LineFormat());
        CellProperties.TEMPLATE.add(3200, new LineFormat());
        CellProperties.TEMPLATE.add(3210, new LineFormat());
        CellProperties.TEMPLATE.add(3170, new Shading());
        // Column span defaults to 1, the same fallback getColumnSpan passes to getIntOrDefault.
        CellProperties.TEMPLATE.add(3900, 1);
        CellProperties.borderIndexMap = new ObjectMap<Integer, Integer>();
        CellProperties.borderIndexMap.put(3, 3110);
        CellProperties.borderIndexMap.put(1, 3120);
        CellProperties.borderIndexMap.put(0, 3130);
        CellProperties.borderIndexMap.put(2, 3140);
        CellProperties.borderIndexMap.put(6, 3150);
        CellProperties.borderIndexMap.put(7, 3160);
    }
    
    /**
     * Looks the key up in the template alone, ignoring values set on any cell.
     */
    static Object getDefault(final int key) {
        return CellProperties.TEMPLATE.getValueOrDefault(key);
    }
    
    /**
     * Returns true only when it assigned a width. A negative cell definition is removed first, so
     * it can neither supply a width nor be read back later. Example: width 0, not merged,
     * definition value -5: the definition is dropped, the width becomes the 1440 fallback, and the
     * result is true.
     */
    final boolean ensureWidth() {
        RtfSizePair def = (RtfSizePair)this.get(3020);
        if (def != null && def.getValue() < 0) {
            this.remove(3020);
            def = null;
        }
        // A cell with either merge state equal to 2 is left without a width even when its width is
        // zero or negative.
        if (this.getWidth() <= 0 && !this.isMerged()) {
            if (def != null && def.hasValue() && def.isUsable()) {
                this.setWidth(def.getUsableValue());
            }
            else {
                this.setWidth(1440);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Stores the definition even when it has no value, but overwrites the width only when it has
     * one; def must not be null.
     */
    final void applyCellDef(final RtfSizePair def) {
        this.setCellDef(def);
        if (def.hasValue()) {
            this.setWidth(def.getUsableValue());
        }
    }
    
    final int getWidth() {
        return (int)this.getValueOrDefault(3010);
    }
    
    final void setWidth(final int value) {
        this.set(3010, value);
    }
    
    final RtfSizePair getCellDef() {
        return (RtfSizePair)this.getValueOrDefault(3020);
    }
    
    final void setCellDef(final RtfSizePair value) {
        this.set(3020, value);
    }
    
    final int getHorizontalMerge() {
        return (int)this.getValueOrDefault(3040);
    }
    
    final void setHorizontalMerge(final int value) {
        this.set(3040, value);
    }
    
    final int getVerticalMerge() {
        return (int)this.getValueOrDefault(3030);
    }
    
    final void setVerticalMerge(final int value) {
        this.set(3030, value);
    }
    
    /**
     * True when either merge state equals 2; states 0 and 1 do not count.
     */
    final boolean isMerged() {
        return this.getHorizontalMerge() == 2 || this.getVerticalMerge() == 2;
    }
    
    final int getOrientation() {
        return (int)this.getValueOrDefault(3050);
    }
    
    final int getVerticalAlignment() {
        return (int)this.getValueOrDefault(3060);
    }
    
    final void setVerticalAlignment(final int value) {
        this.set(3060, value);
    }
    
    final boolean getFitText() {
        return (boolean)this.getValueOrDefault(3190);
    }
    
    final int getPaddingTop() {
        return (int)this.getValueOrDefault(3070);
    }
    
    final int getPaddingLeft() {
        return (int)this.getValueOrDefault(3080);
    }
    
    final int getPaddingBottom() {
        return (int)this.getValueOrDefault(3090);
    }
    
    final int getPaddingRight() {
        return (int)this.getValueOrDefault(3100);
    }
    
    /**
     * The border and shading getters use get rather than getValueOrDefault, the same call behind
     * getDirectCellAttr. As a result they can return null, which TableSprmWriter checks for.
     */
    final LineFormat getTopBorder() {
        return (LineFormat)this.get(3110);
    }
    
    final void setTopBorder(final LineFormat value) {
        this.set(3110, value);
    }
    
    final LineFormat getBottomBorder() {
        return (LineFormat)this.get(3130);
    }
    
    final void setBottomBorder(final LineFormat value) {
        this.set(3130, value);
    }
    
    final LineFormat getLeftBorder() {
        return (LineFormat)this.get(3120);
    }
    
    final void setLeftBorder(final LineFormat value) {
        this.set(3120, value);
    }
    
    final LineFormat getRightBorder() {
        return (LineFormat)this.get(3140);
    }
    
    final void setRightBorder(final LineFormat value) {
        this.set(3140, value);
    }
    
    final LineFormat getDiagonalDown() {
        return (LineFormat)this.get(3150);
    }
    
    final LineFormat getDiagonalUp() {
        return (LineFormat)this.get(3160);
    }
    
    final Shading getShading() {
        return (Shading)this.get(3170);
    }
    
    final void setShading(final Shading value) {
        this.set(3170, value);
    }
    
    /**
     * Uses the merge root's cell when one exists, so the attributes of a merged region come from
     * its root; otherwise it uses this cell.
     */
    final CellProperties getEffectiveCell() {
        return (this.hasMergeRoot() ? (CellProperties)this.getMergeRoot().getCell() : this);
    }
    
    final int getColumnSpan() {
        return this.getIntOrDefault(3900, 1);
    }
    
    final void setColumnSpan(final int value) {
        this.set(3900, value);
    }
    
    @Override
    protected final PropertyBag newInstance() {
        return CellProperties.TEMPLATE;
    }
    
    @Override
    public final Object fetchCellAttr(final int key) {
        return this.getValueOrDefault(key);
    }
    
    @Override
    public final Object getDirectCellAttr(final int key) {
        return this.get(key);
    }
    
    /**
     * Returns getDefaultValue's result. By contrast, fetchCellAttr uses getValueOrDefault and
     * getDirectCellAttr uses plain get.
     */
    @Override
    public final Object fetchInheritedCellAttr(final int key) {
        return this.getDefaultValue(key);
    }
    
    @Override
    public final void clearCellAttrs() {
        this.clear();
    }
    
    @Override
    public final void setCellAttr(final int key, final Object value) {
        this.set(key, value);
    }
}
