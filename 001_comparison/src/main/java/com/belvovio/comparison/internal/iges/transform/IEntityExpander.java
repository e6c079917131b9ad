/*
 * Expands an entity array; the factory supplies any composite curves.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;

interface IEntityExpander {
    Curve2[] expand(Curve2[] curve2Arr, IEntityFactory iEntityFactory);
}
