package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.t.Task;

/**
 * Both fields must be assigned before run, which only forwards info to the strategy.
 */
class HtmlPageMarkupSavingStrategyTask
        extends com.belvovio.comparison.internal.c.a.t.Task {
    HtmlSaveOptions.HtmlPageMarkupSavingStrategy strategy;
    HtmlSaveOptions.HtmlPageMarkupSavingInfo info;

    @Override
    public void run() {
        strategy.invoke(info);
    }
}
