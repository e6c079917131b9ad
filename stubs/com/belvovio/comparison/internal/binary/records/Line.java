// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a shape's Line cells, under the accessor names the product code calls.
package com.belvovio.comparison.internal.binary.records;

public class Line extends CellBlock {

    public Line() {
        eeI();
        eeG();
        eeJ();
        eeK();
        eeL();
    }

    /** LineColor. */
    public ColorValue eeI() {
        return clr("LineColor");
    }

    /** LineWeight. */
    public ad eeG() {
        return dbl("LineWeight");
    }

    /** LinePattern. */
    public be eeJ() {
        return num("LinePattern");
    }

    /** BeginArrow. */
    public be eeK() {
        return num("BeginArrow");
    }

    /** LineColorTrans. */
    public ad eeL() {
        return dbl("LineColorTrans");
    }
}
