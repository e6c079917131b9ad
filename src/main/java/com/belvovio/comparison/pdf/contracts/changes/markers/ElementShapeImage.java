/*
 * Combines ITypeChanged with the PathMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.PathMarker;

public interface ElementShapeImage extends ITypeChanged, PathMarker {
}
