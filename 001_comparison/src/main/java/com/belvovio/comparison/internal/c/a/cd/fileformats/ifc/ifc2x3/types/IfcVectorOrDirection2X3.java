/*
 * Declares a distinct selection type that adds no members, so all of its state and behaviour are
 * inherited from IfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcVectorOrDirection2X3 extends IfcSelect implements IIfcType
{ 
}
