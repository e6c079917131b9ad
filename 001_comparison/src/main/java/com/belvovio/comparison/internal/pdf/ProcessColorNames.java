package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;

class ProcessColorNames
{
    /**
     * The four process colorant names, in cyan, magenta, yellow, black order.
     */
    private static final NameIndex names =
            new NameIndex("cyan", "magenta", "yellow", "black");
}
