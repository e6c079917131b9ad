// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a shape's Text Block Format cells, under the accessor names the product code calls.
package com.belvovio.comparison.internal.binary.records;

public class TextBlock extends CellBlock {

    public TextBlock() {
        ejz();
        ejA();
        ejB();
        ejC();
        ejD();
        ejE();
        ejF();
        ejG();
        ejH();
    }

    /** LeftMargin. */
    public ad ejz() {
        return dbl("LeftMargin");
    }

    /** RightMargin. */
    public ad ejA() {
        return dbl("RightMargin");
    }

    /** TopMargin. */
    public ad ejB() {
        return dbl("TopMargin");
    }

    /** BottomMargin. */
    public ad ejC() {
        return dbl("BottomMargin");
    }

    /** TextDirection. */
    public be ejD() {
        return num("TextDirection");
    }

    /** TextBkgnd. */
    public Str2Value ejE() {
        return str("TextBkgnd");
    }

    /** TextBkgndTrans. */
    public ad ejF() {
        return dbl("TextBkgndTrans");
    }

    /** VerticalAlign. */
    public be ejG() {
        return num("VerticalAlign");
    }

    /** DefaultTabStop. */
    public ad ejH() {
        return dbl("DefaultTabStop");
    }
}
