package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

/**
 * IfcEnergyConversionDevice is the generalization of devices that convert energy between required and provided energy domains. Depending on its specific type, an associated distribution port implies flow connection to other distribution elements of a matching predefined type (e. g. to Air of Cable).
 */
public class IfcEnergyConversionDevice4X3 extends IfcDistributionFlowElement4X3 {
}
