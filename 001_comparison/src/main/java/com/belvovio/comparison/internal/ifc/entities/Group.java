/*
 * Child marker that also exposes a collection of IfcCompositeSet entries besides its members.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface Group extends ChildMarker {
    IfcCollection<IfcCompositeSet> getEntries();
}
