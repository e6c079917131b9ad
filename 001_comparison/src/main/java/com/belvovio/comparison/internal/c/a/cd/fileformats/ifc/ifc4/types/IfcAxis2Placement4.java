/*
 * Declares an empty IfcSelect subclass, so its behavior comes entirely from that base class under
 * its own IIfcType class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcAxis2Placement4 extends IfcSelect implements IIfcType {

}
