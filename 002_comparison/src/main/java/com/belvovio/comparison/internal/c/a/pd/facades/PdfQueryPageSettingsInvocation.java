/*
 * Captures a sender, an l2y argument, page info and a handler in package-visible fields so that a
 * later lI() call replays them into handler.invoke. The fields must be filled first, because a
 * null handler makes lI throw NullPointerException.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l2y;

class PdfQueryPageSettingsInvocation extends com.belvovio.comparison.internal.c.a.pd.internal.l77l.lf
{
    Object sender;

    l2y queryPageSettingsEventArgs;

    PdfPrintPageInfo currentPageInfo;

    PdfQueryPageSettingsEventHandler handler;

    @Override
    public void lI()
    {
        this.handler.invoke(this.sender, this.queryPageSettingsEventArgs, this.currentPageInfo);
    }
}
