package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Defines a type of boiler that makes use of an energy source to convert water
 * into steam.
 */
public class IfcBoilerType extends IfcEnergyConversionDeviceType implements IfcEntity {
}
