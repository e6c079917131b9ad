/*
 * Entity type extending IIfcEntity that exposes a String through c and a collection of IIfcSelect
 * values through d.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface as extends IIfcEntity {
    String c();

    IfcCollection<IIfcSelect> d();
}
