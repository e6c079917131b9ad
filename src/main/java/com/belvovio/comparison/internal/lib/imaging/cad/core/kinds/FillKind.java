/*
 * On class load, builds a private static array with one instance each of five subclasses.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.kinds;

/**
 * Statically holds the known implementations.
 */
public abstract class FillKind {
    private static final FillKind[] fillKinds = new FillKind[] {
            new SolidFill(), new GradientFill(), new PatternFill(), new TextureFill(), new ImageFill()
    };
}
