/*
 * Has no members of its own; it inherits everything from IfcSelect and also counts as an IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcProcessSelect4 extends IfcSelect implements IIfcType {}
