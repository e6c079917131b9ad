/*
 * Adds no state to the transformation operator and only marks it as Operator2DAccess.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Operator2DAccess;

public class IfcCartesianTransformationOperator2D extends IfcCartesianTransformationOperator implements Operator2DAccess {
}
