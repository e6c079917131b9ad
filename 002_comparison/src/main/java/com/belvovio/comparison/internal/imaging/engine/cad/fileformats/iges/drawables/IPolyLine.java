package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.drawing.IVisitableDrawable;

/// <summary>
/// Drawable polyline
/// </summary>
public interface IPolyLine extends IVisitableDrawable, IIgesDrawable {
}
