/*
 * Action that captures a ValueSink and one value, and forwards that value to the sink's
 * invoke(Object) when invoked.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.delegates.Action;

class ValueSink$1 extends Action {
    Object value;
    ValueSink sink;

    ValueSink$1(ValueSink sink, Object obj) {
        this.sink = sink;
        value = obj;
    }
    @Override
    public void invoke() {
        sink.invoke((Object) value);
    }
}
