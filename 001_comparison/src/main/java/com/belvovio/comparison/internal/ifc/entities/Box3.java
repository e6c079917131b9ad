/*
 * Curve entity exposing seven numbered double components, one more than Box2, though neither type
 * extends the other.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Box3 extends IfcCurveEntity {
    double getComponent1();
    double getComponent2();
    double getComponent3();
    double getComponent4();
    double getComponent5();
    double getComponent6();
    double getComponent7();
}
