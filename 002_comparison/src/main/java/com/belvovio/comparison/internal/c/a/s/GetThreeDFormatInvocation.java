/*
 * Asynchronous invocation that, when begun, calls the held GetThreeDFormat delegate and hands its
 * result to that delegate's pushResult.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.async.AsyncInvocation;

class GetThreeDFormatInvocation extends AsyncInvocation {
    /**
     * Must be assigned before beginInvoke runs; beginInvoke reads it directly.
     */
    ThreeDFormatPPTXSerialization.GetThreeDFormat format;

    @Override
    public void beginInvoke() {
        format.pushResult(format.invoke());
    }
}
