/*
 * Geometry entity giving x and y offset doubles plus one select value.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;

public interface Offset extends IfcGeometryBase {
    double getOffsetX();

    double getOffsetY();

    IIfcSelect getSelect();
}
