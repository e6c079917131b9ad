// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: the begin and end points of a one-dimensional shape (connector, line).
package com.belvovio.comparison.internal.binary.records;

public class XForm1D extends CellBlock {

    private int del;

    public XForm1D() {
        elb();
        elc();
        eld();
        ele();
        always("BeginX", "BeginY", "EndX", "EndY");
    }

    /** BeginX. */
    public ad elb() {
        return dbl("BeginX");
    }

    /** BeginY. */
    public ad elc() {
        return dbl("BeginY");
    }

    /** EndX. */
    public ad eld() {
        return dbl("EndX");
    }

    /** EndY. */
    public ad ele() {
        return dbl("EndY");
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }
}
