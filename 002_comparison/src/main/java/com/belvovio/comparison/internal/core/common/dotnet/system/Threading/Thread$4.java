/*
 * Forwards invoke to the held start delegate, passing the argument through unchanged.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

class Thread$4 extends ParameterizedThreadStart {
    ParameterizedThreadStart start;

    /**
     * 执行方法
     */
    @Override
    public void invoke(Object obj) {
        start.invoke(obj);
    }
}
