package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Defines a type and for the equipment which absorbs heat from one section of
 * a substance and rejects to another section of the same or a different
 * substance by a refrigeration cycle.
 */
public class IfcChillerType extends IfcEnergyConversionDeviceType implements IfcEntity {
}
