/*
 * Typed entity carrying a string identifier and an IfcSelect value.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public interface Identified extends IfcTypedEntity {
    String getIdentifier();

    IfcSelect getSelect();
}
