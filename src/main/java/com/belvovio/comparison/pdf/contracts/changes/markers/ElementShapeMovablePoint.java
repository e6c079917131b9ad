/*
 * Combines ITypeChanged with the TableMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.TableMarker;

public interface ElementShapeMovablePoint extends ITypeChanged, TableMarker {
}
