/*
 * Combines ITypeChanged with the LinkMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.LinkMarker;

public interface ElementShapeLocated extends ITypeChanged, LinkMarker {
}
