/*
 * Two-dimensional form of the transformation operator; it adds no state and inherits every axis,
 * origin and scale accessor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.CartesianTransformationOperator2D;

public class IfcCartesianTransformationOperator2D extends IfcCartesianTransformationOperator implements CartesianTransformationOperator2D
{
}
