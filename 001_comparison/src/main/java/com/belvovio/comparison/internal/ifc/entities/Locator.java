/*
 * Face-set entity exposing a location as an IfcValueList.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Locator extends IfcFaceSet {
    IfcValueList getLocation();
}
