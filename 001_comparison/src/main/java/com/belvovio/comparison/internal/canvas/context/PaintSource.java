/*
 * Paint style used for canvas fills and strokes. Each implementation supplies a shader object, a
 * fresh matrix, and a way to apply a transform matrix.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.Point2D2;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.engine.core.html.css.Paint;

public interface PaintSource extends Paint {
    Point2D2 createShader();
    CadFormatReader createMatrix();
    void applyTransform(CadFormatReader matrix);
}
