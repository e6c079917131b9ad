/*
 * Runs the factory's invoke in beginInvoke and hands the result straight to the factory's
 * pushResult.
 */
package com.belvovio.comparison.internal.c.a.s;

class CreateEmptyEffectiveInvocation extends com.belvovio.comparison.internal.c.a.s.internal.AsyncDelegates.AsyncInvocation {
    EffectiveDataCache.CreateEmptyEffective factory;

    @Override
    public void beginInvoke() {
        factory.pushResult(factory.invoke());
    }
}
