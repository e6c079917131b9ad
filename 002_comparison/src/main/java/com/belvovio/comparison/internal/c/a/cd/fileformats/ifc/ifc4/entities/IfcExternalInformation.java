package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;

/** 
 Base for information that is stored outside the model.
*/
public abstract class IfcExternalInformation extends IfcEntityBase
{
}
