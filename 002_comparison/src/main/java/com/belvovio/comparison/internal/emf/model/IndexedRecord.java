/*
 * setValues sets count to the array's length, while setCount can change it afterwards; type and
 * values are not read back here.
 */
package com.belvovio.comparison.internal.emf.model;

public final class IndexedRecord extends EmfObjectBase {

    private int type;
    private int count;
    private int[] values;

    // region Properties

    public final void setType(int value) {
        type = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final void setValues(int[] value) {
        values = value;
        count = value.length;
    }

    // endregion
}
