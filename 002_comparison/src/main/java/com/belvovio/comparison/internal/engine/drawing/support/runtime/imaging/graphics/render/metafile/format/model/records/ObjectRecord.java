/*
 * BaseRecord subtype holding one AffineMatrix, stored by reference and returned as is; null is
 * accepted.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;

public class ObjectRecord extends BaseRecord {
    private AffineMatrix object;

    public ObjectRecord(Operation a) {
        super(a);
    }

    public final AffineMatrix getObject() {
        return this.object;
    }

    public final void setObject(AffineMatrix value) {
        this.object = value;
    }
}
