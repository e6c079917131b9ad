// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a shape's Fill cells.
package com.belvovio.comparison.internal.binary.records;

public class Fill extends CellBlock {

    public Fill() {
        getFillForegnd();
        getFillBkgnd();
        getFillPattern();
        getFillBkgndTrans();
        getShapeShdwShow();
        getShapeShdwType();
        getShdwBkgnd();
    }

    public ColorValue getFillForegnd() {
        return clr("FillForegnd");
    }

    public ColorValue getFillBkgnd() {
        return clr("FillBkgnd");
    }

    public be getFillPattern() {
        return num("FillPattern");
    }

    public ad getFillBkgndTrans() {
        return dbl("FillBkgndTrans");
    }

    public be getShapeShdwShow() {
        return num("ShapeShdwShow");
    }

    public be getShapeShdwType() {
        return num("ShapeShdwType");
    }

    public ColorValue getShdwBkgnd() {
        return clr("ShdwForegnd");
    }
}
