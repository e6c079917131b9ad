/*
 * Curve entity exposing five double components, identified only by their position.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Dimensions extends IfcCurveEntity {
    double getComponent1();
    double getComponent2();
    double getComponent3();
    double getComponent4();
    double getComponent5();
}
