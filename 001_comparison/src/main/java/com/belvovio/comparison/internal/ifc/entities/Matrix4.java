/*
 * Curve entity exposing nine double values through the getters getElement1 to getElement9,
 * addressed only by position.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Matrix4 extends IfcCurveEntity {
    double getElement1();

    double getElement2();

    double getElement3();

    double getElement4();

    double getElement5();

    double getElement6();

    double getElement7();

    double getElement8();

    double getElement9();
}
