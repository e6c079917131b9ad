package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * Concrete subtype of IfcDistributionFlowElement4 that adds no fields or methods.
 */
public class IfcFlowStorageDevice4 extends IfcDistributionFlowElement4
{

}
