package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * IfcIrregularTimeSeries groups time series where intervals of the values can be irregular.
 */
@SuppressWarnings("unused")
public class IfcIrregularTimeSeries extends IfcTimeSeries implements IfcEntity
{
}
