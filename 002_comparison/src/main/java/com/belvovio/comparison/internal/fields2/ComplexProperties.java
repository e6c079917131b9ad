/*
 * Holds row index, indent and spacing integers plus two border sets, and produces copies of itself
 * through copyAttribute. The copy starts as a field-by-field clone, then both border-set
 * references are reassigned from BorderSet.copy(), so the clone does not keep the border fields
 * taken from this instance.
 */
package com.belvovio.comparison.internal.fields2;

class ComplexProperties implements ComplexAttr, Cloneable
{
    int rowIndex;
    int firstLineIndent;
    int hangingIndent;
    int spacingBefore;
    int spacingAfter;
    private BorderSet outerBorders;
    private BorderSet innerBorders;

    @Override
    public boolean isInheritedComplexAttr() {
        return false;
    }

    @Override
    public ComplexAttr copyAttribute() throws Exception {
        final ComplexProperties complexProperties = (ComplexProperties)this.memberwiseClone();
        complexProperties.outerBorders = this.outerBorders.copy();
        complexProperties.innerBorders = this.innerBorders.copy();
        return (ComplexAttr)complexProperties;
    }

    final BorderSet getOuterBorders() {
        return this.outerBorders;
    }

    final BorderSet getInnerBorders() {
        return this.innerBorders;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Cannot occur here, because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    ComplexProperties() {
        this.outerBorders = new BorderSet();
        this.innerBorders = new BorderSet();
    }
}
