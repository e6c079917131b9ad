/*
 * Declares no members, so all behaviour comes from IfcSelect; the class exists as a separate
 * IIfcType type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcModulusOfRotationalSubgradeReactionSelect4X3 extends IfcSelect implements IIfcType {
}
