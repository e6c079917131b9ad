/*
 * Calls the held GetLineFormat delegate and passes its result to that delegate's pushResult, all
 * inside beginInvoke.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.delegates.AsyncInvocation;

class LineFormatInvocation extends AsyncInvocation
{
    LineFormatPPTXSerialization.GetLineFormat format;

    @Override
    public void beginInvoke()
    {
        format.pushResult(format.invoke());
    }
}
