package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.IPresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;

/** 
 Base class of presentation items. 
*/
public abstract class IfcPresentationItem
	extends IfcEntity
	implements IPresentationItem
{
}
