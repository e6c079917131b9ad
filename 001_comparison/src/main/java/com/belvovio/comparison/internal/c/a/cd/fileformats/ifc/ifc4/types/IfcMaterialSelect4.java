/*
 * Declares no members; all state and behaviour come from IfcSelect, and implementing IIfcType lets
 * it stand where that interface is expected.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcMaterialSelect4 extends IfcSelect implements IIfcType
{
}
