/*
 * Runs a GetTransform2D as an AsyncInvocation: beginInvoke pushes the result of
 * transform.invoke(), so transform must be set first.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.delegates.AsyncInvocation;

class Transform2DPPTXSerialization$GetTransform2D$1 extends AsyncInvocation
{
    Transform2DPPTXSerialization.GetTransform2D transform;

    @Override
    public void beginInvoke()
    {
        transform.pushResult(transform.invoke());
    }
}
