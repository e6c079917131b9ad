/*
 * Runs the wrapped GetEffectFormat delegate directly inside beginInvoke and hands its result back
 * through pushResult.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.async.AsyncInvocation;

class EffectFormatPPTXSerialization$GetEffectFormat$1 extends AsyncInvocation {
    EffectFormatPPTXSerialization.GetEffectFormat format;

    @Override
    public void beginInvoke() {
	    format.pushResult(format.invoke());
    }
}
