/*
 * Declares no members of its own, so any state and behaviour it has come from IfcSelect; it also
 * counts as an IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcObjectReferenceSelect4 extends IfcSelect implements IIfcType {}
