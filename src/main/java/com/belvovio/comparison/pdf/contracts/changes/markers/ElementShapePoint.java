/*
 * Combines ITypeChanged with the GroupMarker contract and declares no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes.markers;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.markers.GroupMarker;

public interface ElementShapePoint extends ITypeChanged, GroupMarker {
}
