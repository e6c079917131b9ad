/*
 * Abstract typeface attribute whose only member, createPlacement, returns a new CenterPlacement on
 * every call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.placements;

import com.belvovio.comparison.internal.core.engine.document.typeface.attributes.TypefaceAttribute;

public abstract class Placement extends TypefaceAttribute
{
    public static Placement createPlacement()
    {
        return new CenterPlacement();
    }
}
