/*
 * Joins ITypeChanged with MovablePoint into one type and adds no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;

public interface CombinedMovablePoint extends ITypeChanged, MovablePoint {
}
