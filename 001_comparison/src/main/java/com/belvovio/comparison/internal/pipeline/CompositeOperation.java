package com.belvovio.comparison.internal.pipeline;

import com.belvovio.comparison.internal.core.lib.imaging.framework.context.Context;

import java.util.Iterator;

class CompositeOperation extends BaseOperation
{
    ChainContainer pipeline;

    /**
     * Runs every operation in order and returns only the last one's result; an empty chain returns
     * null.
     */
    @Override
    public Result evaluateChildren(Context context) {
        Result result = null;
        for (Iterator iterator = pipeline.operations.iterator(); iterator.hasNext();) {
            BaseOperation op = (BaseOperation) iterator.next();
            result = op.evaluateChildren(context);
        }
        return result;
    }
}
