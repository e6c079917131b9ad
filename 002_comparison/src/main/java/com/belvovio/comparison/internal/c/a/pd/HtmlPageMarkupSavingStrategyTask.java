/*
 * Runs an HTML markup saving strategy as a Task: run hands info to the strategy's invoke, which
 * returns nothing to push.
 */
package com.belvovio.comparison.internal.c.a.pd;

class HtmlPageMarkupSavingStrategyTask
        extends com.belvovio.comparison.internal.c.a.pd.internal.threading.Task {
    HtmlSaveOptions.HtmlPageMarkupSavingStrategy strategy;
    HtmlSaveOptions.HtmlPageMarkupSavingInfo info;

    @Override
    public void run() {
        strategy.invoke(info);
    }
}
