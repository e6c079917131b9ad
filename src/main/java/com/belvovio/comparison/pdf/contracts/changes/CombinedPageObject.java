/*
 * Joins ITypeChanged with PageObject into one type and declares nothing further.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;

public interface CombinedPageObject extends ITypeChanged, PageObject {
}
