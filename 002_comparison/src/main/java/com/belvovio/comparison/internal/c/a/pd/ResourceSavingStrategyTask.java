/*
 * Runs a resource saving strategy as a Task: run calls invoke on info and pushes the returned URL
 * through pushResult.
 */
package com.belvovio.comparison.internal.c.a.pd;

class ResourceSavingStrategyTask extends com.belvovio.comparison.internal.c.a.pd.internal.threading.Task {

    HtmlSaveOptions.ResourceSavingStrategy strategy;
    SaveOptions.ResourceSavingInfo info;

    @Override
    public void run() {
        strategy.pushResult(strategy.invoke(info));
    }
}
