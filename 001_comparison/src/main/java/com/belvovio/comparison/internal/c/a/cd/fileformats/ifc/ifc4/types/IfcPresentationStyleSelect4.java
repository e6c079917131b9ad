/*
 * Declares nothing itself, so all of its members come from IfcSelect; it can also be handled as an
 * IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcPresentationStyleSelect4 extends IfcSelect implements IIfcType {}
