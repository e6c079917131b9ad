/*
 * Resolves a transform record to a Matrix2 by handing its matrix transform to
 * MatrixTransformElement and caching the result once it is non-null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Transform;

public class TransformElement extends ElementNode {

    private Matrix2 transform;
    private Transform sourceTransform;

    public TransformElement(Transform transform, ElementNode parent) {
        super(parent);
        if (transform == null) {
            throw new ArgumentNullException2("element");
        }

        this.sourceTransform = transform;
    }

    public final Matrix2 createTransform() {
        // The constructor already rejects null, so only a missing matrix transform or a failed
        // parse leads to null here.
        if (transform == null && sourceTransform != null && sourceTransform.getMatrixTransform() != null) {
            transform = new MatrixTransformElement(sourceTransform.getMatrixTransform(), this).createTransform();
        }

        return transform;
    }
}
