/*
 * Combines ITypeChanged with the ImageMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.ImageMarker;

public interface ElementShapeNamed extends ITypeChanged, ImageMarker {
}
