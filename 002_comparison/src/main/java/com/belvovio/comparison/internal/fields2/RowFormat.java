/*
 * Exposes one table row's formatting as typed properties over a RowAttrSource, which stores
 * attributes by numeric id. Height and height rule both live in the complex attribute 4120. Border
 * reads and writes from the lazily built BorderCollection come back through the IBorderSource
 * methods and are routed to the same row attributes.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeMap;
import com.belvovio.comparison.internal.datetime.CharUtil;

public class RowFormat implements IBorderSource {
    private RowAttrSource rowAttributes;
    private BorderCollection borders;

    RowFormat(RowAttrSource owner) {
        this.rowAttributes = owner;
    }

    public void clearFormatting() throws Exception {
        this.rowAttributes.resetToDefaultAttrs();
    }

    public BorderCollection getBorders() {
        // Created on first use and cached, with this row format passed as the border source.
        if (this.borders == null) this.borders = new BorderCollection(this);
        return this.borders;
    }

    public double getHeight() {
        // fetchRowAttr may return an inherited value; the stored number is in twips, so dividing
        // by 20 gives points, e.g. 360 becomes 18.0.
        final RtfColor height = (RtfColor) this.rowAttributes.fetchRowAttr(4120);
        return height.getValue() / 20.0;
    }

    /**
     * Writes through getOrCreateHeightAttr so the row gets its own copy of the attribute rather
     * than changing the shared default object.
     */
    public void setHeight(double value) throws Exception {
        ((RtfColor) this.getOrCreateHeightAttr(4120)).setValue(CharUtil.toTwips(value));
    }

    public int getHeightRule() {
        final RtfColor height = (RtfColor) this.rowAttributes.fetchRowAttr(4120);
        return height.getRule();
    }

    public void setHeightRule(int value) throws Exception {
        ((RtfColor) this.getOrCreateHeightAttr(4120)).setRule(value);
    }

    public void setAllowBreakAcrossPages(boolean value) {
        this.rowAttributes.setRowAttr(4360, value);
    }

    public boolean getHeadingFormat() {
        return (boolean) this.getRowAttr(4040);
    }

    public void setHeadingFormat(boolean value) {
        this.rowAttributes.setRowAttr(4040, value);
    }

    private Object getRowAttr(int attrId) {
        return this.rowAttributes.fetchRowAttr(attrId);
    }

    @Override
    @Deprecated
    public Object getDirectBorderAttr(int attrId) {
        return this.rowAttributes.getDirectRowAttr(attrId);
    }

    @Override
    @Deprecated
    public Object fetchInheritedBorderAttr(int attrId) {
        return this.rowAttributes.fetchInheritedRowAttr(attrId);
    }

    @Override
    @Deprecated
    public void setBorderAttr(int attrId, Object value) {
        this.rowAttributes.setRowAttr(attrId, value);
    }

    @Override
    @Deprecated
    public AttributeMap getDefaultBorderAttr() {
        return TableProperties.cellIndexMap;
    }

    // Returns the row's own height attribute, creating it from the default when absent
    private Object getOrCreateHeightAttr(int attr) throws Exception {
        Object height = this.rowAttributes.getDirectRowAttr(4120);
        if (height != null)
            return height;
        IComplexAttr copy = ((IComplexAttr) TableProperties.getDefaultAttr(4120)).copyAttribute();
        this.rowAttributes.setRowAttr(4120, copy);
        return copy;
    }
}
