package com.belvovio.comparison.internal.lib.imaging.cad.core.kinds;

/**
 * Statically holds the known implementations.
 */
public abstract class ShapeKind {
    /**
     * Each element runs a ShapeKind constructor while this array is still null, so those
     * constructors must not read it.
     */
    private static final ShapeKind[] kinds = new ShapeKind[] {new ShapeKindB(), new ShapeKindC()};
}
