/*
 * Empty IfcSelect subclass tagged as IIfcType; it adds nothing beyond a separate type for colour
 * choices.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcColour2X3 extends IfcSelect implements IIfcType {
}
