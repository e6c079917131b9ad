/*
 * Geometry entity that points to an owning geometry entity, carries two collections of select
 * values (items and features), and reports an enabled flag.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface ContainedElement extends Attributed {
    IfcGeometryBase getOwner();

    IfcCollection<IIfcSelect> getItems();

    IfcCollection<IIfcSelect> getFeatures();

    boolean isEnabled();
}
