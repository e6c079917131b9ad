package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * The <code>Null</code> class is an array-based PostScript object that is its
 * own copy.
 */
@CadSerializable
public class Null extends PostScriptArray {
    public Null() {
        // The default instance has a buffer of size 0.
        this(0);
    }

    Null(int bufferSize) {
        super(bufferSize);
    }

    /**
     * Returns this object itself; it is not copied.
     *
     * @return this object
     */
    @Override
    public PostScriptObject copy() {
        // All holders of the copy share the same array object.
        return this;
    }
}
