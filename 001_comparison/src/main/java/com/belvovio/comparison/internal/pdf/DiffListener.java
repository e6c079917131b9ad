/*
 * Declares the two callbacks through which differences are reported: one for a pair of indirect
 * references under a dictionary type, one for a pair of font resources.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.lib.engine.pdf.internal.fonts.FontResource;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.objectrefs.PdfIndirectRef;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.objects.PdfDictionaryType;

interface DiffListener
{
	void reportFieldChange(PdfIndirectRef fieldRef1, PdfIndirectRef fieldRef2, PdfDictionaryType dictType);

	void reportNodeChange(FontResource fontNode1, FontResource fontNode2);
}
