/*
 * Error handler for the scheduled encoding task: invoke casts the item to Exception and onError
 * calls onLoaded on the outer load task.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.ButtonRecordData;

class LoadFailureCallback extends ButtonRecordData
{
    final HttpLoadCallback outer;
    LoadFailureCallback(HttpLoadCallback outer)
    {
        this.outer = outer;
    }


    public void onError(Exception error)
    {
        outer.task.onLoaded();
    }

    public void invoke(Object item)
    {
        onError((Exception)item);
    }
}
