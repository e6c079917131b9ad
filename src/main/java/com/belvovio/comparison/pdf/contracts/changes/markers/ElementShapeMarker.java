/*
 * Combines ITypeChanged with the ShapeMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.ShapeMarker;

public interface ElementShapeMarker extends ITypeChanged, ShapeMarker {
}
