package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A program is an intended sequence of actions to be performed, defined in terms of space requirements. The IfcSpaceProgram entity defines the information required for the definition of a space program. The program typically consists of a list of spaces or space types, with additional requirements for their space configuration.
 */
public class IfcSpaceProgram extends IfcControl
    implements IfcEntity
{
}
