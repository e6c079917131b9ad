/*
 * Typed entity holding a collection of base entities and a separate collection of Placement2
 * sub-items.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface ItemContainer extends IfcTypedEntity {

    IfcCollection<IfcBaseEntity> getItems();
    IfcCollection<Placement2> getSubItems();
}
