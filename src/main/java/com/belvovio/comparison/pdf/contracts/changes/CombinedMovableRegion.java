/*
 * Joins ITypeChanged with MovableRegion into one type and adds no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;

public interface CombinedMovableRegion extends ITypeChanged, MovableRegion {
}
