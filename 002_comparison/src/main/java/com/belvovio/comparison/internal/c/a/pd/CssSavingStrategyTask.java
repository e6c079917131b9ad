/*
 * Lets a CSS saving strategy run as a threading Task: the caller fills both fields, then run
 * passes info to the strategy.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * the part of HtmlSaveOptions
 */
class CssSavingStrategyTask extends com.belvovio.comparison.internal.c.a.pd.internal.threading.Task {

    HtmlSaveOptions.CssSavingStrategy strategy;
    HtmlSaveOptions.CssSavingInfo info;

    @Override
    public void run() {
        strategy.invoke(info);
    }
}
