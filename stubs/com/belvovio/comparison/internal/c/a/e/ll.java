// Stand-in for the mail engine's save options: the save type gc writes a message in.
package com.belvovio.comparison.internal.c.a.e;

public class ll {
    protected gf saveType;

    protected ll(gf saveType) {
        this.saveType = saveType;
    }

    public gf getSaveType() {
        return saveType;
    }

    /** Options that write the given save type. */
    public static ll b(gf saveType) {
        return new ll(saveType);
    }

    public static ll eQV() {
        return new ll(gf.EML);
    }

    public static ll eQX() {
        return new ll(gf.MSG);
    }

    public static ll eQY() {
        return new ll(gf.MHTML);
    }
}
