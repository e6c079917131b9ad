/*
 * Typed entity exposing a collection of select items, with no other members of its own.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface SelectHolder extends IfcTypedEntity {
    IfcCollection<IIfcSelect> getSelectItems();
}
