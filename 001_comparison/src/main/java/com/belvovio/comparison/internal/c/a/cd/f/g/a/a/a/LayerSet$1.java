/*
 * Async action that, when executed, hands its stored state and task info to the owner's dispatch.
 */
package com.belvovio.comparison.internal.c.a.cd.f.g.a.a.a;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.c.a.cd.f.tasks.TaskInfo;

class LayerSet$1 extends AsyncAction {

    LayerSet owner;

    Object state;

    TaskInfo info;

    @Override
    public void execute() {
        owner.dispatch(state, info);
    }
}
