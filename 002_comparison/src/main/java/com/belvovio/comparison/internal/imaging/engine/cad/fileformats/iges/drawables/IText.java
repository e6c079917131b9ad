/*
 * Text drawable contract: content, orientation, mirroring, and the text box corners from origin to
 * end of bottom line and upper corners.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.drawing.IVisitableDrawable;
import com.belvovio.comparison.internal.imaging.engine.cad.geometry.Point3D;

/*
 * Drawable text
 */
public interface IText extends IVisitableDrawable, IIgesDrawable {
    String getText();

    TextOrientation getOrientation();

    TextMirrioring getMirrioring();

    Point3D getOrigin();

    Point3D getEndBottomLine();

    Point3D getUpperLeft();

    Point3D getUpperRight();
}
