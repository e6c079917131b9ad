/*
 * PdfAction built over a given action dictionary, stored through setActionDict.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;

public final class NamedAction extends PdfAction {
    NamedAction(PdfDictionary actionDict) {
        setActionDict(actionDict);
    }
}
