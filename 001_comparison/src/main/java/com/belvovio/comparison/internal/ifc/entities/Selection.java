/*
 * Standalone interface, extending nothing, that yields one IfcSelect value.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public interface Selection {
    IfcSelect getSelect();
}
