package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.FrameSub;

/**
 * IfcCartesianTransformationOperator2D defines the base representation item
 * (entity) for 2D to 2D mapping operations of coordinates for geometric
 * transformation.
 * <p>
 * The coordinate space has to be right-handed and bi-directional.
 * </p>
 */
public class IfcCartesianTransformationOperator2D4 extends 
        IfcCartesianTransformationOperator4 implements 
        FrameSub {
}
