/*
 * PairUpdateTask passes its stored pair of FontInfo values to the listener when invoked, so all
 * three fields must be set beforehand.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.actions.Action;

class PairUpdateTask extends Action
{
	@Override
	public void invoke()
    {
		listener.onElementPair(first, second);
    }
    FontInfo first;
    FontInfo second;
    PdfDocumentBase.IElementListener listener;
}
