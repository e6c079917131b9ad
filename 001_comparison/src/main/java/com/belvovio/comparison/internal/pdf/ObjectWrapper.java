/*
 * Carries one indirect-object reference in a package-visible field set by the constructor.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;

public final class ObjectWrapper
{
	PdfIndirectObject reference;

	ObjectWrapper(PdfIndirectObject reference)
	{
		this.reference = reference;
	}
}
