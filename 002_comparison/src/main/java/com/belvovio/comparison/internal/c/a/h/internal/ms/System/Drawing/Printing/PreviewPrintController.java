/*
 * A PrintController subclass whose constructor gives each instance its own empty ArrayList of
 * pages.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;

public class PreviewPrintController extends PrintController {

    private ArrayList pageList;

    public PreviewPrintController() {
        pageList = new ArrayList();
    }
}
