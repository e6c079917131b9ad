package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.drawing.IVisitableDrawable;

/// <summary>
/// Drawable polygon
/// </summary>
public interface IPolygon extends IVisitableDrawable, IIgesDrawable {
}
