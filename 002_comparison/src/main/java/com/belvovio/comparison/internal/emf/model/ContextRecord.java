/*
 * Holds an integer id and a PenType context; id has only a setter and cannot be read back here.
 */
package com.belvovio.comparison.internal.emf.model;

public class ContextRecord extends EmfObjectBase {

    private int id;
    private PenType context;

    // region Properties

    public final void setId(int value) {
        id = value;
    }

    public final PenType getContext() {
        return context;
    }

    public final void setContext(PenType value) {
        context = value;
    }

    // endregion
}
