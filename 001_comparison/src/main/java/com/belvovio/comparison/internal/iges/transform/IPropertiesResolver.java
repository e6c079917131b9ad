/*
 * Resolves an entity's drawing properties, optionally combined with a referencing entity and that
 * entity's properties.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;

interface IPropertiesResolver {
    IDrawableProperties resolve(Curve2 curve2, Curve2 curve22, IDrawableProperties iDrawableProperties);
}
