/*
 * Creates composite curves on demand for whoever holds the factory.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.CompositeCurve;

interface IEntityFactory {
    CompositeCurve createCompositeCurve();
}
