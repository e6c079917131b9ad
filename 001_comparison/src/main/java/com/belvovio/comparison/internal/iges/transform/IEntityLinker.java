/*
 * Links the first entity array using the second and returns entities.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;

interface IEntityLinker {
    Curve2[] linkEntities(Curve2[] curve2Arr, Curve2[] curve2Arr2);
}
