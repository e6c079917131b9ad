/*
 * Declares a field's font resources: a regular and a bold font reference plus an encoding, on top
 * of the PdfFieldRef contract.
 */
package com.belvovio.comparison.internal.core.api.pd.engine.fonts;

import com.belvovio.comparison.internal.core.api.pd.engine.objects.PdfEncoding;
import com.belvovio.comparison.internal.core.api.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.core.api.pd.engine.objects.PdfFontRef;

public  interface FontResources extends PdfFieldRef
{
	PdfFontRef getRegular();

	PdfFontRef getBold();
	
	PdfEncoding getEncoding();
}
