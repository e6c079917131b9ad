/*
 * Parses the matrix string of a matrix transform record into a Matrix2 with ByteStringConverter,
 * caching it once parsed. TransformElement uses it when a transform is given as a nested element.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.iv.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.MatrixTransform;

public class MatrixTransformElement extends ElementNode {
    private Matrix2 transform;
    private MatrixTransform matrixTransform;

    MatrixTransformElement(MatrixTransform matrixTransform, ElementNode parent) {
        super(parent);
        if (matrixTransform == null) {
            throw new ArgumentNullException2("element");
        }

        this.matrixTransform = matrixTransform;
    }

    final Matrix2 createTransform() {
        // Null is returned when the getTypeName guard is true or the parse fails, and the parse is
        // retried on later calls because null is not cached.
        if (transform == null && matrixTransform != null && !StringUtils.getTypeName(matrixTransform.getMatrix())) {
            ByteStringConverter matrixReader = new ByteStringConverter();
            if (matrixReader.tryParse(matrixTransform.getMatrix()))
                transform = matrixReader.getMatrix();
        }
        return transform;
    }
}
