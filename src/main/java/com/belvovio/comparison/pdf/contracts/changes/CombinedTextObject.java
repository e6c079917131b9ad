/*
 * Joins ITypeChanged with TextObject into one type and declares nothing further.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.TextObject;

public interface CombinedTextObject extends ITypeChanged, TextObject {
}
