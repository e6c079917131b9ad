package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Value at time instant.
 */
@SuppressWarnings("unused")
public class IfcIrregularTimeSeriesValue implements IfcEntity
{
}
