/*
 * Joins ITypeChanged with PointObject into one type and adds no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.PointObject;

public interface CombinedPointObject extends ITypeChanged, PointObject {
}
