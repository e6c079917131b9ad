package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 Compressor is a flow moving device that is used to create pressure increases by reducing the volume of the air flow.
 
*/
public class IfcCompressorType extends IfcFlowMovingDeviceType implements b
{
}
