/*
 * Joins ITypeChanged with NamedObject into one type and adds no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.NamedObject;

public interface CombinedNamedObject extends ITypeChanged, NamedObject {
}
