/*
 * Joins ITypeChanged with PageMarker into one type and declares nothing further.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.PageMarker;

public interface CombinedPageMarker extends ITypeChanged, PageMarker {
}
