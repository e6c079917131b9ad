/*
 * Joins ITypeChanged with MatrixRegion into one type and adds no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;

public interface CombinedMatrixRegion extends ITypeChanged, MatrixRegion {
}
