/*
 * Label entity holding a Selection plus its own IfcSelect, two separate sources of select values.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public interface SelectionEntry extends IfcLabelEntity {
    Selection getSelection();

    IfcSelect getSelect();
}
