package com.belvovio.comparison.internal.c.a.pd.u.a.a.headers;

import com.belvovio.comparison.internal.c.a.pd.tagged.structure.elements.TextRecordData;

/**
 * Gives access to the element that backs a block.
 */
public interface BlockHost
{
    /**
     * An implementation may return itself, as HeaderBlock does.
     */
    TextRecordData getBlock();
}
