/*
 * Combines ITypeChanged with the FormMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.FormMarker;

public interface ElementShapeRect extends ITypeChanged, FormMarker {
}
