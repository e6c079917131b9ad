/*
 * An operator token whose apply call closes the given context. getText and toString both return
 * the same empty text, and lookup ignores its argument and returns 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.operators;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;

public class CloseOp extends BaseOp {

    public static final String emptyText = StringUtils.fromChars(new char[] {});

    @Override
    public String getText() {
        return emptyText;
    }

    @Override
    public void apply(Context context) {
        context.close();
    }

    @Override
    public int lookup(String s) {
        return 0;
    }

    @Override
    public String toString() {
        return emptyText;
    }
}
