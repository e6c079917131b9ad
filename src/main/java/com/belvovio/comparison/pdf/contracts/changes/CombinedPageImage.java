/*
 * Joins ITypeChanged with PageImage into one type and declares nothing further.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.PageImage;

public interface CombinedPageImage extends ITypeChanged, PageImage {
}
