package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.FrameSub;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCartesianTransformationOperator2D4X3 extends IfcCartesianTransformationOperator4X3 implements FrameSub {

}
