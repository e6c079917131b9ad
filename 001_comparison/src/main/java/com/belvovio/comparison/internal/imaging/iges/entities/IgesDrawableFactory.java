/*
 * Offers a createDrawables variant that takes an IMarker before the IDrawableProperties and also
 * returns an IIgesDrawable array. It extends GeometryMarker directly rather than DrawableEntity,
 * so the two createDrawables methods differ in arity and are not inherited together.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.iges.transform.IMarker;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public interface IgesDrawableFactory extends GeometryMarker {
    IIgesDrawable[] createDrawables(IMarker aMarker, IDrawableProperties aProperties);
}
