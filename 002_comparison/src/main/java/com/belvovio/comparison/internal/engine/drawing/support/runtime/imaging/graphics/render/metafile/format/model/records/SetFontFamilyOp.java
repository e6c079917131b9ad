/*
 * BaseRecord subclass holding an AffineMatrix reference, null until setMatrix is called, and a
 * test of bit 13. The setter keeps the caller's matrix object itself, so later changes to that
 * object show through getMatrix.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;

public class SetFontFamilyOp extends BaseRecord {
    private AffineMatrix matrix;

    public SetFontFamilyOp(Operation source) {
        super(source);
    }

    public final boolean hasFlag13() {
        return hasFlag(13);
    }

    public final AffineMatrix getMatrix() {
        return matrix;
    }

    public final void setMatrix(AffineMatrix value) {
        matrix = value;
    }
}
