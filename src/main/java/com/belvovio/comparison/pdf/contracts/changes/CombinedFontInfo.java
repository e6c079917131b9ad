/*
 * Joins ITypeChanged with FontInfo into one type and declares nothing further.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.FontInfo;

public interface CombinedFontInfo extends ITypeChanged, FontInfo {
}
