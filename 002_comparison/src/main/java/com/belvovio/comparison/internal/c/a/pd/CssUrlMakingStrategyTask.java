/*
 * Runs a CSS URL making strategy as a Task: run calls invoke on info and passes the returned URL
 * to the strategy's pushResult.
 */
package com.belvovio.comparison.internal.c.a.pd;

class CssUrlMakingStrategyTask extends com.belvovio.comparison.internal.c.a.pd.internal.threading.Task {

    HtmlSaveOptions.CssUrlMakingStrategy strategy;
    HtmlSaveOptions.CssUrlRequestInfo info;

    @Override
    public void run() {
        strategy.pushResult(strategy.invoke(info));
    }
}
