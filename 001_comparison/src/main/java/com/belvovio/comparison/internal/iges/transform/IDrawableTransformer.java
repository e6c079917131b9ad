/*
 * Contract for turning entities into one drawable array per entity, using the resolver, marker and
 * factory.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

interface IDrawableTransformer {
    IIgesDrawable[][] transform(Curve2[] curve2Arr, IPropertiesResolver iPropertiesResolver, IMarker iMarker, IEntityFactory iEntityFactory);
}
