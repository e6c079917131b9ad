/*
 * Typed entity with origin and axis value lists, a getScale22 double and a Weight entity.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Frame extends IfcTypedEntity {
    IfcValueList getOrigin();

    IfcValueList getAxis();

    double getScale22();

    Weight getWeights();
}
