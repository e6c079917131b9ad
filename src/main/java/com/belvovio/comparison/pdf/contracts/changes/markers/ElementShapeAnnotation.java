/*
 * Combines ITypeChanged with the LineMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.LineMarker;

public interface ElementShapeAnnotation extends ITypeChanged, LineMarker {}
