/*
 * Forwards each lI callback, with its sender and l2y argument, to the viewer field's
 * onQueryPageSettings; viewer must be set before the first call.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l2n;
import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l2y;

class PdfViewerQueryPageSettingsListener extends l2n
{
	PdfViewer viewer;

	@Override
	public void lI(Object sender, l2y args) {
		viewer.onQueryPageSettings(sender, args);
	}
}
