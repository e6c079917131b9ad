/*
 * Declares a single method that turns an IDrawableProperties argument into an array of
 * IIgesDrawable. Many entity interfaces here extend it, and it adds this method to the empty
 * GeometryMarker parent.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public interface DrawableEntity extends GeometryMarker {
    IIgesDrawable[] createDrawables(IDrawableProperties aProperties);
}
