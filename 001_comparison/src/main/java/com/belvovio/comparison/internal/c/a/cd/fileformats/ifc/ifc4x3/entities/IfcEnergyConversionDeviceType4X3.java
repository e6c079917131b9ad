package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

/**
 * IfcEnergyConversionDeviceType defines a common definition of a generic energy conversion and consumption device (EnergyConversionDeviceType), from which its subtypes derives.
 */
public abstract class IfcEnergyConversionDeviceType4X3 extends IfcDistributionFlowElementType4X3 {
}
