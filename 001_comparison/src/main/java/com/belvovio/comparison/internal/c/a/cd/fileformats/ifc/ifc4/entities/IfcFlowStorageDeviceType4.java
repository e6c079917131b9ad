package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * Abstract, empty subtype of IfcDistributionFlowElementType4. Instances must come from concrete
 * subclasses.
 */
public abstract class IfcFlowStorageDeviceType4 extends IfcDistributionFlowElementType4
{

}
