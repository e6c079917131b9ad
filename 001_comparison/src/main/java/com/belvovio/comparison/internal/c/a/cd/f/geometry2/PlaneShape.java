/*
 * Wraps a parsed Plane element as an OrientedShape, reusing all of its orientation and material
 * state, and returns a new PlaneSectionBuilder on each createProcessor call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.PlaneSectionBuilder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Plane;

public class PlaneShape extends OrientedShape {
    public PlaneShape(Plane plane) {
        super(plane);
    }

    @Override
    public ElementImporter createProcessor() {
        return new PlaneSectionBuilder();
    }
}
