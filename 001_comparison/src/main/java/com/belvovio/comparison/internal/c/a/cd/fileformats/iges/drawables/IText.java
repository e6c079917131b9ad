/*
 * Exposes a text drawable's string, orientation and mirroring. It also exposes the four corners of
 * its box: the origin, the bottom-line end and the two upper corners.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables;

import com.belvovio.comparison.internal.c.a.cd.f.visitors.ElementVisitor;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public interface IText extends ElementVisitor, IIgesDrawable {
    String getText();

    TextOrientation getOrientation();

    TextMirrioring getMirrioring();

    HomogeneousPoint getOrigin();

    HomogeneousPoint getEndBottomLine();

    HomogeneousPoint getUpperLeft();

    HomogeneousPoint getUpperRight();
}
