/*
 * Extends J with one accessor returning a single IIfcSelect value.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;

public interface b extends J {
    IIfcSelect c();
}
