package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ValueValidator;

/**
 * Represents binarization options
 */
public class BinarizationOptions {

    private int threshold;
    private int method;

    /**
     * Defaults are threshold 128 and method 0. The method passes through the validator like any
     * other value.
     */
    public BinarizationOptions() {
        setThreshold(128);
        setMethod(0);
    }

    /**
     * Binary threshold
     *
     * @return
     */
    public final int getThreshold() {
        return threshold;
    }

    /**
     * Binary threshold
     *
     * @param value
     */
    public final void setThreshold(final int value) {
        // Any int is stored. No range check is made here.
        threshold = value;
    }

    /**
     * Gets method used for image binarization
     *
     * @return
     */
    public final int getMethod() {
        return method;
    }

    /**
     * Sets method used for image binarization
     *
     * @param value
     */
    public final void setMethod(final int value) {
        // The value is checked against the defined BinarizationMethod values before it replaces
        // the current method.
        ValueValidator.validate(BinarizationMethod.class, value, "BinarizationMethod");
        method = value;
    }

}
