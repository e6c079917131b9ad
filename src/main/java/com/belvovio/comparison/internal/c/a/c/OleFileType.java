package com.belvovio.comparison.internal.c.a.c;

/**
 * Ole file types.
 */
public final class OleFileType {
    /**
     * The constructor is private, so this final class cannot be instantiated or subclassed.
     */
    private OleFileType() {

    }
}
