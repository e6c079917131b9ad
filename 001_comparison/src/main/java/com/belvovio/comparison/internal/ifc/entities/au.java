/*
 * Entity type extending IIfcEntity whose only own member, c, returns an IfcCollection of IfcSelect
 * rather than IIfcSelect values.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public interface au extends IIfcEntity {
    IfcCollection<IfcSelect> c();
}
