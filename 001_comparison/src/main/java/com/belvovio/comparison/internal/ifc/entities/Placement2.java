/*
 * Face-set entity with a location value list and a getAxis2 value list.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Placement2 extends IfcFaceSet {
    IfcValueList getLocation();

    IfcValueList getAxis2();
}
