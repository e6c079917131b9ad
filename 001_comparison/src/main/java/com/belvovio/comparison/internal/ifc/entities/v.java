/*
 * Extends ad and also refers to another ad plus an IIfcSelect.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;

public interface v extends ad {
    ad c();

    IIfcSelect d();
}
