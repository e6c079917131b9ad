/*
 * Curve entity exposing six double components that are named only by their position.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Box2 extends IfcCurveEntity {
    double getComponent1();
    double getComponent2();
    double getComponent3();
    double getComponent4();
    double getComponent5();
    double getComponent6();
}
