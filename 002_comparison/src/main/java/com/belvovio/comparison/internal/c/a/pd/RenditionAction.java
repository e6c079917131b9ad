/*
 * Wraps an existing action dictionary as a rendition action; the constructor only stores it
 * through setActionDict.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;

/**
 Represents Rendition action.
 */
public final class RenditionAction extends PdfAction
{
    RenditionAction(PdfDictionary action)
    {
        this.setActionDict(action);
    }
}
