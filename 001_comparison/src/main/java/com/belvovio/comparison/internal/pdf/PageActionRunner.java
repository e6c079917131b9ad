/*
 * Runs one page action on one page when the work item executes.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.threading.WorkItem;

class PageActionRunner extends WorkItem {
    Page2 page;
    Page2.PageAction action;

    @Override
    public void execute() {
        action.apply(page);
    }
}
