/*
 * Matches records of class Geometry with subtype Shape; both are exact, case-sensitive string
 * comparisons.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.imaging.engine.threed.framework.util.Predicate;

class ShapeGeometry$1 extends Predicate<ObjectRecord> {
    @Override
    public boolean matches(ObjectRecord r) {
        return "Geometry".equals(r.getClassName()) && "Shape".equals(r.getSubtype());
    }
}
