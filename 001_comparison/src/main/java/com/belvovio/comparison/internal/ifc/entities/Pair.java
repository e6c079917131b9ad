/*
 * Typed entity holding two select values, read as first and second.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;

public interface Pair extends IfcTypedEntity {
    IIfcSelect getFirst();

    IIfcSelect getSecond();
}
