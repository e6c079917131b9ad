/*
 * Combines ITypeChanged with the TextMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.TextMarker;

public interface ElementShapeTransform extends ITypeChanged, TextMarker {
}
