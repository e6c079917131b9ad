package com.belvovio.comparison.internal.c.a.pd.options;

/**
 * Kinds of objects.
 */
public enum ObjectKind {
    /**
     * Form object.
     */
    Form(0),
    /**
     * Image object.
     */
    Image(1);

    /**
     * Each constant's code equals its declaration position, starting at 0.
     */
    private final int value;

    ObjectKind(int value) {
        this.value = value;
    }
}
