/*
 * Declares an abstract callback, extending l7j, that takes a sender, an l2y argument and the
 * current PdfPrintPageInfo; PdfViewer's PdfQueryPageSettings event holds handlers of this type.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l2y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7j;

public abstract class PdfQueryPageSettingsEventHandler extends l7j
{
    public abstract void invoke(Object sender, l2y queryPageSettingsEventArgs, PdfPrintPageInfo currentPageInfo);
}
