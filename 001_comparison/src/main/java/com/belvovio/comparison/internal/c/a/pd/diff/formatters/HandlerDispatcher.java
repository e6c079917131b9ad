/*
 * Gives obj the markup value as its handler, but only when markup is a HandlerHolder.
 */
package com.belvovio.comparison.internal.c.a.pd.diff.formatters;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;

public class HandlerDispatcher {
    public static void assignHandler(Object obj, ValueHolder markup) {
        // obj is cast to DiffHandler without a check, so callers must pass one whenever this test
        // passes.
        if (TypeHelper.isInstanceOf(markup, HandlerHolder.class)) {
            ((DiffHandler) obj).setHandler(markup);
        }
    }
}
