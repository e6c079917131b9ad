package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.drawing.IVisitableDrawable;

/// <summary>
/// Drawable Bezier curve
/// </summary>
public interface IBezierCurve extends IVisitableDrawable, IIgesDrawable {
}
