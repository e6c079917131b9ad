/*
 * Joins ITypeChanged with PageShape into one type and declares nothing further.
 */
package com.belvovio.comparison.pdf.contracts.changes;

import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.PageShape;

public interface CombinedPageShape extends ITypeChanged, PageShape {}
