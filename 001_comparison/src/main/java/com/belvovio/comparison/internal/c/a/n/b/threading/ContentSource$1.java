/*
 * Defers a one-argument call as a parameterless Action, capturing a ContentSource and a value and
 * passing that value to its invoke(Object) when run.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.delegates.Action;

class ContentSource$1 extends Action {
    Object value;
    ContentSource source;

    ContentSource$1(ContentSource contentSource, Object o) {
        source = contentSource;
        value = o;
    }

    @Override
    public void invoke() {
        source.invoke((Object) value);
    }
}
