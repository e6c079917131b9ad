/*
 * Combines ITypeChanged with the FontMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.FontMarker;

public interface ElementShapeElement extends ITypeChanged, FontMarker {
}
