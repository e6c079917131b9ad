package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * IfcTextFontSelect.
 * The IfcTextFontSelect selects font style references present in the model.
 * 
 */
public class IfcTextFontSelect4 extends IfcSelect implements IIfcType {
}
