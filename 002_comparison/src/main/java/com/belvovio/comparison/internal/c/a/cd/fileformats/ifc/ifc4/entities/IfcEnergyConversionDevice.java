package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * The class for instances of IfcEnergyConversionDevice.
 */
public class IfcEnergyConversionDevice extends IfcDistributionFlowElement
{
}
