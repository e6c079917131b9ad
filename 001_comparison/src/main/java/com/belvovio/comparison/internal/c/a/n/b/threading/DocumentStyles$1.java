/*
 * Defers a one-argument call as a parameterless Action, capturing a DocumentStyles and a value and
 * passing that value to its invoke(Object) when run.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.delegates.Action;

class DocumentStyles$1 extends Action {
    Object value;
    DocumentStyles styles;

    DocumentStyles$1(DocumentStyles documentStyles, Object obj) {
        styles = documentStyles;
        value = obj;
    }
    @Override
    public void invoke() {
        styles.invoke((Object) value);
    }
}
