/*
 * Joins ITypeChanged with PageAnnotation into one type and adds no members of its own.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.PageAnnotation;

public interface CombinedPageAnnotation extends ITypeChanged, PageAnnotation {
}
